/*
 * Holds one entry of a friend list, with ids, a name, a head image and a creation time.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 * status and is_online are Int codes; every other field is a String.
 */
data class TalkFirendsListBean(val aid: String,
                               val create_time: String,
                               val friend_id: String,
                               val headimg: String,
                               val id: String,
                               val name: String,
                               val status: Int,
                               val user_id: String,
                               val from_id: String,
                               val is_online: Int,
                               val uuid: String) : Serializable

/*
 * Describes a talk-group room together with the members in it.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 * Serializing this bean also serializes list, which works because the member bean is Serializable
 * too.
 */
data class TalkGroupEnterRoomResultListBean (
    val admin_id: Int,
    val aid: Int,
    val all_user: String,
    val cid: Int,
    val create_time: String,
    val id: Int,
    val in_user: String,
    val limit_user: String,
    val list: ArrayList<TalkGroupEnterRoomMemberBean>,
    val name: String,
    val headimg: String,
    val pid: Int,
    val total_all_user: String,
    val total_in_user: String,
    val status: Int
) : Serializable

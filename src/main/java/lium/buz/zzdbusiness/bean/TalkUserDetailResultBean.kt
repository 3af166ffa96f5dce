/*
 * Serializable talk-user profile and position; every field is a String, including id, status, lat
 * and lng.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class TalkUserDetailResultBean(
        val headimg: String,
        val id: String,
        val lat: String,
        val lng: String,
        val name: String,
        val phone: String,
        val sex: String,
        val status: String,
        val uuid: String
) : Serializable

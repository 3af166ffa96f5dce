/*
 * Holds one driver record as an immutable data class, with lat, lng and the money fields typed as
 * String and every is_ field typed as Int.
 */
package lium.buz.zzdbusiness.adapter

import java.io.Serializable

/**
 * Implementing Serializable lets an instance go through Java object serialization, so whatever
 * other_id and other_id2 hold (typed Any) must itself be serializable at run time.
 */
data class GetDriverInfo(
    val active_time: String,
    val aid: Int,
    val ali_number: String,
    val business: Int,
    val cid: Int,
    val create_time: String,
    val credit: String,
    val headimg: String,
    val id: String,
    val invite_money: String,
    val is_carry: Int,
    val is_czc: Int,
    val is_dj: Int,
    val is_pt: Int,
    val is_sfc: Int,
    val is_special: Int,
    val is_title: Int,
    val is_update_time: Int,
    val lat: String,
    val lng: String,
    val losemoney: String,
    val losemoney2: String,
    val money: String,
    val name: String,
    val other_id: Any,
    val other_id2: Any,
    val phone: String,
    val pid: Int,
    val scope: Int,
    val sex: String,
    val special_time: String,
    val status: Int,
    val title_time: String,
    val today_time: Int,
    val total_time: Int,
    val car_persons: Int,
    val town: String,
    val type: Int,
    val uuid: String,
    val yesterday_time: Int,
    val is_ring: Int,
    val is_shake: Int
) : Serializable

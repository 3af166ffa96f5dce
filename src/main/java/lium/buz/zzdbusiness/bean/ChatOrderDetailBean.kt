/*
 * Holds one order record as an immutable value. Every field is a constructor val with no default,
 * so callers must supply all of them. The class implements Serializable, so an instance can go
 * through Java object serialization as a whole.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * Most values are kept as String, prices and coordinates included, so callers must parse them
 * before doing math or map work. Only aid, errand_type, is_fride, status, is_consult, pick_up and
 * type are Int. Being a data class, it gets field-wise equals, hashCode, toString and copy.
 */
data class ChatOrderDetailBean(
    val aid: Int,
    val audio: String,
    val audio_length: String,
    val cid: String,
    val complete_time: String,
    val count: String,
    val create_time: String,
    val d_aid: String,
    val d_cid: String,
    val d_pid: String,
    val discount_id: String,
    val discount_money: String,
    val driver_get_money: String,
    val user_uuid: String,
    val driver_uuid: String,
    val driver_id: String,
    val driver_name: String,
    val driver_phone: String,
    val errand_type: Int,
    val fride_id: String,
    val id: String,
    val is_flash: String,
    val is_fride: Int,
    val is_temp: String,
    val issue_time: String,
    val order_id: String,
    val order_price: String,
    val payment: String,
    val pid: String,
    val place_address: String,
    val place_area: String,
    val place_lat: String,
    val place_lng: String,
    val place_name: String,
    val place_phone: String,
    val price: String,
    val receive_time: String,
    val schedule_time: String,
    val shop_type: String,
    val status: Int,
    val is_consult: Int,
    val pick_up: Int,
    val target_address: String,
    val target_area: String,
    val target_lat: String,
    val target_lng: String,
    val target_name: String,
    val target_phone: String,
    val tip: String,
    val type: Int,
    val uid: String
):Serializable

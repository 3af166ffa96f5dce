/*
 * Holds one order entry's place and target details, times, status, media and user list, and
 * implements Serializable so it can go through Java serialization.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * Because isCheck is a val, changing the selection requires copy(), and data-class equality counts
 * isCheck too.
 */
data class OrderListResultBean(
    val audio: String,
    val audio_length: String,
    val issue_time: String,
    val order_id: String,
    val place_address: String,
    val place_name: String,
    val place_phone: String,
    val receive_time: String,
    val status: Int,
    val status_name: String,
    val target_address: String,
    val target_name: String,
    val type: Int,
    val image: String,
    val user_list: List<UserListBean>,
    val create_time: String,
    //是否选中
    val isCheck: Boolean
) : Serializable

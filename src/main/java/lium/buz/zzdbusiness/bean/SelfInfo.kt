package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * @description 个人信息
 */
data class SelfInfo(
        val id: Int,
        val rank: Int,
        val today_order_total: Int,
        val today_total_distance: String,
        val today_time: String
) : Serializable

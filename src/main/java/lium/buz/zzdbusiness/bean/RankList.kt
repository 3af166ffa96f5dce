package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * Distance and time stay strings; Serializable, as its holder RankingChartListResultBean is.
 */
data class RankList(
    val headimg: String,
    val id: Int,
    val name: String,
    val today_order_total: Int,
    val today_total_distance: String,
    val today_time: String
) : Serializable

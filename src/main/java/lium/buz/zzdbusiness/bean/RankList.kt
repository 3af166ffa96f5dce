package lium.buz.zzdbusiness.bean

/**
 * Distance and time stay strings; this class is not Serializable, unlike its holder.
 */
data class RankList(
    val headimg: String,
    val id: Int,
    val name: String,
    val today_order_total: Int,
    val today_total_distance: String,
    val today_time: String
)

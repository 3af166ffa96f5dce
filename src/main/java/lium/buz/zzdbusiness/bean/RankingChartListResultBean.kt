/*
 * Pairs the RankList entries in rank_list with one SelfInfo value.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class RankingChartListResultBean(
    val rank_list: ArrayList<RankList>,
    val self_info: SelfInfo
) : Serializable

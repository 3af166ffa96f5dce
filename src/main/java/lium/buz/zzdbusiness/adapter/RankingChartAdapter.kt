/*
 * Binds each RankList entry to a ranking row with a rank taken from its position, its name, order
 * total, distance, time and head image.
 */
package lium.buz.zzdbusiness.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.RankList

class RankingChartAdapter : BaseQuickAdapter<RankList,BaseViewHolder>(R.layout.item_rankingchart_list){

    override fun convert(helper: BaseViewHolder?, item: RankList?) {
        // The rank is adapterPosition plus one, so the first row shows 1 and the ranking follows
        // the list order, not any field of the item.
        helper!!.setText(R.id.rankid,(helper.adapterPosition+1).toString())
                .setText(R.id.rank_name,item!!.name)
                .setText(R.id.rank_today_order_total,"累计单数：${item.today_order_total}")
                .setText(R.id.rank_miles,"公里数：${item.today_total_distance}km")
                .setText(R.id.today_time,item.today_time)
        // The cast needs mContext to be a BaseOldActivity, or it throws.
        val activity = mContext as BaseOldActivity
        activity.displayImage(item.headimg, R.drawable.icon_talk_head_defalut, helper.getView<ImageView>(R.id.contacts_head))
    }

}

/*
 * Shows each friend with head image and name, then styles the row by two flags: status chooses
 * between a detail arrow and agree/refuse buttons, and is_online chooses the mask, the name color
 * and the arrow image. Taps on the two buttons go to the adapter's child click listener, which
 * gets the row's position.
 */
package lium.buz.zzdbusiness.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bradaria.hjcdriver.bean.TalkFirendsListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R

class TalkFirendsListAdapter : BaseQuickAdapter<TalkFirendsListBean, BaseViewHolder>(R.layout.item_talkfirends) {

    override fun convert(helper: BaseViewHolder?, item: TalkFirendsListBean?) {
        val activity = mContext as BaseOldActivity
        activity.displayImage(item!!.headimg, R.drawable.icon_talk_head_defalut, helper!!.getView<ImageView>(R.id.user_head))
        helper.setText(R.id.user_name, item.name)
        //1成为好友，2等待处理，默认等待处理
        if (item.status == 1) {
            helper.getView<ImageView>(R.id.firends_arrows).visibility = View.VISIBLE
            helper.getView<View>(R.id.firends_operation_layout).visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.firends_arrows).visibility = View.GONE
            helper.getView<View>(R.id.firends_operation_layout).visibility = View.VISIBLE
            //按钮事件
            helper.addOnClickListener(R.id.firends_operation_agree)
            helper.addOnClickListener(R.id.firends_operation_refuse)
        }
        //1在线，2下线
        if (item.is_online == 1) {
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.GONE
            helper.getView<TextView>(R.id.user_name).setTextColor(ContextCompat.getColor(mContext, R.color.white))
            helper.getView<ImageView>(R.id.firends_arrows).setImageResource(R.drawable.white_arrow)
        } else {
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.user_name).setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
            helper.getView<ImageView>(R.id.firends_arrows).setImageResource(R.drawable.icon_arrows_right)
        }

    }


}

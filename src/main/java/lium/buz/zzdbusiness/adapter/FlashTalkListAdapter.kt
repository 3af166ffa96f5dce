/*
 * Fills each item_flashtalk row from a FlashTalkResultBean with its creation time, pickup address,
 * order type name, an optional target address and a status label chosen from the numeric order
 * status. Rows are recycled, so the target address view's visibility is set on every bind.
 */
package lium.buz.zzdbusiness.adapter

import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.FlashTalkResultBean

class FlashTalkListAdapter : BaseQuickAdapter<FlashTalkResultBean, BaseViewHolder>(R.layout.item_flashtalk) {

    override fun convert(helper: BaseViewHolder?, item: FlashTalkResultBean?) {
        // The non-null assertions make a null holder or item throw instead of leaving the row
        // unbound.
        helper!!.setText(R.id.receive_time, item!!.create_time)
                .setText(R.id.place_address, item.place_address)
        // An empty or null target address hides its view; otherwise the text is set and the view
        // is shown again, because a recycled row may have hidden it.
        if (!TextUtils.isEmpty(item.target_address)) {
            helper.setText(R.id.target_address, item.target_address)
            helper.getView<View>(R.id.target_address).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.target_address).visibility = View.GONE
        }
        helper.setText(R.id.order_type_name, item.type_name)
        // Statuses 1 to 11 each map to a label; any other value sets nothing, so the label keeps
        // the text the recycled row last showed.
        when (item.status) {
            //订单状态 ： 1：未抢单  、2：已取消 、3：司机接单、 4：到达乘客地点、5:已上车、6:到达商店 、7：已取货 、 8 配送中 、9 到达目的地 、 10：已完成 、 11：已退款
            1 -> helper.setText(R.id.order_status_name, "未抢单")
            2 -> helper.setText(R.id.order_status_name, "已取消")
            3 -> helper.setText(R.id.order_status_name, "司机接单")
            4 -> helper.setText(R.id.order_status_name, "到达乘客地点")
            5 -> helper.setText(R.id.order_status_name, "乘客已上车")
            6 -> helper.setText(R.id.order_status_name, "到达商店地点")
            7 -> helper.setText(R.id.order_status_name, "已取到货")
            8 -> helper.setText(R.id.order_status_name, "配送中")
            9 -> helper.setText(R.id.order_status_name, "到达目的地")
            10 -> helper.setText(R.id.order_status_name, "已完成")
            11 -> helper.setText(R.id.order_status_name, "已退款")
        }
    }


}

/*
 * Binds each order to an item_order row with its pickup and target addresses and one timestamp.
 */
package lium.buz.zzdbusiness.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.OrderListResultBean

class OrderListAdapter : BaseQuickAdapter<OrderListResultBean,BaseViewHolder>(R.layout.item_order){

    override fun convert(helper: BaseViewHolder?, item: OrderListResultBean?) {
        helper!!.setText(R.id.place_name,item!!.place_address)
                .setText(R.id.target_name,item.target_address)
        // create_time is preferred; when it is null or empty, receive_time is shown in the same
        // create_time view instead.
        if(!TextUtils.isEmpty(item.create_time)){
            helper.setText(R.id.create_time,item.create_time)
        }else{
            helper.setText(R.id.create_time,item.receive_time)
        }

    }

}

/*
 * Binds each wallet coupon row by writing its title, amount and end time into the item layout,
 * chaining setText calls on the holder.
 */
package lium.buz.zzdbusiness.adapter

import com.bradaria.hjcdriver.bean.WalletCouponListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R

class WalletCouponListAdapter : BaseQuickAdapter<WalletCouponListBean, BaseViewHolder>(R.layout.item_walletcoupon_detail) {
    override fun convert(helper: BaseViewHolder?, item: WalletCouponListBean?) {
        helper!!.setText(R.id.title, item!!.title).setText(R.id.amount, item.amount)
        // The end time is shown as received, behind a fixed label.
        helper.setText(R.id.end_time, "有效期：" + item.end_time)
    }
}

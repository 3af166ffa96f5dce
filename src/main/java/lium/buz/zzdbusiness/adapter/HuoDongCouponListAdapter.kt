/*
 * Binds each coupon to an item_newhuodong_coupon row with its title, an end-time line and an
 * amount whose suffix depends on the coupon type.
 */
package lium.buz.zzdbusiness.adapter

import android.text.TextUtils

import com.bradaria.hjcdriver.bean.CouponListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R

class HuoDongCouponListAdapter : BaseQuickAdapter<CouponListBean, BaseViewHolder>(R.layout.item_newhuodong_coupon) {
    //type: 3为打折券，其余显示金额
    override fun convert(helper: BaseViewHolder?, item: CouponListBean?) {
        helper!!.setText(R.id.coupon_title, item!!.title)
                .setText(R.id.coupon_endtime, "有效期：${item.end_time}")

        // TextUtils.equals is null-safe; type "3" with minus_money 8 shows "8折", and any other
        // type appends the text_rmb_sign string.
        if (TextUtils.equals("3", item.type)) {
            helper.setText(R.id.coupon_money, "${item.minus_money}折")
        } else {
            helper.setText(R.id.coupon_money, "${item.minus_money}${mContext.resources.getString(R.string.text_rmb_sign) }")
        }
    }
}

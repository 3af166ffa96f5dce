/*
 * Declares a WalletEarnBean list adapter over item_orderearn_list whose convert sets no views,
 * leaving each row as the layout inflates it.
 */
package lium.buz.zzdbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.WalletEarnBean

class OrderEarnListAdapter : BaseQuickAdapter<WalletEarnBean, BaseViewHolder>(R.layout.item_orderearn_list) {

    override fun convert(helper: BaseViewHolder?, item: WalletEarnBean?) {
    }


}

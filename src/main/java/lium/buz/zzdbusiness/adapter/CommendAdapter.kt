/*
 * Binds each comment-count entry to an item_commend row, showing its value text beside its count.
 */
package lium.buz.zzdbusiness.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.CommendResultBean

class CommendAdapter : BaseQuickAdapter<CommendResultBean.CommentCountBean, BaseViewHolder>(R.layout.item_commend) {

    override fun convert(helper: BaseViewHolder?, item: CommendResultBean.CommentCountBean?) {

        helper!!.setText(R.id.itemTvCommendValue, item!!.value)
        // Concatenating with an empty string makes the count text, so setText takes it as a
        // CharSequence and not as a string resource id.
        helper.setText(R.id.itemTvCommendCount, "" + item.count)
    }
}

/*
 * Binds each talk group row by writing the group name into its text view and passing the head
 * image URL, a fallback logo and the image view to the host activity's displayImage.
 */
package lium.buz.zzdbusiness.adapter

import android.widget.ImageView

import com.bradaria.hjcdriver.bean.TalkGroupListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R

class TalkGroupListAdapter : BaseQuickAdapter<TalkGroupListBean, BaseViewHolder>(R.layout.item_talkgroup) {
    override fun convert(helper: BaseViewHolder?, item: TalkGroupListBean?) {
        helper!!.setText(R.id.group_name, item!!.name)
        (mContext as BaseOldActivity).displayImage(item.headimg, R.drawable.icon_logo, helper.getView<ImageView>(R.id.group_headimage))
    }
}

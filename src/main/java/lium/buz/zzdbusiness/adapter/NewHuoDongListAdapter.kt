/*
 * Binds each HuoDongListResultBean to an item_newhuodong row, setting its title and discount title
 * and loading its picture through the hosting BaseOldActivity, with icon_logo as the default
 * image.
 */
package lium.buz.zzdbusiness.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.HuoDongListResultBean

class NewHuoDongListAdapter : BaseQuickAdapter<HuoDongListResultBean, BaseViewHolder>(R.layout.item_newhuodong) {
    override fun convert(helper: BaseViewHolder?, item: HuoDongListResultBean?) {
        // The cast needs mContext to be a BaseOldActivity, or it throws.
        val activity = mContext as BaseOldActivity
        helper!!.setText(R.id.huodong_title, item!!.title)
                .setText(R.id.discount_title, item.discount_title)
        activity.displayImage(item.picture, R.drawable.icon_logo, helper.getView<ImageView>(R.id.huodong_image))
    }

}

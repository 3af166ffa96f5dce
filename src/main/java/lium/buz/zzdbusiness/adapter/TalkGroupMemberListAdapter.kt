/*
 * Binds one talk group member per row: the head image goes through the host activity's
 * displayImage with a default avatar, the name is set, and the active flag picks the look. A null
 * holder or item, or a context that is not a BaseOldActivity, makes binding throw.
 */
package lium.buz.zzdbusiness.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomMemberBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R

class TalkGroupMemberListAdapter : BaseQuickAdapter<TalkGroupEnterRoomMemberBean, BaseViewHolder>(R.layout.item_talkgroup_member) {
    override fun convert(helper: BaseViewHolder?, item: TalkGroupEnterRoomMemberBean?) {
        (mContext as BaseOldActivity).displayImage(item!!.headimg, R.drawable.icon_talk_head_defalut, helper!!.getView<ImageView>(R.id.user_head))
        helper.setText(R.id.user_name, item.name)
        // Both branches set the mask and the colour because a recycled row keeps the last item's
        // state.
        if (item.active == 1) {
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.GONE
            helper.getView<TextView>(R.id.user_name).setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.user_name).setTextColor(ContextCompat.getColor(mContext, R.color.text_color))
        }
    }
}

/*
 * Binds each member's head image in the main panel through the host activity's displayImage with a
 * default avatar. It shows a mask over the image while myTalkStatus is 1. The holder, the item and
 * a BaseOldActivity context are all required.
 */
package lium.buz.zzdbusiness.adapter

import android.view.View
import android.widget.ImageView

import com.bradaria.hjcdriver.bean.TalkGroupEnterRoomMemberBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R

class TalkMainPanelMemberListAdapter : BaseQuickAdapter<TalkGroupEnterRoomMemberBean, BaseViewHolder>(R.layout.item_talk_main_panel_group_member) {
    override fun convert(helper: BaseViewHolder?, item: TalkGroupEnterRoomMemberBean?) {
        (mContext as BaseOldActivity).displayImage(item!!.headimg, R.drawable.icon_talk_head_defalut, helper!!.getView<ImageView>(R.id.user_head))
        if (item.myTalkStatus == 1) {
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.VISIBLE
        } else {
            // Any status other than 1 lands here. INVISIBLE keeps the mask's layout space, unlike
            // GONE.
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.INVISIBLE
        }
    }
}

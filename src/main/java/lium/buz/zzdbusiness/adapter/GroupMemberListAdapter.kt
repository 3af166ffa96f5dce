/*
 * Shows each group member as a head image loaded through the hosting BaseOldActivity, with a mask
 * overlay over the head when myTalkStatus is 1.
 */
package lium.buz.zzdbusiness.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrarel.base.BaseOldActivity

import lium.buz.zzdbusiness.R
import lium.buz.zzdbusiness.bean.OrderGroupUser

class GroupMemberListAdapter : BaseQuickAdapter<OrderGroupUser, BaseViewHolder>(R.layout.item_chat_group_member){

    override fun convert(helper: BaseViewHolder?, item: OrderGroupUser?) {
        // The cast needs mContext to be a BaseOldActivity, or it throws.
        val activity = mContext as BaseOldActivity
        activity.displayImage(item!!.headimg,  R.drawable.icon_talk_head_defalut, helper!!.getView<ImageView>(R.id.user_head))
        // INVISIBLE keeps the mask's layout space, so the row does not shift when the mask
        // toggles.
        if(item.myTalkStatus ==1){
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.user_head_mask).visibility = View.INVISIBLE
        }
    }

}

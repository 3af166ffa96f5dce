/*
 * Declares a MessageBean list adapter over item_app_msg_list whose convert binds nothing, so rows
 * show only the layout's own content.
 */
package lium.buz.zzdbusiness.adapter

import com.bradaria.hjcdriver.bean.MessageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import lium.buz.zzdbusiness.R

class MessageListAdapter : BaseQuickAdapter<MessageBean,BaseViewHolder>(R.layout.item_app_msg_list){

    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {
    }

}

/*
 * Extends SimpleResponse with a replaceable ChatOrderDetailBean data payload.
 */
package lium.buz.zzdbusiness.bean

import com.ralrarel.bean.SimpleResponse

data class ChatOrderDetailResultBean(
    var data: ChatOrderDetailBean
) : SimpleResponse()

/*
 * Extends the SimpleResponse base with a data payload of pay-type entries.
 */
package lium.buz.zzdbusiness.bean

import com.ralrarel.bean.SimpleResponse

import java.io.Serializable

data class SendOrderPayTypeResultBean(
    val data: SendOrderPayTypeList
) : SimpleResponse(), Serializable

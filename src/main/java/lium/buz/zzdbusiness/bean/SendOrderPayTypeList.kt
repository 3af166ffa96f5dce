/*
 * Holds the pay-type entries carried as data by SendOrderPayTypeResultBean.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable
import java.util.ArrayList

data class SendOrderPayTypeList(
        val payment_list: ArrayList<SendOrderPayTypePaymentList>
) : Serializable

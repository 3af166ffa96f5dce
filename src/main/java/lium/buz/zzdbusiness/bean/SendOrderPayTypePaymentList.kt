/*
 * One pay-type entry, with its id and name both kept as strings.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class SendOrderPayTypePaymentList(
        val id: String,
        val name: String
) : Serializable

/*
 * Groups two separate lists, list and orders, of the same order record type.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class OrderSFCResultBean(
    val list: ArrayList<OrderSFCListResultBean>,
    val orders: ArrayList<OrderSFCListResultBean>
) : Serializable

/*
 * Immutable, Serializable record pairing an order's ids, addresses, type and status with a nested
 * FlashTalkBeanUser, which must also be Serializable.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * The status is kept twice, as an Int code and as status_name text, and nothing here keeps the two
 * consistent.
 */
data class FlashTalkResultBean(val create_time: String,
                               val id: String,
                               val order_id: String,
                               val place_address: String,
                               val target_address: String,
                               val type_name: String,
                               val status: Int,
                               val status_name: String,
                               val user: FlashTalkBeanUser): Serializable

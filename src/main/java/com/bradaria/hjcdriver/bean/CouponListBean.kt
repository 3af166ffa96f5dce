/*
 * Holds one coupon record as read-only String fields and implements java.io.Serializable, so an
 * instance can be passed whole through Java serialization.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 * Money amounts, counts and times are all typed as String, so callers must parse them before doing
 * arithmetic.
 */
data class CouponListBean(
    val ad_money: String,
    val ad_name: String,
    val aid: String,
    val cid: String,
    val end_time: String,
    val had_receive: String,
    val id: String,
    val is_ads: String,
    val limit_type: String,
    val min_amount: String,
    val minus_money: String,
    val online_time: String,
    val pid: String,
    val send_number: String,
    val send_type: String,
    val start_time: String,
    val status: String,
    val title: String,
    val type: String,
    val user_type: String
) : Serializable {
}

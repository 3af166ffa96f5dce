/*
 * Serializable data class holding one wallet coupon's string fields.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 * isClick is the only var and defaults to false when not passed.
 */
data class WalletCouponListBean (val amount:String,val end_time:String,val limit_type: String,
                       val minus:String,val status:String,val title:String,val type:String,val qrcode:String,
                       var isClick: Boolean = false): Serializable

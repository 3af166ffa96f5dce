/*
 * Holds a friend check result: an Int is_friend and car_number.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class IsFirendsResultBean(
    val is_friend: Int,
    val car_number: String
) : Serializable

/*
 * Carries a single temp string, serializable through java.io.Serializable.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class AResultBean(
    val temp: String
) : Serializable

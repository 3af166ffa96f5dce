/*
 * Holds the details nested in PushFileResultBean's msg field, all stored as strings.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class PushFileResultBeanMsg(val content: String, val filename: String, val id: String, val info: String, val type: String) : Serializable

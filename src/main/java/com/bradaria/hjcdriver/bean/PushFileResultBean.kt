/*
 * Wraps a file push result: a code, nested message details and a time string.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class PushFileResultBean(val code: Int, val msg: PushFileResultBeanMsg, val time: String) : Serializable

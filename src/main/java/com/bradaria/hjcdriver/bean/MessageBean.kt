/*
 * Holds one chat message; msg_type is mutable and takes the codes below.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class MessageBean(val name: String, val head: String, val msg: String, var msg_type: Int) : Serializable {
    companion object {
        val MSG_SYSTEM = 0
        val MSG_FRIENDS = 1
        val MSG_GROUP = 2
    }
}

/*
 * Lists the three send states of a message as integer constants.
 */
package chat.activity

import java.io.Serializable

class MsgSendStatus : Serializable {
    companion object {
        const val SENDING = 0
        const val SENT = 1
        const val FAILED = 2
    }


}

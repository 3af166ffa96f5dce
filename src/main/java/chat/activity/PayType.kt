/*
 * Names three payment methods as integer codes 1 to 3.
 */
package chat.activity

import java.io.Serializable

class PayType:Serializable {
    companion object {
        const val WeChat = 1
        const val AliPay = 2
        const val Bonus = 3
    }
}

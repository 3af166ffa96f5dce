/*
 * Defines order category codes 1 to 5 as integer constants, together with two errand subtype
 * codes.
 */
package chat.activity

import java.io.Serializable

class OrderType : Serializable{
    companion object{
        const val CZC = 1
        const val DaiJia = 2
        /**
         * The errand subtypes below reuse 1 and 2, the values of CZC and DaiJia, so the number
         * alone does not tell the two sets apart.
         */
        const val SFC = 3
        //跑腿-购物
        const val PaoTui_Shopping = 1
        //跑腿-取送件
        const val PaoTui_QuSongJian = 2
        //跑腿- 大类
        const val PaoTui = 4
        //超市
        const val Shangchao = 5

    }
}

/*
 * Collects the integer message-type codes in one companion object, grouped loosely by number: call
 * states 1 to 9, speaking 18 and 19, media 20 to 26, order and errand flow mostly 27 to 72, system
 * notices 100 to 103, and two single codes above 1000. Because they are plain Int constants,
 * nothing ties a value to one meaning or rejects an unknown number.
 */
package chat.activity

import java.io.Serializable

class MsgType : Serializable {
    companion object {
        const val SEND_CALL_PHONE = 1
        const val THROUGH_TO = 2
        const val CANCELLED = 3
        const val REFUSE_TO_ANSWER = 4
        const val NO_ANSWER_FOR_A_LONG_TIME = 5
        const val HUNG_UP = 6

        const val USED_UP = 7
        const val RECEIVER_UNCONNECT_ERROR = 8
        const val RECEIVER_UNCONNECT_FINISH = 9
        /**
         * Shares the value 9 with RECEIVER_UNCONNECT_FINISH, so a check on the number matches
         * both.
         */
        const val JIEDAN_TEXT = 9

        const val SpeakCancel = 18
        const val SpeakStart = 19
        const val TEXT = 20
        const val AUDIO = 21
        const val IMAGE = 22
        const val VIDEO = 23
        const val FILE = 24
        const val POSTION = 26
        //目标订单地址
        var CZC_SetTargetAddress = 27
        //跑腿- 填写完订单后给用户发的地址信息
        const val ORDER_ADDRESS = 29
        //跑腿- 让用户确认或者修改地址
        const val ORDER_PRICE_FROM_USER = 30
        //跑腿- 调出代驾支持的支付方式,确定支付方式
        const val ORDER_PAY_PANEL = 31
        //跑腿- 支付状态通知
        const val ORDER_PAY_END = 32
        //跑腿- 支付完成后给代驾发タグ，展示评价页面
        const val PT_EVA = 33

        const val ORDER_COMMENT_END = 34
        const val ORDER_TOUSU_INPUT = 35
        //跑腿- 设置默认支付方式
        const val ORDER_DEFAULT_PAY = 36
        //跑腿-BH
        const val ORDER_BH = 37
        /**
         * ORDER_CANCEL is 5, the same number as NO_ANSWER_FOR_A_LONG_TIME, so the two match each
         * other in any comparison.
         */
        const val ORDER_CANCEL = 5

        //最新-司机抢单通知
        const val SYS_TEXT = 100
        const val SYS_ALERT = 101

        const val SYS_TIME = 102
        const val TAKE_PHOTO = 103
        /**
         * ORDER_VIDEO is 6, equal to HUNG_UP.
         */
        const val ORDER_VIDEO = 6
        //最新-取消免费等候
        const val ORDER_ADS_IGNORE = 27

        //送货司机-提交订单，给用户发タグ
        const val SFC_OrderInfo = 41

        //用户-设置目标订单（超)
        const val SFC_SetOrderInfo = 40
        const val ORDER_PRICE_FROM_DRIVER = 28
        /**
         * The PT_ORDER_PRICE codes run 54 to 57 in order: send, receive, BH and pay.
         */
        const val PT_ORDER_PRICE_SEND = 54
        const val PT_ORDER_PRICE_RECEIVE = 55
        //首页-下单成功[司机]
        const val SFC_ORDER_ZJ_RECEIVE = 49
        const val SFC_ORDER_ZJ_SEND = 52
        const val PT_ORDER_PRICE_BH = 56
        const val PT_ORDER_PRICE_PAY = 57
        //获取订单信息
        const val PT_ORDER_INFO = 58
        const val VOICE_CALL_PHONE = 60

        //获取WsOrder对象
        const val PT_ORDER_ADS = 61

        //订单管理-加急
        const val SFC_ORDER_ZJ_BH = 62

        //跑腿-确认给司机的订单(司机同意~司机通知用户~用户确认)，发送タグ .
        const val PT_CheckAddress = 51

        const val ORDER_SFC_BH = 47

        //跑腿-请求获取价格
        const val PT_ORDER_BH = 65
        //跑腿-点击司机头像给司机发消息
        const val ORDER_CLICK_DRIVER = 70


        //***************************************GROUP_CHAT 讨论组***********************************

        //用户->司机：新用户加入消息
        const val GROUP_NewUserAdd = 42

        //用户->司机：通知司机接乘客   targetID2=recID
        const val GROUP_JieChengKe = 43
        //司机->用户：通知用户上车   targetID=recID
        const val GROUP_ShangChe = 44
        //司机->用户：通知用户下车   targetID=recID
        const val GROUP_XiaChe = 45
        /**
         * DRIVER_EXAMINE and CHANNEL_MESSAGE sit well apart from the other ranges, at 1010 and
         * 2000.
         */
        const val DRIVER_EXAMINE = 1010
        const val CHANNEL_MESSAGE = 2000
        /**
         * The red-packet codes are 69, 71 and 72, because 70 is taken by ORDER_CLICK_DRIVER.
         */
        const val REDPACKET_SEND_BH = 69
        const val REDPACKET_ACTIVE = 71
        const val REDPACKET_SEND_PASSIVE = 72
    }
}

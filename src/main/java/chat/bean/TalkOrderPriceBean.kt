/*
 * Data-class equals, hashCode and copy here consider only P, not inherited TalkBaseRecordBean
 * state.
 */
package chat.bean

data class TalkOrderPriceBean(
    var P: OrderPriceBean
) : TalkBaseRecordBean()

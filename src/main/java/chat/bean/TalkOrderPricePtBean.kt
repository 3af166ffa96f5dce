/*
 * Carries an OrderPricePtBean in P; equals and hashCode ignore fields inherited from
 * TalkBaseRecordBean.
 */
package chat.bean

data class TalkOrderPricePtBean(
    var P: OrderPricePtBean
) : TalkBaseRecordBean()

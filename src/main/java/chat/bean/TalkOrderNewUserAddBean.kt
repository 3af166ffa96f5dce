/*
 * Subclasses TalkBaseRecordBean with a mutable OrderNewUserAddBean1 payload held in P.
 */
package chat.bean

data class TalkOrderNewUserAddBean(
    var P: OrderNewUserAddBean1
) : TalkBaseRecordBean()

/*
 * Record bean extending TalkBaseRecordBean with a payload P of head URL, price and fee.
 */
package chat.bean

data class GroupTalkOrderNewUserAddBean(var P: OrderNewUserAddBean) : TalkBaseRecordBean()

/*
 * Holds one history entry with its driver, user and order identifiers; only driver and isFromLocal
 * are var, so they alone can change after construction.
 */
package chat.bean

data class TalkHistoryBean(
    val content: String,
    val create_time: Int,
    val direction: Int,
    var driver: TalkHistoryDriver,
    val driver_id: String,
    val driver_uuid: String,
    val id: String,
    val is_read: String,
    val is_receive: String,
    val order_id: String,
    val show_data: String,
    val style: String,
    val type: Int,
    val user: TalkHistoryUser,
    val user_id: String,
    val is_qun:Int,
    val user_uuid: String,
    var isFromLocal: Boolean
)

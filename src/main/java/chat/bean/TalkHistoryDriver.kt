/*
 * Holds headimg, id and name strings; only headimg can be reassigned after construction.
 */
package chat.bean

data class TalkHistoryDriver(
    var headimg: String,
    val id: String,
    val name: String
)

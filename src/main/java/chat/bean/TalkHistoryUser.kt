/*
 * Holds read-only headimg, id and name strings, compared by value as a data class.
 */
package chat.bean

data class TalkHistoryUser(
    val headimg: String,
        val id: String,
        val name: String
)

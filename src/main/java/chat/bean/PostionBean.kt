/*
 * Holds a POINT string and an ADDRESS string, neither nullable.
 */
package chat.bean

data class PostionBean(
    var POINT: String,
    var ADDRESS: String
)

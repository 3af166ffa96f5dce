/*
 * Holds a single URL string, which may be null.
 */
package chat.bean

data class PictureBean(
    var URL: String?
)

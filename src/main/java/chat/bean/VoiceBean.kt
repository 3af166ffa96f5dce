/*
 * Holds a voice item's URL and LONG values as mutable strings.
 */
package chat.bean

data class VoiceBean(
    var  URL :String,
    var LONG:String
)

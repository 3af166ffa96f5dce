/*
 * Holds a PictureBean in P; copy() builds a fresh TalkBaseRecordBean base rather than copying
 * inherited state.
 */
package chat.bean

data class TalkPictureBean(
    var P: PictureBean
) : TalkBaseRecordBean()

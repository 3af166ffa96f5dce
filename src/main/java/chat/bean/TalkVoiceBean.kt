/*
 * Wraps a VoiceBean in P as a TalkBaseRecordBean subtype.
 */
package chat.bean

data class TalkVoiceBean(
    var P: VoiceBean
) : TalkBaseRecordBean()

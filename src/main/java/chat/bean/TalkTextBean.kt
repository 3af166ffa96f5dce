/*
 * Wraps a TextBean in P; the generated toString prints only P, not inherited fields.
 */
package chat.bean

data class TalkTextBean(
    var P: TextBean
) : TalkBaseRecordBean()

/*
 * Holds a PostionBean in P, which can be swapped after construction.
 */
package chat.bean

data class TalkPostionBean(
    var P: PostionBean
) : TalkBaseRecordBean()

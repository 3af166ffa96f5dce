/*
 * Holds one chat message as a mutable, serializable data class whose msgType and sentStatus are
 * plain Int codes. Equality, hashing and copy use all nineteen constructor fields.
 */
package chat.activity

import chat.bean.TalkHistoryBean
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if a non-null talkBean is serializable as well.
 */
data class LMMessage(
    var id: String,
    var msgType: Int,
    var showText: String?,
    var url: String?,
    var sentStatus: Int,
    var fromUUID: String?,
    var sentTime: Int,
    var localPath: String,
    var duration: String,
    var extra: String,
    var height: String,
    var width: String,
    var adsType: String?,
    var adsAds: String?,
    var adsName: String?,
    var content: String?,
    var talkBean: TalkHistoryBean?,
    var isShowTime: Boolean,
    var isFromLocal: Boolean
) : Serializable {
}

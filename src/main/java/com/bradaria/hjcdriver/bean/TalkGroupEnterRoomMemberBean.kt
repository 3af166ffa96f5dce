/*
 * Describes one member of a talk-group room; the voice link, own talk status, latitude, longitude
 * and speaking flag are mutable, so they can be updated after creation.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

data class TalkGroupEnterRoomMemberBean (
    val id: Int,
    val name: String,
    val uuid: String,
    val token: String,
    val active: Int,
    val forbidden: String,
    val headimg: String,
    var voiceUrl: String,       // 语音链接
    var myTalkStatus: Int,      // 自己的对讲状态
    var lat: String,
    var lng: String,
    var speak: Boolean          // 是否正在讲话
) : Serializable

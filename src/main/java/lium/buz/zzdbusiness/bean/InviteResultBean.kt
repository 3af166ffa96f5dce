package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * 邀请码对象
 */
data class InviteResultBean(
        var invite_url: String,
        var img: String,
        var share_title: String,
        var share_content: String,
        var qrcode: String
):Serializable

package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * @description SOS联系列表
 */
data class SOSConnectListResultBean(
        val create_time: Int,
        val id: Int,
        val name: String,
        val phone: String,
        val relation: String,
        val style: Int,
        val uid: Int
) : Serializable

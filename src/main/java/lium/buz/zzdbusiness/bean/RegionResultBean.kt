package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * @description 地区信息
 */
data class RegionResultBean(
        val id: Int,
        val name: String,
        var pinyin: String
) : Serializable

/*
 * Holds one flat record of company contact, discount, time and display fields, with Serializable
 * allowing Java serialization of the whole record.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * All 24 properties are non-null vals, so each must be supplied at construction; equals, hashCode
 * and copy cover every one.
 */
data class HuoDongListResultBean
(
        val admin_id: Int,
        val aid: Int,
        val cid: Int,
        val company_name: String,
        val company_person: String,
        val company_phone: String,
        val create_time: Int,
        val day_num: Int,
        val discount_id: Int,
        val discount_title: String,
        val end_time: Int,
        val fee: String,
        val id: Int,
        val is_admin: Int,
        val is_current: Int,
        val picture: String,
        val pid: Int,
        val platform: Int,
        val send_app: Int,
        val sort_order: Int,
        val start_time: Int,
        val title: String,
        val type: Int,
        val url: String
):Serializable

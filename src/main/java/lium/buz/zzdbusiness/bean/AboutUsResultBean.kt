/*
 * Holds one serializable about-us record with text, type codes, a timestamp and a video field.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class AboutUsResultBean(
	val content: String,
	val create_time: Int,
	val id: Int,
	val notice_type: Int,
	val product_type: Int,
	val side_type: Int,
	val title: String,
	val video: String
) : Serializable

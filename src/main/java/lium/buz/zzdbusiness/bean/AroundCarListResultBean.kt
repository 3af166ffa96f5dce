/*
 * Holds one serializable record per nearby car, with position and direction kept as strings.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class AroundCarListResultBean(
	val headimg: String,
	val id: String,
	val is_carry: Int,
	val lat: String,
	val lng: String,
	val direction: String,
	val name: String,
	val phone: String,
	val uuid: String
) : Serializable

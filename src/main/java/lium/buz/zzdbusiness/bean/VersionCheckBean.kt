/*
 * Holds version check fields, all non-null Strings except the Int constraint, and is
 * Java-Serializable.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class VersionCheckBean(
		val android: String,
		val constraint: Int,
		val create_time: String,
		val description: String,
		val id: String,
		val ios: String,
		val oversion: String,
		val type: String,
		val version: String
) : Serializable

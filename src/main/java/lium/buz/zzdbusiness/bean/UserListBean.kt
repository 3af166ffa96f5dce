/*
 * Pairs a user's uid with a headimg string; both non-null, Java-Serializable.
 */
package lium.buz.zzdbusiness.bean

data class UserListBean(
	val headimg: String,
	val uid: String
) : java.io.Serializable

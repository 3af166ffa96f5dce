/*
 * Read-only record of a user's headimg, name and uid, Serializable so that FlashTalkResultBean can
 * serialize it.
 */
package lium.buz.zzdbusiness.bean

data class FlashTalkBeanUser(val headimg: String, val name: String, val uid: String) : java.io.Serializable

/*
 * Holds seven earning amounts as non-null Strings, so any arithmetic needs parsing first;
 * Java-Serializable.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class WalletEarnBean(
		val invite_money: String,
		val money: String,
		val month_invite_money: String,
		val month_money: String,
		val today_invite_money: String,
		val today_money: String,
		val today_total: String
) : Serializable

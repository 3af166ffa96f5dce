/*
 * Pairs the list of friend entries with the integer is_apply_friend value.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable
import java.util.ArrayList

data class TalkFirendsListResultBean(val list: ArrayList<TalkFirendsListBean>, val is_apply_friend: Int) : Serializable

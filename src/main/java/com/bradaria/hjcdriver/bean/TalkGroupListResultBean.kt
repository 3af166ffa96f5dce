/*
 * Holds a list of TalkGroupListBean entries plus an integer is_apply_friend value.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable
import java.util.ArrayList

data class TalkGroupListResultBean (val list:ArrayList<TalkGroupListBean>,val is_apply_friend:Int):Serializable

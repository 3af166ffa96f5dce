package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * 登录返回类
 */
data class LoginResultBean(val status: Int, val token: String) : Serializable

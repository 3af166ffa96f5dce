package lium.buz.zzdcuser.bean

import java.io.Serializable

/**
 * Upload result holding a status code, the file details in msg and the time.
 */
data class YLYUploadFileResultBean(
        val code: Int,
        val msg: YLYUploadFileResultBeanMsg,
        val time: String
) : Serializable

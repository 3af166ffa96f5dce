/*
 * Response record that pairs an integer code and a time string with a nested file-details message.
 */
package lium.buz.zzdbusiness.jingang.bean

import java.io.Serializable
import lium.buz.zzdcuser.bean.YLYUploadFileResultBeanMsg

data class YLYUploadFileData(
        val code: Int,
        val msg: YLYUploadFileResultBeanMsg,
        val time: String
) : Serializable

/*
 * Plain record of five string fields, used as msg in YLYUploadFileData.
 */
package lium.buz.zzdcuser.bean

data class YLYUploadFileResultBeanMsg(
        val content: String,
        val filename: String,
        val id: String,
        val info: String,
        val type: String
)

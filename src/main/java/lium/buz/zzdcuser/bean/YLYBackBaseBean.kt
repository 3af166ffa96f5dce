/*
 * Response record that keeps only the integer code of a reply.
 */
package lium.buz.zzdcuser.bean

import java.io.Serializable

data class YLYBackBaseBean(
        val code: Int
) : Serializable

/*
 * Pairs an OrderGroupDetailBean, held in the mutable data property, with SimpleResponse.
 */
package lium.buz.zzdbusiness.bean

import com.ralrarel.bean.SimpleResponse

data class OrderGroupDetailResultBean (var data : OrderGroupDetailBean) : SimpleResponse()

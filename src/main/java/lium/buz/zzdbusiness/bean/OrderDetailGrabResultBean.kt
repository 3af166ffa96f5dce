package lium.buz.zzdbusiness.bean

import com.ralrarel.bean.SimpleResponse

/**
 * 查询订单详情
 */
data class OrderDetailGrabResultBean (val data: OrderDetailGrabtBean): SimpleResponse()

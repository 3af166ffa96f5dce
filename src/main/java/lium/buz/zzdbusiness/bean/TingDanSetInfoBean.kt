/*
 * Wraps one non-null TingDanSetBean as data in a SimpleResponse subclass.
 */
package lium.buz.zzdbusiness.bean

import com.ralrarel.bean.SimpleResponse

data class TingDanSetInfoBean(val data: TingDanSetBean) : SimpleResponse()

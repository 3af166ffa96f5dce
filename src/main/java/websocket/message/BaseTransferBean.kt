package websocket.message

import java.io.Serializable

/**
 * Data transfer bean.
 */
data class BaseTransferBean(
    var M: String?,
   var P: String?,
   var S: Int = 0,
    var F: Int = 0
) : Serializable {
}

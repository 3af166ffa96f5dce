/*
 * Holds an AddressBean plus strings M and S; it implements Serializable, so AddressBean must too.
 */
package chat.bean

import java.io.Serializable

data class TalkAddressBean(
    var P: AddressBean,
    var M: String,
    var S: String
) : Serializable

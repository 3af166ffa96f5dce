/*
 * Serializable data class holding ten mutable properties: five nullable strings without defaults
 * and five numbers defaulting to zero.
 */
package lium.buz.zzdbusiness.bean.message

import java.io.Serializable

data class BaseTransferBean(

    var M:String?,
    var P:String?,
    var S:Int = 0,
    var F:Int = 0,
    var U:Int = 0,
    var I:String?,
    var N:String?,
    var T:Long = 0,
    var L:Int = 0,
    var Y:String?

):Serializable

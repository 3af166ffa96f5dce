/*
 * Holds an Int id plus the true_name and idcard strings as one mutable, Serializable value.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

data class DriverCheckInfoResultBean(var id: Int
                                     , var true_name: String
                                     , var idcard: String) : Serializable

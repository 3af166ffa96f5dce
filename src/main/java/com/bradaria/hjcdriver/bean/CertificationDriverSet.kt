/*
 * Bundles one record of driver certification data as mutable strings in a Serializable data class,
 * so the whole record can travel as a single object.
 */
package com.bradaria.hjcdriver.bean

import java.io.Serializable

/**
 * All eighteen properties are non-null Strings with no defaults, so callers must pass every value,
 * using an empty string where nothing is known. Equality, copy and toString are generated from all
 * eighteen.
 */
data class CertificationDriverSet(var pid:String,
                                  var cid:String,
                                  var aid:String,
                                  var true_name:String,
                                  var true_head:String,
                                  var sex:String,
                                  var idcard:String,
                                  var ali_number:String,
                                  var car_number:String,
                                  var car_persons:String,
                                  var idcard_hand:String,
                                  var idcard_front:String,
                                  var idcard_back:String,
                                  var jiacard_front:String,
                                  var xingcard_front:String,
                                  var car_front:String,
                                  var car_profile:String,
                                  var car_brand:String
):Serializable{

}

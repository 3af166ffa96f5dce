/*
 * Groups a start place, a target place, a count, two leave times and a price into one Serializable
 * value.
 */
package lium.buz.zzdbusiness.bean

import java.io.Serializable

/**
 * All fields are mutable Strings, so coordinates, count and price travel as text rather than
 * numbers.
 */
data class CreateSFCRequestBean(var place_lat: String
                                , var place_lng: String
                                , var place_name :String
                                , var target_lat :String
                                , var target_lng :String
                                , var target_name :String
                                , var total_count :String
                                , var leave_time :String
                                , var leave_time2 :String
                                , var price: String) : Serializable

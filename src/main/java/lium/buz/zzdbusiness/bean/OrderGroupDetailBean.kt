/*
 * Holds the details of one order group as read-only properties, with coordinates, times and price
 * kept as strings beside a list of OrderGroupUser entries.
 */
package lium.buz.zzdbusiness.bean

/**
 * As a data class, its equality and copies cover every property, including user_list, and no
 * property may be null.
 */
data class OrderGroupDetailBean (
    val aid: String,
    val car_brand: String,
    val car_number: String,
    val cid: String,
    val complete_time: String,
    val count: Int,
    val create_time: String,
    val driver_id: String,
    val headimg: String,
    val id: String,
    val is_temp: String,
    val leave_time: String,
    val leave_timestamp: String,
    val order_sn: String,
    val pid: String,
    val place_lat: String,
    val place_lng: String,
    val place_name: String,
    val price: String,
    val status: Int,
    val target_lat: String,
    val target_lng: String,
    val target_name: String,
    val total_count: Int,
    val schedule_time: String,
    val type: String,
    val uid: String,
    val user_list: List<OrderGroupUser>
)

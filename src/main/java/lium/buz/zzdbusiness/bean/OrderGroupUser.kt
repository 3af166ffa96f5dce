package lium.buz.zzdbusiness.bean

/**
 * 功能：用户群
 */
data class OrderGroupUser(val headimg:String,
                          val id:String,
                          val order_id:String,
                          val uid:String,
                          var myTalkStatus:Int,
                          val uuid:String)

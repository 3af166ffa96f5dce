package chat.bean

//预估费用
data class OrderPricePtBean(
    var PRICE: String?,
    var DPRICE: String?,
    var CPRICE: String
)

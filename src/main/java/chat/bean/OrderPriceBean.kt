/*
 * Holds one non-null price string, with data-class equality, copy and toString.
 */
package chat.bean

data class OrderPriceBean(var PRICE: String)

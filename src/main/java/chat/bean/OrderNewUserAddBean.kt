/*
 * Payload with nullable head URL, price and fee strings; FixTalkBean reads HEADURL.
 */
package chat.bean

data class OrderNewUserAddBean(var HEADURL: String?, var PRICE: String?, var FEE: String?)

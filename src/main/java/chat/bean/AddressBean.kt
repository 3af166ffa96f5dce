/*
 * Plain holder for a contact's name, address, address id, address type and phone.
 */
package chat.bean

data class AddressBean(var NAME: String, var ADDRESS: String, var ADDRESSID: String, var ADDRESSTYPE: String, var PHONE: String)

/*
 * Minimal holder carrying one nullable URL string, with data-class equality and copy.
 */
package chat.bean

data class OrderNewUserAddBean1(var URL: String?)

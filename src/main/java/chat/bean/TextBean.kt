package chat.bean

/**
 * 用户输入内容
 */
data class TextBean(var TEXT: String)

package chat.bean

import com.ralrarel.bean.SimpleResponse

import java.util.ArrayList

/**
 * 接口返回：聊天记录
 */
data class TalkHistoryResultBean(var data: ArrayList<TalkHistoryBean>) : SimpleResponse()

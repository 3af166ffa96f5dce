/*
 * Converts one stored chat history record into an LMMessage for display. The record's numeric type
 * picks which bean class Gson uses to parse its JSON content. It also picks which parsed fields
 * are copied into the message's text, url, extra, detail, detail1 and photo slots. A type with no
 * matching branch keeps the defaults: empty text and url, and "0" extra.
 */
package chat.bean

import chat.activity.LMMessage

import com.google.gson.Gson

import lium.buz.zzdbusiness.bean.TalkAdsIgnpreBean
import lium.buz.zzdbusiness.jingang.bean.TalkOrderPriceZJData

class FixTalkBean {

    fun fixMessage(talkBean: TalkHistoryBean, isShowTime: Boolean, isFromLocal: Boolean): LMMessage {

        var m = ""
        var url: String? = ""
        var type = talkBean.type
        // The raw JSON content string is kept here and passed on as the message name, whatever the
        // type.
        var name = talkBean.content
        var photo = ""
        // Sender id follows direction: 2 picks driver_uuid, 1 picks user_uuid, and anything else
        // gives "0". For example, direction 1 with user_uuid "u7" yields from = "u7".
        var from = if (talkBean.direction == 2) talkBean.driver_uuid else if (talkBean.direction == 1) talkBean.user_uuid else "0"
        var extra = "0"
        var detail = ""
        var detail1 = ""
        // Each branch parses the same content with a different bean shape, so the type must match
        // the JSON layout actually stored.
        when (talkBean.type) {
            20, 29 -> {
                val bean = Gson().fromJson(talkBean.content, TalkTextBean::class.java)
                m = bean.P.TEXT
            }
            21 -> {
                val bean = Gson().fromJson(talkBean.content, TalkVoiceBean::class.java)
                url = bean.P.URL
                // The voice length is carried as a string in extra; for example, LONG 5 becomes
                // "5".
                extra = "${bean.P.LONG}"
                photo = ""
            }
            22 -> {
                val bean = Gson().fromJson(talkBean.content, TalkPictureBean::class.java)
                url = bean.P.URL
                photo = ""
            }
            5 -> {
                val bean = Gson().fromJson(talkBean.content, TalkBaseRecordBean::class.java)
                m = bean.m
            }
            100 -> {
                val bean = Gson().fromJson(talkBean.content, TalkBaseRecordBean::class.java)
                m = bean.m
                photo = ""
            }
            6 -> {
                val bean = Gson().fromJson(talkBean.content, TalkOrderNewUserAddBean::class.java)
                url = bean.P.URL
                m = bean.m
                detail = ""
            }
            42 -> {
                val bean = Gson().fromJson(talkBean.content, TalkOrderNewUserAddBean::class.java)
                url = bean.P.URL
                m = bean.m
                detail = ""
            }
            // For types 54 to 56, CPRICE becomes the text and DPRICE reuses the url slot.
            54,55,56 -> {
                val bean = Gson().fromJson(talkBean.content, TalkOrderPricePtBean::class.java)
                m = bean.P.CPRICE
                detail = ""
                url = bean.P.DPRICE
            }
            51 -> {
                val bean = Gson().fromJson(talkBean.content, TalkAddressBean::class.java)
                m = bean.M
                detail = bean.P.ADDRESSTYPE
                detail1 = bean.P.ADDRESS
                // Contact name and phone are joined with two spaces into the photo slot; for
                // example, "A" and "123" give "A  123".
                photo = bean.P.NAME + "  " +bean.P.PHONE
            }
            61 -> {
                val bean = Gson().fromJson(talkBean.content, TalkTextBean::class.java)
                m = bean.m
            }
            37, 47, 28 -> {
                val bean = Gson().fromJson(talkBean.content, TalkOrderPriceBean::class.java)
                m = bean.P.PRICE
            }
            27 -> {
                val bean = Gson().fromJson(talkBean.content, TalkAdsIgnpreBean::class.java)
            }
            30 -> {
                val bean = Gson().fromJson(talkBean.content, TalkBaseRecordBean::class.java)
            }
            43,44,45 -> {
                val bean = Gson().fromJson(talkBean.content, GroupTalkOrderNewUserAddBean::class.java)
                // Group variants read HEADURL from the OrderNewUserAddBean payload rather than a
                // URL field.
                url = bean.P.HEADURL
                m = bean.m
                detail = ""
            }
            52 -> {
                val bean = Gson().fromJson(talkBean.content, TalkOrderPriceZJData::class.java)
                m = bean.price
            }
            26 -> {
                val bean = Gson().fromJson(talkBean.content, TalkPostionBean::class.java)
                // The position's POINT string fills the url slot and its address becomes the text.
                url = bean.P.POINT
                m = bean.P.ADDRESS
            }
        }

        // Arguments are positional and must follow LMMessage's constructor order. The full record
        // is attached alongside the isShowTime and isFromLocal flags.
        return LMMessage(talkBean.id, type, m, url, 1, from, talkBean.create_time, "", extra, "", "", "", detail, detail1, photo, name, talkBean, isShowTime, isFromLocal)

    }

}

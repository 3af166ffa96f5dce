/*
 * Turns one chat history record into an LMUserMessage. The direction decides which uuid is the
 * sender and whose avatar is used. The message type then chooses a bean class for parsing the JSON
 * content, which fills content, a general extra string, show type, status, voice length and tag
 * list. Types with no case keep the defaults, and isfirst is passed through unchanged.
 */
package lium.buz.zzdbusiness.jingang.chat;

import chat.bean.TalkHistoryBean;

import com.ralrarel.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkEvaData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkImgData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkPayData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkPayFinishData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkPosData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkPtInfoReceiveData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkPtInfoSendData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkSysTextData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkVideoData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkVoiceData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkbillData;

/**
 * 转换单个信息
 */
public class FixUserTalkBean {
    /**
     * Reads getDriver() for direction 2 and getUser() otherwise without a null check, so the
     * record must carry that object.
     */
    LMUserMessage fixMessage(TalkHistoryBean userTalkBean, boolean isfirst) {
        // showType and status stay 1 unless the message is a bill type (28, 30 or 65), which
        // supplies T and H.
        int showType = 1;
        int status = 1;
        String fromUuid = "";
        String toUuid = "";
        String content = "";
        String headImgUrl = "";
        // user_id stays empty for direction 2 messages and is only filled from the record
        // otherwise.
        String user_id = "";
        // Despite its name, video_url is a general extra slot. It holds URL for media and voice,
        // POINT for position, PRICE for bills and payment finish, and F for type 34.
        String video_url = "";
        // Kept as the string "0" unless type 21 supplies LONG.
        String voice_time = "0";
        // Starts as an empty list so that types other than 33 and 34 pass a non-null list.
        List<TalkEvaData.PBean.TAPSBean> taps = new ArrayList<>();
        // Direction 2 fills fromUuid with this app's uuid and takes the avatar from the driver;
        // otherwise fromUuid is the user uuid, the avatar comes from the user and user_id is filled.
        if (userTalkBean.getDirection() == 2) {
            fromUuid = App.getInstance().getUuid();
            toUuid = userTalkBean.getUser_uuid();
            headImgUrl = userTalkBean.getDriver().getHeadimg();
        } else {
            fromUuid = userTalkBean.getUser_uuid();
            toUuid = App.getInstance().getUuid();
            headImgUrl = userTalkBean.getUser().getHeadimg();
            user_id = userTalkBean.getUser_id();
        }
        // Example: type 21 with P.URL and P.LONG sets video_url to that URL and voice_time to
        // LONG, leaving content empty. An unlisted type, such as 40, builds the message from the
        // sender fields and defaults only.
        switch (userTalkBean.getType()) {
            case 5:
                // Types 5 and 100 are parsed the same way, taking M from TalkSysTextData.
                content = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkSysTextData.class).getM();
                break;
            case 22:
                video_url = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkImgData.class).getP().getURL();
                break;
            case 26:
                TalkPosData posData = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkPosData.class);
                // Type 26 puts the point string in video_url and the address text in content.
                video_url = posData.getP().getPOINT();
                content = posData.getP().getADDRESS();
                break;
            case 21:
                TalkVoiceData data = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkVoiceData.class);
                video_url = data.getP().getURL();
                voice_time = data.getP().getLONG();
                break;
            // Types 6 and 23 share the video parsing and read only the URL.
            case 6:
            case 23:
                video_url = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkVideoData.class).getP().getURL();
                break;
            case 28:
                // Type 28 is handled like 30 and 65: M goes to content, P.PRICE to video_url, T to
                // showType and H to status.
                TalkbillData payData = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkbillData.class);
                content = payData.getM();
                video_url = payData.getP().getPRICE();
                showType = payData.getT();
                status = payData.getH();
                break;
            case 57:
                content = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkPayData.class).getM();
                break;
            case 33:
                TalkEvaData tapsData = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkEvaData.class);
                content = tapsData.getM();
                // Types 33 and 34 both read TAPS and M; only 34 also fills video_url, from F.
                taps = tapsData.getP().getTAPS();
                break;
            case 34:
                TalkEvaData evaData = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkEvaData.class);
                content = evaData.getM();
                video_url = evaData.getF();
                taps = evaData.getP().getTAPS();
                break;
            case 30:
            case 65:
                TalkbillData sendA = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkbillData.class);
                content = sendA.getM();
                video_url = sendA.getP().getPRICE();
                showType = sendA.getT();
                status = sendA.getH();
                break;
            case 32:
                TalkPayFinishData finishData = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkPayFinishData.class);
                content = finishData.getM();
                // Type 32 reads PRICE from the top level of the bean, not from a P object as the
                // bill types do.
                video_url = finishData.getPRICE();
                break;
            case 58:
                content = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkPtInfoReceiveData.class).getM();
                break;
            case 61:
                content = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkPtInfoSendData.class).getM();
                break;
            case 100:
                content = GsonUtils.gsonIntance().gsonToBean(userTalkBean.getContent(), TalkSysTextData.class).getM();
                break;
        }
        // Only id, type, create time and the values worked out above vary per record. The literal
        // 1 and the empty strings fill LMUserMessage slots whose meaning that class defines.
        return new LMUserMessage(userTalkBean.getId(), userTalkBean.getType(), content, video_url, 1,
                fromUuid, toUuid, headImgUrl, userTalkBean.getCreate_time(), "", voice_time, "", "",
                "", "", "", "", user_id, isfirst, showType, status, taps);

    }
}

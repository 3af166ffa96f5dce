/*
 * Callbacks for carpool chat results: plain success messages, Alipay or WeChat payment data,
 * uploads, history, order details and cancellation, with failures sent to error.
 */
package lium.buz.zzdbusiness.jingang.v;

import chat.bean.TalkHistoryBean;

import java.util.ArrayList;

import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.PayWechatData;

// 聊天 拼车
public interface ChatPtView {
    void sucess(String msg);

    void sucessAlipay(String url);

    /**
     * The upload kind arrives as an int and the size as a string.
     */
    void sucessUploadYLYFile(int type, String url, String thumbnail, String size);

    void sucessPush(ArrayList<TalkHistoryBean> talkHistoryBeanList);

    void sucessPayWechat(PayWechatData data);

    void sucessOrderInfo(OrderDetailData orderDetailData);

    void sucessOrderCancel(String msg, int type);

    void error(String msg);
}

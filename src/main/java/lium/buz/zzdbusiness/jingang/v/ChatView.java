/*
 * Callbacks for ride-hailing chat: upload, order insertion and detail, history push, kick-out, a
 * countdown value and error text.
 */
package lium.buz.zzdbusiness.jingang.v;

import chat.bean.TalkHistoryBean;

import java.util.ArrayList;

import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;

// 聊天 网约车

public interface ChatView {
    void sucess(String msg);

    void sucessUploadFile(String url,String imgType);

    void sucessInsertOrder(String msg);

    void sucessPush(ArrayList<TalkHistoryBean> talkHistoryBeanList);

    void sucessPushAndInsert(String msg);

    void sucessOrderDetail(OrderDetailData orderDetailData);

    void sucessKickOut(String msg, int type);

    /**
     * The remaining time arrives as an int despite the parameter name msg.
     */
    void remainingTime(int msg);

    void error(String msg);
}

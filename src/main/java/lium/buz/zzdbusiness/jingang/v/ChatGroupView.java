/*
 * Receives the outcome of group chat requests: upload and history results, order-step
 * confirmations as message strings, free order details, and error text.
 */
package lium.buz.zzdbusiness.jingang.v;

import chat.bean.TalkHistoryBean;

import java.util.ArrayList;

import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;

// 聊天 网约车
public interface ChatGroupView {
    /**
     * Two strings come back: the uploaded file's address and its thumbnail's.
     */
    void sucessUploadYLYFile(String url,String thumbnail);
    void sucessPush(ArrayList<TalkHistoryBean> talkHistoryBeanList);
    void sucessPushAndInsert(String msg);
    void sucessAbandonFree(String msg);
    void error(String msg);
    void sucessArriveTheDestination(String msg);
    void sucessConfirmUserAboard(String msg);
    void sucessSendPay(String msg);
    void sucessFreeOrderDetail(OrderDetailData orderDetailData);
    void sucessGoToPassenger(String msg);
}

/*
 * Carries a new one-to-one chat message: the sender id plus either a BaseCData payload or an order
 * id and uid.
 */
package chat.event;

import lium.buz.zzdbusiness.jingang.bean.BaseCData;

public class SingleTalkNewMessageEvent {
    public String fromUUID;
    public String order_id; // 打开聊天界面传 order_id
    public String uid;
    public BaseCData C;

    public SingleTalkNewMessageEvent(String fromUUID, BaseCData data) {
        this.fromUUID = fromUUID;
        this.order_id = order_id;
        this.uid = uid;
        this.C = data;
    }

    /**
     * This constructor leaves C null; receivers that need the order id to open the chat use this
     * form.
     */
    public SingleTalkNewMessageEvent(String fromUUID, String order_id, String uid) {
        this.fromUUID = fromUUID;
        this.order_id = order_id;
        this.uid = uid;
    }
}

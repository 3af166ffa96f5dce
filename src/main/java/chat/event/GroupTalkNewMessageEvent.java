/*
 * Carries the sender id and order id of a new group-chat message to whoever receives the event.
 */
package chat.event;

public class GroupTalkNewMessageEvent {
    public String fromUUID;
    public String order_id; // 开启聊天时使用

    public GroupTalkNewMessageEvent(String fromUUID, String order_id) {
        this.fromUUID = fromUUID;
        this.order_id = order_id;
    }
}

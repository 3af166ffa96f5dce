// Stand-in for EaseMob's message (the chat SDK can't run here): a text message with its receiver and chat type.
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final Type type = Type.TXT;
    private final EMMessageBody body;
    private final String to;
    private ChatType chatType = ChatType.Chat;

    EMMessage(String text, String to) {
        this.body = new EMTextMessageBody(text);
        this.to = to;
    }

    /** A text message to a user, or to a group once the chat type is set to GroupChat. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getTo() {
        return to;
    }

    ChatType getChatType() {
        return chatType;
    }
}

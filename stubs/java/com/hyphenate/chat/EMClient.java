// Stand-in for EaseMob's client (the chat SDK can't run here): the one chat manager, see EMChatManager for the push channel.
package com.hyphenate.chat;

/**
 * Has no init or login, unlike the SDK's EMClient.
 */
public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}

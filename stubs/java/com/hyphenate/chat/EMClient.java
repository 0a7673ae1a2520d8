/*
 * Stand-in for the IM SDK (com.hyphenate.chat), whose classes run only on its native Android
 * libraries: the client holds the conversations in memory, with no server behind them.
 */
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}

/*
 * Stand-in for the IM SDK's chat manager (see EMClient): one conversation for each user,
 * created when it is first asked for.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    /**
     * An unknown user gets a new empty conversation here, whereas the SDK's
     * getConversation(String) returns null when none exists.
     */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}

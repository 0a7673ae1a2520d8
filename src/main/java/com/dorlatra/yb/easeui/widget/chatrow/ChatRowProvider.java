/*
 * Lets a caller add its own kinds of row to the message list. It reports how many view types it
 * adds and which one a message takes, and it builds the row.
 */
package com.dorlatra.yb.easeui.widget.chatrow;

import com.dorlatra.yb.easeui.adapter.ChatMessageAdapter;
import com.dorlatra.yb.easeui.widget.row.ChatRow;
import com.hyphenate.chat.EMMessage;

/**
 * Rows of the caller's own, which win over the built-in ones.
 */
public interface ChatRowProvider {

    int getViewTypeCount();

    /**
     * The view type of the caller's row for message, counted from 1; 0 leaves it to the built-in
     * rows.
     */
    int getItemViewType(EMMessage message);

    /**
     * The caller's row for message, or null for a built-in one.
     */
    ChatRow createChatRow(EMMessage message, int position, ChatMessageAdapter adapter);
}

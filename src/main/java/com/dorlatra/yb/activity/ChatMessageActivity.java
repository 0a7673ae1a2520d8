/*
 * Fills the screen with a message list bound to the chat SDK's conversation for the user in the
 * extra, with no caller-supplied rows.
 */
package com.dorlatra.yb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorlatra.yb.easeui.widget.EaseChatMessageList;
import com.hyphenate.chat.EMClient;

/**
 * The conversation with the user in the extra "userId".
 */
public class ChatMessageActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        EaseChatMessageList messageList = new EaseChatMessageList(this, null);
        setContentView(messageList);
        // The conversation is looked up by the same id that the list takes as its user name.
        messageList.init(userId, EMClient.getInstance().chatManager().getConversation(userId), null);
    }
}

/*
 * Builds one message row in two phases. createChatRow makes a padded horizontal LinearLayout
 * holding the bubble from onCreateBubble. setup then binds a message, placing and colouring the
 * bubble by direction before onSetUpView fills in the content. createChatRow must run before
 * setup, which uses its views.
 */
package com.dorlatra.yb.easeui.widget.row;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlatra.yb.easeui.adapter.ChatMessageAdapter;
import com.dorlatra.yb.easeui.model.provider.EmojiProvider;
import com.dorlatra.yb.easeui.widget.EaseChatMessageList;
import com.hyphenate.chat.EMMessage;

/**
 * A row of the message list: the message's content in a bubble, on the right when sent and on
 * the left when received.
 */
public abstract class ChatRow {

    protected Context context;
    protected ChatMessageAdapter adapter;
    protected EMMessage message;
    private LinearLayout rowView;
    private View bubble;

    /**
     * context is stored before onCreateBubble runs, since subclasses build their bubble with it.
     * message is not set here, only in setup.
     */
    public View createChatRow(Context context, EMMessage message, int position, ChatMessageAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        // 10 dp: at density 2 this is 20 px, giving 20 px side padding, 10 px top and bottom
        // padding on the row, and 20 px inside the bubble.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        rowView = new LinearLayout(context);
        rowView.setPadding(padding, padding / 2, padding, padding / 2);
        bubble = onCreateBubble();
        bubble.setPadding(padding, padding, padding, padding);
        rowView.addView(bubble);
        return rowView;
    }

    /**
     * Binds everything for the position, the direction too: a recycled row may get a message
     * of the other direction.
     */
    public void setup(EMMessage message, int position, EaseChatMessageList.MessageListener listener, EmojiProvider emojiProvider) {
        this.message = message;
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        rowView.setGravity(sent ? Gravity.END : Gravity.START);
        bubble.setBackgroundColor(sent ? 0xFFA5E884 : 0xFFEEEEEE);
        // Called last so the subclass sees the newly bound message.
        onSetUpView();
    }

    /**
     * Called on the row that shows the newest message.
     */
    public void lastItem() {
    }

    protected abstract View onCreateBubble();

    protected abstract void onSetUpView();
}

/*
 * Shows a text message as a TextView bubble. onCreateBubble builds the view and keeps it in
 * contentView, and onSetUpView fills it from the message body, so it relies on onCreateBubble
 * having run first.
 */
package com.dorlatra.yb.easeui.widget.row;

import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;

/**
 * 文字消息
 */
public class TextChatRow extends ChatRow {

    protected TextView contentView;

    @Override
    protected View onCreateBubble() {
        contentView = new TextView(context);
        contentView.setTextColor(0xFF222222);
        contentView.setTextSize(15);
        return contentView;
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }
}

/*
 * Shows an image message as a square picture. The bubble is a fixed 120 dp ImageView, and each
 * bind loads the message body's local URL into it through GlideLoader.
 */
package com.dorlatra.yb.easeui.widget.row;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlatra.yb.utils.glide.GlideLoader;
import com.hyphenate.chat.EMImageMessageBody;

/**
 * 图片消息
 */
public class ImageChatRow extends ChatRow {

    private ImageView imageView;

    @Override
    protected View onCreateBubble() {
        // a fixed size, so the row keeps its height while the picture loads
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return imageView;
    }

    @Override
    protected void onSetUpView() {
        // The cast requires the body to be an EMImageMessageBody, so this row may be bound only to
        // image messages.
        GlideLoader.load(context, ((EMImageMessageBody) message.getBody()).getLocalUrl(), imageView);
    }
}

package com.dorlatra.yb.easeui.widget.row;

import android.view.View;
import android.widget.ImageView;

import com.dorlatra.yb.utils.glide.GlideLoader;
import com.hyphenate.chat.EMImageMessageBody;

/**
 * 图片消息
 */
public class ImageChatRow extends ChatRow {

    private ImageView imageView;

    @Override
    protected View onCreateBubble() {
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth((int) (120 * context.getResources().getDisplayMetrics().density));
        imageView.setMaxHeight(imageView.getMaxWidth());
        return imageView;
    }

    @Override
    protected void onSetUpView() {
        GlideLoader.load(context, ((EMImageMessageBody) message.getBody()).getLocalUrl(), imageView);
    }
}

/*
 * Reuses the text bubble for a voice message and shows its length with a trailing double quote
 * mark, so a length of 7 reads 7".
 */
package com.dorlatra.yb.easeui.widget.row;

import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * 语音消息: shows the recording's length.
 */
public class VoiceChatRow extends TextChatRow {

    @Override
    protected void onSetUpView() {
        contentView.setText(((EMVoiceMessageBody) message.getBody()).getLength() + "\"");
    }
}

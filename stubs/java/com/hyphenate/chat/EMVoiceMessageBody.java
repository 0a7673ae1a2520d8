/*
 * Stand-in for the IM SDK's voice body (see EMClient): the recording and its length in seconds.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMMessageBody {

    private final int length;

    /**
     * Nothing here plays the recording, so only its length is kept.
     */
    public EMVoiceMessageBody(File voiceFile, int length) {
        // voiceFile is never read, so even a null file is accepted, while the SDK's voice body
        // keeps the file's path as its local URL.
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}

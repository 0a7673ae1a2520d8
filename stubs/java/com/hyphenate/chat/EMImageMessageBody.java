/*
 * Stand-in for the IM SDK's image body (see EMClient): the picture as a local file.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(File imageFile) {
        // Only the local path is kept; the SDK's image body also carries remote and thumbnail
        // URLs.
        this.localUrl = imageFile.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}

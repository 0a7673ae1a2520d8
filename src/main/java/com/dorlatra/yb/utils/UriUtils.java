/*
 * Turns a file Uri into a file path by taking the path part of the Uri exactly as it stands.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.net.Uri;

public class UriUtils {

    /**
     * The file path of a file Uri, the kind the app makes for its own files.
     */
    public static String getPath(Uri uri, Context context) {
        return uri.getPath();
    }
}

/*
 * Gives a folder under the app's own files and falls back to internal storage when
 * getExternalFilesDir returns null. mkdirs does nothing when the folder already exists.
 */
package com.dorlatra.yb.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The folder sub in the app's own files (on external storage when there is one), created
     * when missing.
     */
    public static File getDir(Context context, String sub) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), sub);
        dir.mkdirs();
        return dir;
    }
}

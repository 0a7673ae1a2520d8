/*
 * Checks runtime permissions for one activity, and an instance is made through with(activity).
 */
package com.dorlatra.yb.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    private final Activity activity;

    private PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtils with(Activity activity) {
        return new PermissionUtils(activity);
    }

    /**
     * True only when every one is granted.
     */
    public boolean hasPermissions(String[] permissions) {
        // The loop stops at the first permission that is not granted, and an empty array gives
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Tells whether the device has a connected network, using the active network that
 * ConnectivityManager reports. When there is no active network that value is null, and the answer
 * is false.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The same check as isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }
}

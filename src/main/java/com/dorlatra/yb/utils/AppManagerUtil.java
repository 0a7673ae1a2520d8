/*
 * Keeps at most one progress dialog, in a static field. showProgress closes any open dialog before
 * it makes a new one. hideProgress, which is also used when a request cannot be sent, closes the
 * dialog later on the main thread.
 */
package com.dorlatra.yb.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one progress dialog that the app shows while it waits.
 */
public class AppManagerUtil {

    private static ProgressDialog progressDialog;

    /**
     * Call this on the main thread, because unlike hideProgress it touches the dialog directly.
     */
    public static void showProgress(Context context, String message, boolean cancelable) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * Ends the progress; safe from any thread.
     */
    public static void hideProgress() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
    }

    /**
     * A request could not be sent: whatever waited on it ends.
     */
    public static void onNetworkUnavailable() {
        hideProgress();
    }

    private static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field means a second hide does nothing.
            progressDialog = null;
        }
    }
}

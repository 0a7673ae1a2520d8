/*
 * Shows short toasts from any thread by posting them to the main looper. Each toast is built from
 * the application context rather than from the context passed in.
 */
package com.dorlatra.yb.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Safe from any thread: the toast is shown on the main thread.
     */
    public static void show(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

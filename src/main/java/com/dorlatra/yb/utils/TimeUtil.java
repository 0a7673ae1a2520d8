/*
 * Counts whole days between now and a time given in milliseconds.
 */
package com.dorlatra.yb.utils;

import android.text.format.DateUtils;

public class TimeUtil {

    /**
     * Whole days from now to time: positive in the future, negative in the past.
     */
    public static long getDaysFromNow(long time) {
        // Integer division cuts toward zero: 36 hours ahead gives 1, and 36 hours back gives -1.
        return (time - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS;
    }
}

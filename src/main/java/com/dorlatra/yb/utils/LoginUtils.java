/*
 * Guards actions that need a login. It reads the session flag and, when the flag is off, shows a
 * toast asking the user to log in first.
 */
package com.dorlatra.yb.utils;

import android.content.Context;

public class LoginUtils {

    /**
     * False, with a toast, while the user is not logged in.
     */
    public static boolean checkLogin(Context context) {
        if (SessionManager.getInstance().isLogin()) {
            return true;
        }
        ToastUtil.show(context, "请先登录");
        return false;
    }
}

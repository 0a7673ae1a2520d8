/*
 * Declares the callbacks a profile presenter uses to reach its view. The view supplies a Context
 * and receives load notices, config and income beans, a text result and a count.
 */
package com.dorlatra.yb.contract;

import android.content.Context;

import com.dorlatra.yb.bean.ConfigBean;
import com.dorlatra.yb.bean.IncomeInfoBean;

/**
 * 个人资料
 */
public interface ProfileContract
{
    interface View
    {
        /**
         * Where the presenter caches and shows its results.
         */
        Context getContext();

        void onDataLoaded();

        /**
         * The user info is cached under "userinfo"; the view reads it from there.
         */
        void loadUserInfo();

        void onConfigLoaded(ConfigBean config);

        void onIncomeLoaded(IncomeInfoBean bean);

        void onTextResult(String text);

        void onCountResult(int count);
    }
}

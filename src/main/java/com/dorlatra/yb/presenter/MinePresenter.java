/*
 * Fetches the profile's config, user info and income from the app server, uploads the avatar and
 * photos, and hands each result to the attached view. Every request takes its context from the
 * view, so attachView must be called before any load or upload. All paths that return a user end
 * in showUserInfo, which caches the user, marks the session logged in and asks the view to redraw
 * from the cache. The config is cached under "configinfo" before the view gets it, while the
 * income goes straight to the view.
 */
package com.dorlatra.yb.presenter;

import com.dorlatra.yb.bean.ConfigBean;
import com.dorlatra.yb.bean.IncomeInfoBean;
import com.dorlatra.yb.bean.UserInfo;
import com.dorlatra.yb.callback.FileResponseCallback;
import com.dorlatra.yb.callback.ResponseCallback;
import com.dorlatra.yb.config.AppConfig;
import com.dorlatra.yb.contract.ProfileContract;
import com.dorlatra.yb.http.HttpUtil;
import com.dorlatra.yb.utils.AppManagerUtil;
import com.dorlatra.yb.utils.CacheUtils;
import com.dorlatra.yb.utils.SessionManager;

import java.io.File;
import java.util.List;

/**
 * 我的: loads the config, user info and income from the app server and uploads the avatar and
 * photos. A failure is told to the user by the callbacks.
 */
public class MinePresenter
{
    private ProfileContract.View view;

    public void attachView(ProfileContract.View view)
    {
        this.view = view;
    }

    public void loadConfig()
    {
        HttpUtil.get(view.getContext(), AppConfig.BASE_URL + "/config", new ResponseCallback<ConfigBean>(view.getContext())
        {
            @Override
            public void onSuccess(ConfigBean config)
            {
                // The config is cached before the view is told, so a read of "configinfo" from
                // inside onConfigLoaded already finds the new value.
                CacheUtils.put(view.getContext(), "configinfo", config);
                view.onConfigLoaded(config);
            }
        });
    }

    public void loadUserInfo()
    {
        HttpUtil.get(view.getContext(), AppConfig.BASE_URL + "/user/info", new ResponseCallback<UserInfo>(view.getContext())
        {
            @Override
            public void onSuccess(UserInfo user)
            {
                showUserInfo(user);
            }
        });
    }

    public void loadIncome()
    {
        HttpUtil.get(view.getContext(), AppConfig.BASE_URL + "/user/income", new ResponseCallback<IncomeInfoBean>(view.getContext())
        {
            @Override
            public void onSuccess(IncomeInfoBean bean)
            {
                // The income is handed on as it is and is not cached.
                view.onIncomeLoaded(bean);
            }
        });
    }

    /**
     * 上传头像: the server answers the user info with the new avatar.
     */
    public void uploadAvatar(File avatar)
    {
        HttpUtil.uploadFile(view.getContext(), AppConfig.BASE_URL + "/user/avatar", avatar, new FileResponseCallback<UserInfo>(view.getContext())
        {
            @Override
            public void onSuccess(UserInfo user)
            {
                showUserInfo(user);
            }
        });
    }

    /**
     * 上传相册: called off the main thread, while the view shows a progress.
     */
    public void uploadPhotos(List<File> photos)
    {
        HttpUtil.uploadFiles(view.getContext(), AppConfig.BASE_URL + "/user/photos", photos, new FileResponseCallback<UserInfo>(view.getContext())
        {
            @Override
            public void onSuccess(UserInfo user)
            {
                // The progress is hidden before the user is shown. hideProgress posts to the main
                // thread, so this works whatever thread the callback runs on.
                AppManagerUtil.hideProgress();
                showUserInfo(user);
            }
        });
    }

    /**
     * Caches the user under "userinfo", where the view reads it, and marks the session logged in.
     */
    private void showUserInfo(UserInfo user)
    {
        // The order matters: the cache and the login flag are set before view.loadUserInfo, which
        // reads the user back from the cache.
        CacheUtils.put(view.getContext(), "userinfo", user);
        SessionManager.getInstance().setLogin(true);
        view.loadUserInfo();
    }
}

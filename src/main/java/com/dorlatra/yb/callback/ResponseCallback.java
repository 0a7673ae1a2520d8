/*
 * Turns an OkGo response into T by reading the body as text and handing it, with the captured
 * type, to JsonUtil. Success handling is left to subclasses; failure shows a toast and hides the
 * app's progress indicator.
 */
package com.dorlatra.yb.callback;

import android.content.Context;

import com.dorlatra.yb.utils.AppManagerUtil;
import com.dorlatra.yb.utils.JsonUtil;
import com.dorlatra.yb.utils.ToastUtil;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the server's JSON answer into T, the subclass's type argument
 * (new ResponseCallback&lt;UserInfo&gt;(context) { ... }). onSuccess and onError run on the main
 * thread.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    private final Context context;
    /**
     * The type is read once, at construction, from the direct generic superclass. A subclass of
     * ResponseCallback<List<UserInfo>> therefore yields the full parameterised type, not just
     * List.
     */
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public ResponseCallback(Context context) {
        this.context = context;
    }

    @Override
    public T convertResponse(Response response) throws IOException {
        // string() consumes the body, so it can be read only once.
        return JsonUtil.fromJson(response.body().string(), type);
    }

    /**
     * Tells the user, and ends the progress that may wait on the request.
     */
    @Override
    public void onError(Exception e) {
        ToastUtil.show(context, "请求失败：" + e.getMessage());
        AppManagerUtil.hideProgress();
    }
}

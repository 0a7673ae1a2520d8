/*
 * Static helpers that send OkGo requests tagged with the caller's context and hand the response to
 * the given callback. Each first checks the network: with no connection it shows a toast instead,
 * and the callback is never invoked. All but uploadFiles then record the current time under
 * "lastActiveTime" in CacheUtils, whether or not a request was sent.
 */
package com.dorlatra.yb.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.dorlatra.yb.callback.FileResponseCallback;
import com.dorlatra.yb.callback.ResponseCallback;
import com.dorlatra.yb.utils.AppManagerUtil;
import com.dorlatra.yb.utils.CacheUtils;
import com.dorlatra.yb.utils.JsonUtil;
import com.dorlatra.yb.utils.LogUtil;
import com.dorlatra.yb.utils.NetworkUtil;
import com.dorlatra.yb.utils.ToastUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HttpUtil {

    /**
     * post json
     */
    public static <T> void postJson(final Context context, final String url, String jsonData, ResponseCallback<T> callback) {
        Log.d("OkGoUtil", "method post");
        if (NetworkUtil.isConnected(context)) {
            // Tagging by context lets the requests of one screen be cancelled together through
            // OkGo's tag cancel.
            OkGo.<T>post(url).tag(context).upJson(JsonUtil.toJson(jsonData))
                    .execute(callback);
        } else {
            ToastUtil.show(context, "网络连接错误!");
        }
        // Recorded even when no request went out, so it stamps the call rather than a completed
        // request.
        CacheUtils.put(context, "lastActiveTime", System.currentTimeMillis());
    }

    /**
     * get
     */
    public static <T> void get(final Context context, final String url, ResponseCallback<T> callback) {
        LogUtil.debug("OkGoUtil", "method get" + url);
        // The url is used as given; query parameters go through getWithParams.
        if (NetworkUtil.isConnected(context)) {
            OkGo.<T>get(url)
                    .tag(context)
                    .execute(callback);
        } else {
            ToastUtil.show(context, "网络连接错误!");
        }
        CacheUtils.put(context, "lastActiveTime", System.currentTimeMillis());
    }

    /**
     * get，参数拼接到url上
     */
    public static <T> void getWithParams(final Context context, final String url, Map<String, String> params, ResponseCallback<T> callback) {
        if (NetworkUtil.isConnected(context)) {
            final StringBuilder urlBuilder = new StringBuilder(url);
            // A null or empty map adds no "?", so the url is sent unchanged.
            if (params != null && params.size() > 0) {
                urlBuilder.append("?");
                // Query order follows the map's iteration order, each key and value URL-encoded.
                // For example, {a=1, b=x&y} gives url?a=1&b=x%26y.
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    urlBuilder.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
                }
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);//除去最后一个&
            }
            LogUtil.debug("OkGoUtil", "method get" + urlBuilder.toString());
            OkGo.<T>get(urlBuilder.toString())
                    .tag(context)
                    .execute(callback);
        } else {
            ToastUtil.show(context, "网络连接错误!");
        }
        CacheUtils.put(context, "lastActiveTime", System.currentTimeMillis());
    }

    /**
     * post 上传单个文件
     */
    @SuppressWarnings("unchecked")
    public static <T> void uploadFile(final Context context, final String url, File file, FileResponseCallback<T> callback) {
        Log.d("OkGoUtil", "method post");
        if (NetworkUtil.isConnected(context)) {
            // The file goes as a multipart part named "files", the same field name that
            // uploadFiles uses for its list.
            OkGo.<T>post(url)
                    .tag(context)
                    .params("files", file)
                    .isMultipart(true)
                    .execute(callback);
        } else {
            ToastUtil.show(context, "网络连接错误!");
        }
        CacheUtils.put(context, "lastActiveTime", System.currentTimeMillis());
    }

    /**
     * post 上传多个文件
     */
    @SuppressWarnings("unchecked")
    public static <T> void uploadFiles(final Context context, final String url, List<File> files, FileResponseCallback<T> callback) {
        // A null context returns at once, before the network check, so neither the toast nor the
        // callback happens.
        if (context == null) return;
        if (NetworkUtil.isConnected(context)) {
            OkGo.<T>post(url)
                    .tag(context)
                    .addFileParams("files", files)
                    .isMultipart(true)
                    .execute(callback);
        } else {
            // Offline, this method also calls AppManagerUtil.onNetworkUnavailable and, unlike the
            // others, records no lastActiveTime.
            ToastUtil.show(context, "网络连接错误!");
            AppManagerUtil.onNetworkUnavailable();
        }
    }
}

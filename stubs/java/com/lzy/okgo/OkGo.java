/*
 * Stand-in for OkGo (com.lzy.okgo), which no registry here serves: only the calls HttpUtil makes.
 * Each request runs on OkHttp; the callback's answer is delivered on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkGo {

    private static final OkHttpClient client = new OkHttpClient();

    public static <T> Request<T> get(String url) {
        return new Request<>(url, false);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>(url, true);
    }

    public static class Request<T> {
        private final String url;
        private final boolean post;
        private Object tag;
        private String json;
        private boolean multipart;
        private final List<String> fileKeys = new ArrayList<>();
        private final List<File> files = new ArrayList<>();

        Request(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public Request<T> tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Request<T> upJson(String json) {
            this.json = json;
            return this;
        }

        public Request<T> params(String key, File file) {
            fileKeys.add(key);
            files.add(file);
            return this;
        }

        public Request<T> addFileParams(String key, List<File> files) {
            for (File file : files) {
                params(key, file);
            }
            return this;
        }

        public Request<T> isMultipart(boolean multipart) {
            this.multipart = multipart;
            return this;
        }

        public void execute(final Callback<T> callback) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
            if (post) {
                builder.post(body());
            }
            client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code() + " " + r.body().string());
                        }
                        deliver(callback, callback.convertResponse(r), null);
                    } catch (Exception e) {
                        deliver(callback, null, e);
                    }
                }
            });
        }

        /**
         * Files given without isMultipart(true) are left out here and an empty form is sent,
         * unlike OkGo, which sends a multipart body whenever files are added.
         */
        private RequestBody body() {
            if (json != null) {
                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            }
            // A form without files has no part to send: it goes as an empty form.
            if (!multipart || files.isEmpty()) {
                return new FormBody.Builder().build();
            }
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                form.addFormDataPart(fileKeys.get(i), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            return form.build();
        }
    }

    private static <T> void deliver(final Callback<T> callback, final T body, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}

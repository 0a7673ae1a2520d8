/*
 * Stand-in for OkGo's callback (see OkGo): convertResponse runs on OkHttp's thread,
 * onSuccess and onError on the main thread.
 */
package com.lzy.okgo.callback;

public interface Callback<T> {

    T convertResponse(okhttp3.Response response) throws Exception;

    void onSuccess(T body);

    void onError(Exception e);
}

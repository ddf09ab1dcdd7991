/*
 * Stand-in for the okhttputils library's Callback: parseNetworkResponse runs on OkHttp's thread,
 * onResponse and onError on the main thread (see RequestCall).
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}

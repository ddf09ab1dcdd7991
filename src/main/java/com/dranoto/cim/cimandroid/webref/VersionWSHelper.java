/*
 * Wraps the version-check web service. checkVersion sends the package name as JSON text through
 * CommonWSHelper, parses the reply into a WSResult of Version, and hands the whole result, or the
 * request error, to the caller's callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Version;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本相关web服务
 */
public class VersionWSHelper {
    /**
     * Log tag, the class's simple name.
     */
    private static final String TAG = VersionWSHelper.class.getSimpleName();

    /**
     * 检查最新版本。Unlike the other helpers, the callback gets the whole WSResult<Version>, since
     * the caller reads its errorCode.
     *
     * @param packageName 应用包名
     * @param callback    callback
     */
    public static void checkVersion(String packageName, final Callback callback) {
        // The only parameter, sent as a one-key JSON object.
        Map<String, String> params = new HashMap<>();
        params.put("packageName", packageName);
        // The reply arrives as text; parsing happens below, in onResponse.
        CommonWSHelper.okHttpHelp("/version/checkVersion", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                // Logs, then passes the same request and exception on unchanged.
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                // The TypeToken keeps the Version type argument; with a plain WSResult class, Gson
                // would leave the data as a map.
                WSResult<Version> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Version>>() {
                }.getType());
                // Calls onResponse directly with the parsed object, so the caller's
                // parseNetworkResponse isn't used.
                callback.onResponse(wsResult);
            }
        });
    }
}

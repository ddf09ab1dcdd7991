/*
 * Requests every link from the server with an empty JSON body and hands the list parsed from the
 * reply's data field to the caller's callback. Network errors are logged and passed to that same
 * callback unchanged.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Link;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkWSHelper {

    private static final String TAG = LinkWSHelper.class.getSimpleName();

    /**
     * 获得所有友情链接
     *
     * @param callback callback
     */
    public static void getAll(Callback callback) {
        Map<String, String> params = new HashMap<>();
        CommonWSHelper.okHttpHelp("/link/getAll", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Link>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Link>>>() {
                }.getType());
                List<Link> links = wsResult.getData();
                // The caller's onResponse receives a List<Link> object, which is null when the
                // reply carries no data.
                callback.onResponse(links);
            }
        });
    }
}

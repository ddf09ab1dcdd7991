/*
 * Fetches push messages from the server, either the full latest set or, incrementally, those after
 * a given timestamp. Both methods send a JSON body through CommonWSHelper.okHttpHelp, parse the
 * data field as a List<Push>, and pass that list or any network error straight to the caller's
 * callback. Neither method logs or stores anything locally.
 */
package com.dranoto.cim.cimandroid.webref;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Push;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送相关web服务
 */
public class PushWSHelper {

    private static final String TAG = PushWSHelper.class.getSimpleName();

    /**
     * 获取最新push
     *
     * @param callback callback
     */
    public static void getLatest(Callback callback) {
        // No parameters are sent, so the body is the empty JSON object "{}".
        Map<String, String> params = new HashMap<>();
        CommonWSHelper.okHttpHelp("/push/getLatest", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors go to the caller without being logged here, so the caller is the only
                // place a failure shows.
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Push>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Push>>>() {
                }.getType());
                List<Push> pushes = wsResult.getData();
                callback.onResponse(pushes);
            }
        });
    }

    /**
     * 根据最后更新时间获取最新push
     *
     * @param lastUpdateTime 最后一次更新时间的时间戳
     * @param callback       callback
     */
    public static void getLatestInc(long lastUpdateTime, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The timestamp travels as decimal text inside the JSON, e.g. 0 becomes
        // {"lastUpdateTime":"0"}, which the server has to accept as a string.
        params.put("lastUpdateTime", String.valueOf(lastUpdateTime));
        CommonWSHelper.okHttpHelp("/push/getLatestInc", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Push>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Push>>>() {
                }.getType());
                List<Push> pushes = wsResult.getData();
                // The caller gets a List<Push>, or null if the reply carried no data.
                callback.onResponse(pushes);
            }
        });
    }
}

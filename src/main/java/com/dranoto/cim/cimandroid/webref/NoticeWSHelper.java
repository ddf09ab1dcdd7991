/*
 * Asks the server for the latest notices with an empty JSON body, parses the data field as a list
 * of Notice, and passes that list to the caller's callback. Errors are logged and forwarded to the
 * same callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Notice;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeWSHelper {

    private static final String TAG = NoticeWSHelper.class.getSimpleName();

    /**
     * 获取最新的Notice
     *
     * @param callback 返回值
     */
    public static void getLatest(Callback callback) {
        Map<String, String> params = new HashMap<>();
        CommonWSHelper.okHttpHelp("/notice/getLatest", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Notice>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Notice>>>() {
                }.getType());
                List<Notice> notices = wsResult.getData();
                // The callback receives a List<Notice> object rather than the JSON string; it is
                // null when the reply has no data.
                callback.onResponse(notices);
            }
        });
    }
}

/*
 * Submits a user's feedback without reporting back. add copies seven Feedback fields into a map
 * and posts it as JSON to /feedback/add. It logs only the message of an error and ignores the
 * reply body, and because callers get no callback they cannot learn whether the post succeeded.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.dranoto.cim.cimandroid.model.Feedback;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class FeedbackWSHelper {

    private static final String TAG = FeedbackWSHelper.class.getSimpleName();

    public static void add(Feedback feedback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userId", feedback.getUserId());
        hashMap.put("email", feedback.getEmail());
        hashMap.put("name", feedback.getName());
        hashMap.put("phone", feedback.getPhone());
        hashMap.put("qq", feedback.getQq());
        hashMap.put("wechat", feedback.getWechat());
        hashMap.put("content", feedback.getContent());

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/feedback/add", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(String s) {
            }
        });
    }
}

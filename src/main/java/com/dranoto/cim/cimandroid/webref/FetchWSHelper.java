/*
 * Asks the server about newer content using three locally known timestamps and gets back one
 * integer. checkNewData sends the three longs as decimal strings, parses the reply as
 * WSResult<Integer> and passes the number to the callback. Errors go straight to the callback
 * without being logged.
 */
package com.dranoto.cim.cimandroid.webref;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FetchWSHelper {
    public static void checkNewData(long latestPush, long latestJournal, long latestSpecial, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("latestPush", String.valueOf(latestPush));
        hashMap.put("latestJournal", String.valueOf(latestJournal));
        hashMap.put("latestSpecial", String.valueOf(latestSpecial));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/fetch/checkNewData", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();

                Type listType = new TypeToken<WSResult<Integer>>() {
                }.getType();

                WSResult<Integer> result = gson.fromJson(s, listType);
                // A missing envelope or missing data becomes 0 instead of null, so onResponse
                // always hands the caller an int; a reply whose data is null yields 0.
                int res = (result != null && result.getData() != null) ? result.getData() : 0;
                callback.onResponse(res);
            }
        });
    }
}

/*
 * Fetches every advertisement from the server. getAll posts an empty JSON object "{}" through
 * CommonWSHelper.okHttpHelp, parses the reply as a WSResult envelope and passes only its data list
 * to the caller's callback. Failures are logged and then forwarded unchanged to the same callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Advertisement;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AdvertisementWSHelper {

    private static final String TAG = AdvertisementWSHelper.class.getSimpleName();

    public static void getAll(final Callback callback) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/ad/getAll", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // Advertisement objects for the list elements instead of generic maps.
                Type listType = new TypeToken<WSResult<List<Advertisement>>>() {
                }.getType();
                WSResult<List<Advertisement>> result = gson.fromJson(s, listType);
                List<Advertisement> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

}

/*
 * Wraps three article-menu endpoints. Each method puts its arguments into a map, turns it into a
 * JSON body with Gson and posts it via CommonWSHelper.okHttpHelp. On reply it unwraps the WSResult
 * envelope and hands its data to the caller's callback: a single ArticleMenu for getById, and a
 * list for getAll and getAllInc. Errors are logged under TAG and then forwarded to the callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleMenuWSHelper {

    private static final String TAG = ArticleMenuWSHelper.class.getSimpleName();

    /**
     * Sends {"menuId": menuId} and delivers one ArticleMenu object, not a list, so the TypeToken
     * below names WSResult<ArticleMenu>.
     */
    public static void getById(String menuId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("menuId", menuId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/articlemenu/getById", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<ArticleMenu>>() {
                }.getType();
                WSResult<ArticleMenu> result = gson.fromJson(s, listType);
                ArticleMenu res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Posts an empty map, so the body is "{}" and the request carries no filter.
     */
    public static void getAll(final Callback callback) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/articlemenu/getAll", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<ArticleMenu>>>() {
                }.getType();
                WSResult<List<ArticleMenu>> result = gson.fromJson(s, listType);
                List<ArticleMenu> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Like getAll, but it also sends lastUpdateTime as decimal text: 1234 becomes
     * {"lastUpdateTime":"1234"}, a JSON string rather than a number.
     */
    public static void getAllInc(long lastUpdateTime, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("lastUpdateTime", "" + lastUpdateTime);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/articlemenu/getAllInc", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The list type has to be captured by a TypeToken subclass; with a plain
                // List.class the elements would come back as maps, not ArticleMenu objects.
                Type listType = new TypeToken<WSResult<List<ArticleMenu>>>() {
                }.getType();
                WSResult<List<ArticleMenu>> result = gson.fromJson(s, listType);
                List<ArticleMenu> res = result.getData();
                callback.onResponse(res);
            }
        });
    }
}

/*
 * Fetches topics from the server by id, as a full list, or incrementally after a timestamp, and
 * builds full cover image URLs from stored cover paths. The three fetch methods post a JSON body
 * through CommonWSHelper.okHttpHelp, parse the data field as one Special or a list, and pass that
 * result or any error straight to the caller's callback without logging. getCoverFullUrl makes no
 * request; it joins the server base address with a path and strips the resize segment.
 */
package com.dranoto.cim.cimandroid.webref;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Special;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题相关web服务
 */
public class SpecialWSHelper {

    private static final String TAG = SpecialWSHelper.class.getSimpleName();

    /**
     * 根据id获取专题
     *
     * @param specialId 专题id
     */
    public static void getById(String specialId, Callback callback) {
        // A null specialId is left out of the JSON by Gson's default handling of null map values.
        Map<String, String> params = new HashMap<>();
        params.put("specialId", specialId);
        CommonWSHelper.okHttpHelp("/special/getById", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors reach the caller without being logged here.
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<Special> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Special>>() {
                }.getType());
                // The callback receives a Special object, or null if the reply has no data.
                Special special = wsResult.getData();
                callback.onResponse(special);
            }
        });

    }

    /**
     * 获取所有专题列表
     */
    public static void getAll(Callback callback) {
        Map<String, String> params = new HashMap<>();
        // No filter is sent, so the body is "{}" and the server returns every topic.
        CommonWSHelper.okHttpHelp("/special/getAll", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Special>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Special>>>() {
                }.getType());
                List<Special> specials = wsResult.getData();
                callback.onResponse(specials);
            }
        });

    }

    /**
     * 根据最后更新时间获取所有专题列表
     *
     * @param lastUpdateTime 最后一次更新时间的时间戳
     * @param callback       callback
     */
    public static void getAllInc(long lastUpdateTime, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The timestamp is sent as decimal text, e.g. 0 becomes "0".
        params.put("lastUpdateTime", String.valueOf(lastUpdateTime));
        CommonWSHelper.okHttpHelp("/special/getAllInc", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Special>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Special>>>() {
                }.getType());
                List<Special> specials = wsResult.getData();
                // The caller gets only the topics the server returns for that timestamp, as a
                // List<Special> that may be null.
                callback.onResponse(specials);

            }
        });

    }

    /**
     * 根据封面路径获得封面完整路径
     *
     * @param coverPath 封面路径
     * @return 封面完整路径
     */
    public static String getCoverFullUrl(String coverPath) {
        // The base comes from the system property "cim.server" when set, otherwise from the
        // built-in default, and is joined to coverPath with one slash; a path that already starts
        // with "/" therefore yields a double slash, and a null path becomes the text "null".
        String coverFullUrl = String.format("%s/%s", System.getProperty("cim.server", "http://cim.example"), coverPath);
        // String.replace removes every occurrence, so "covers/resize_180x180/a.jpg" becomes
        // "covers/a.jpg" after the base.
        if (coverFullUrl.contains("/resize_180x180")) {
            coverFullUrl = coverFullUrl.replace("/resize_180x180", "");
        }

        return coverFullUrl;
    }

}

/*
 * Calls the journal endpoints and builds cover URLs. Most methods share one path: arguments go
 * into a map, Gson turns it into a JSON body, and CommonWSHelper.okHttpHelp posts it. The WSResult
 * reply is then unwrapped, and its data, one Journal or a List<Journal>, goes to the caller's
 * Callback. getAllYears takes no callback and instead stores the year list through ShareUtil,
 * while getCoverFullUrl makes no request and only builds a URL from the server base.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JournalWSHelper {

    private static final String TAG = JournalWSHelper.class.getSimpleName();

    /**
     * Errors are only logged, and a successful reply is passed to ShareUtil rather than returned
     * to any caller.
     */
    public static void getAllYears() {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getAllYears", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Integer>>>() {
                }.getType();
                WSResult<List<Integer>> result = gson.fromJson(s, listType);
                List<Integer> res = result.getData();
                // A reply without data stops here, so this call stores nothing.
                if (res == null) return;

                Log.e("jihe", "" + res.size());
                // The list is stored as its toString() text, such as [1, 2, 3], so whatever reads
                // it must parse that bracketed, comma-and-space separated form.
                ShareUtil.setStringData("year", res.toString(), "data1");
                Log.d("666", "ShareUtil  储存年份成功");
            }
        });
    }


    /**
     * Sends {"journalId": journalId} and expects a single Journal in the envelope.
     */
    public static void getById(String journalId, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("journalId", journalId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getById", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<Journal>>() {
                }.getType();
                WSResult<Journal> result = gson.fromJson(s, listType);
                Journal res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Posts an empty body "{}" and reads back every journal as a List<Journal>.
     */
    public static void getAll(final Callback callback) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getAll", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Journal>>>() {
                }.getType();
                WSResult<List<Journal>> result = gson.fromJson(s, listType);
                // Only getData() is passed on; the rest of the envelope is not inspected.
                List<Journal> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * lastUpdateTime goes out as decimal text via String.valueOf, so 1234 becomes "1234". Unlike
     * most methods here, a failure is forwarded without being logged.
     */
    public static void getAllInc(long lastUpdateTime, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("lastUpdateTime", String.valueOf(lastUpdateTime));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getAllInc", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Journal>>>() {
                }.getType();
                WSResult<List<Journal>> result = gson.fromJson(s, listType);
                List<Journal> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Uses the same empty body and list result as getAll, posted to /journal/getLatest.
     */
    public static void getLatest(final Callback callback) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getLatest", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Journal>>>() {
                }.getType();
                WSResult<List<Journal>> result = gson.fromJson(s, listType);
                List<Journal> res = result.getData();
                callback.onResponse(res);
            }
        });
    }


    /**
     * Each Integer is sent as text by concatenation, so langCode 2 becomes "2", and a null
     * argument becomes "null" rather than being left out.
     */
    public static void getByCondition(Integer year, Integer langCode, Integer liveIssue, final Callback callback) {
        Map<String, Object> hashMap = new HashMap<String, Object>();
        // userId and sessionId are fixed literals, the same on every call, and do not depend on
        // the arguments.
        String userId = "123456";
        String sessionId = "session id";

        hashMap.put("userId", userId);
        hashMap.put("sessionId", sessionId);
        hashMap.put("year", "" + year);
        hashMap.put("langCode", "" + langCode);
        hashMap.put("liveIssue", "" + liveIssue);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);

        CommonWSHelper.okHttpHelp("/journal/getByCondition", jsonStr, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                Type listType = new TypeToken<WSResult<List<Journal>>>() {
                }.getType();
                WSResult<List<Journal>> result = gson.fromJson(s, listType);
                List<Journal> res = result.getData();
                callback.onResponse(res);
            }
        });
    }

    /**
     * Follows the same rule as ArticleWSHelper.getCoverFullUrl: base plus "/" plus coverPath, with
     * every "/resize_180x180" segment removed, so "c/resize_180x180/x.png" becomes
     * "<server>/c/x.png". Changing one copy leaves the other on the old rule.
     */
    public static String getCoverFullUrl(String coverPath) {
        String coverUrl = String.format("%s/%s", System.getProperty("cim.server", "http://api.journal.example"), coverPath);

        if (coverUrl.contains("/resize_180x180")) {
            coverUrl = coverUrl.replace("/resize_180x180", "");
        }

        return coverUrl;
    }
}

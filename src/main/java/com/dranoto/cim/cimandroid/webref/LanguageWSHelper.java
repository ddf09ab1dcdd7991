/*
 * Fetches the language list from the server and, only when the local language table is still
 * empty, stores that list; it also fetches one language by id for a caller. Both methods turn a
 * string map into a JSON body with Gson, post it through CommonWSHelper.okHttpHelp, and parse the
 * reply into a WSResult whose data field holds the payload. getAll reports nothing back to its
 * caller: its result shows up only in the local database and the log, while getById passes the
 * parsed Language to the caller's callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语种相关web服务
 */
public class LanguageWSHelper {

    private static final String TAG = LanguageWSHelper.class.getSimpleName();

    /**
     * 获取全部语言列表，本地数据库为空时保存
     */
    public static void getAll() {
        Map<String, String> params = new HashMap<>();
        // The map has no entries, so Gson sends an empty JSON object "{}" as the body.
        CommonWSHelper.okHttpHelp("/language/getAll", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson
                // builds Language objects inside the list rather than plain maps.
                WSResult<List<Language>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Language>>>() {
                }.getType());
                List<Language> languages = wsResult.getData();
                Log.i(TAG, "languages: " + (languages == null ? 0 : languages.size()));
                DataBaseUtil dataBaseUtil = new DataBaseUtil();
                List<Language> languageRes = dataBaseUtil.QueryLanguage();
                // The list is seeded only when the table has no rows; once any language is stored,
                // later replies are logged and then dropped, so server-side changes never reach a
                // seeded table.
                if (languageRes.size() == 0) {//判断是否保存数据
                    if (languages == null) return;
                    for (int i = 0; i < languages.size(); i++) {
                        // Each id is the millisecond clock read at that pass plus the index; if
                        // the clock reads 1000 on every pass, three languages get ids 1000, 1001
                        // and 1002, which keeps ids apart even within one millisecond.
                        languages.get(i).setId(new Date().getTime() + i);
                        dataBaseUtil.AddLanguageRes(languages.get(i));
                        Log.e(TAG, "onResponse: 语言添加数据库成功");
                    }
                }

            }
        });

    }

    /**
     * 根据语言id获取语言信息
     *
     * @param languageId 语言id
     */
    public static void getById(Integer languageId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null languageId into the text "null" instead of leaving the
        // field out.
        params.put("languageId", "" + languageId);
        CommonWSHelper.okHttpHelp("/language/getById", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<Language> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Language>>() {
                }.getType());
                Language language = wsResult.getData();
                // The callback receives a Language object, not the JSON string, and gets null when
                // the reply has no data field.
                callback.onResponse(language);
            }
        });
    }
}

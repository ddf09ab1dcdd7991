/*
 * Wraps the study-record endpoints: adding a record, removing one, and looking records up by user,
 * by id, by user and type, or by the full user, reference and type combination. Each method puts
 * its arguments into a string map, lets Gson turn it into the JSON body for
 * CommonWSHelper.okHttpHelp, parses the reply into a WSResult holding one Record or a list, and
 * passes that data to the caller's callback. Errors are logged and forwarded, except in remove,
 * which takes no callback and so never tells the caller whether the removal worked.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.model.Record;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习记录相关web服务
 */
public class RecordWSHelper {

    private static final String TAG = RecordWSHelper.class.getSimpleName();

    /**
     * 添加学习记录
     *
     * @param record   添加的学习记录
     * @param callback callback
     */
    public static void add(Record record, String sessionId, Callback callback) {
        // The record's own fields describe what is recorded; the session id comes in as a separate
        // argument and is not read from the record.
        Map<String, String> params = new HashMap<>();
        params.put("userId", record.getUserId());
        params.put("refType", record.getRefType());
        params.put("refId", record.getRefId());
        params.put("recordType", record.getRecordType());
        // With Gson's default settings null map values are left out of the JSON, so this entry
        // adds no content field, and any other null value here is omitted in the same way.
        params.put("content", null);
        params.put("sessionId", sessionId);

        CommonWSHelper.okHttpHelp("/record/add", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

                Log.e(TAG, "onError: " + e.getMessage());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<Record> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Record>>() {
                }.getType());
                Record addedRecord = wsResult.getData();
                // The callback gets the Record parsed from the server's reply, not the record
                // passed in, so anything the server filled in is only on this returned object.
                callback.onResponse(addedRecord);

            }
        });


    }

    /**
     * 移除学习记录
     *
     * @param recordId 把recordId传给服务器即可
     */
    public static void remove(Integer recordId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on a null Integer yields the text "null", which is what would then be
        // sent.
        params.put("recordId", String.valueOf(recordId));
        // The reply body is ignored and errors are only logged, so a caller cannot tell success
        // from failure.
        CommonWSHelper.okHttpHelp("/record/remove", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * 根据userId获取学习记录
     *
     * @param userId   userId
     * @param callback callback
     */
    public static void getByUserId(String userId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Only the user id is sent; the server decides which of that user's records to return.
        params.put("userId", userId);
        CommonWSHelper.okHttpHelp("/record/getByUserId", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

                Log.e(TAG, "onError: " + e.getMessage());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Record>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Record>>>() {
                }.getType());
                List<Record> records = wsResult.getData();
                // The callback receives a List<Record>, which is null when the reply has no data.
                callback.onResponse(records);


            }
        });


    }

    /**
     * 根据id获取学习记录
     *
     * @param recordId recordId
     * @param callback callback
     */
    public static void getById(Integer recordId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Concatenation turns a null recordId into the text "null" rather than dropping the field.
        params.put("recordId", "" + recordId);
        CommonWSHelper.okHttpHelp("/record/getById", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<Record> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Record>>() {
                }.getType());
                Record record = wsResult.getData();
                callback.onResponse(record);

            }
        });

    }

    /**
     * 根据用户和记录类型获取学习记录
     *
     * @param userId     userId
     * @param recordType recordType
     * @param callback   callback
     */
    public static void getByUserAndType(String userId, String recordType, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // A null recordType is left out of the JSON by Gson rather than sent as an empty value.
        params.put("recordType", recordType);
        CommonWSHelper.okHttpHelp("/record/getByUserAndType", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<List<Record>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Record>>>() {
                }.getType());
                List<Record> records = wsResult.getData();
                callback.onResponse(records);
            }
        });


    }

    /**
     * 获取单个学习记录
     *
     * @param userId     userId
     * @param refType    refType
     * @param refId      refId
     * @param recordType recordType
     * @param callback   callback
     */
    public static void getSingleByUserAndType(String userId, String refType, String refId, String recordType, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("refType", refType);
        params.put("refId", refId);
        params.put("recordType", recordType);
        // The four fields together pick out one record, so the reply is parsed as a single Record
        // rather than a list.
        CommonWSHelper.okHttpHelp("/record/getSingleByUserAndType", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                callback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                WSResult<Record> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<Record>>() {
                }.getType());
                Record record = wsResult.getData();
                // The callback receives a single Record, or null when the server reports no
                // matching record.
                callback.onResponse(record);
            }
        });
    }
}

/*
 * Fetches all journals, specials and nationalities from the web services and stores them locally.
 * Each call is asynchronous and returns at once. A journal or special response is cast to a list,
 * and each item gets a fresh id before being added to the database. Errors are ignored, so nothing
 * is stored when a request fails.
 */
package com.dranoto.cim.cimandroid.utils;

import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.NationalityWSHelper;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * 首次启动时从网络获取数据存入本地数据库
 */
public class DataUtil {

    /**
     * 获取所有期刊
     */
    public static void getJournal() {
        // Storing happens in the callback on the helper's response, not in this method.
        JournalWSHelper.getAll(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            // A failed request just leaves the table as it was.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                // Unchecked cast; the response is expected to be the list of journals.
                List<Journal> journals = (List<Journal>) response;
                if (journals != null) {
                    // The index keeps the ids of one batch apart.
                    long time = new Date().getTime();
                    for (int i = 0; i < journals.size(); i++) {
                        // Ids are the current time in milliseconds plus the index, e.g. time
                        // 1000000 with three journals gives 1000000, 1000001 and 1000002.
                        journals.get(i).setId(time + i);
                        // Rows are added one by one, in list order.
                        new DataBaseUtil().AddJournalRes(journals.get(i));
                    }
                }
            }
        });
    }

    /**
     * 获取所有专题
     */
    public static void getSpecial() {
        SpecialWSHelper.getAll(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                List<Special> specials = (List<Special>) response;
                if (specials != null) {
                    // Same id scheme as for journals: one timestamp, plus the index of each item.
                    long time = new Date().getTime();
                    for (int i = 0; i < specials.size(); i++) {
                        specials.get(i).setId(time + i);
                        new DataBaseUtil().addSpecialRes(specials.get(i));
                    }
                }
            }
        });
    }

    /**
     * 获取所有国家信息：NationalityWSHelper stores the rows itself.
     */
    public static void getNationality() {
        // The response body is not used here.
        NationalityWSHelper.getAll(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}

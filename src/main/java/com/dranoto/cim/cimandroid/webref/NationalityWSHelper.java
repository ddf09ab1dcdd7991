/*
 * Downloads all nationalities, hands the raw JSON to the caller, then parses that same reply and
 * writes each entry into the local nationality table through the shared DataBaseManager session.
 * Errors are logged under MineFragment's tag and forwarded to the caller.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Nationality;
import com.dranoto.cim.cimandroid.ui.fragment.MineFragment;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国籍相关web服务
 */
public class NationalityWSHelper {

    /**
     * 获得所有国籍信息
     *
     * @param stringCallback 返回值
     */
    public static void getAll(StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();
        CommonWSHelper.okHttpHelp("/nationality/getAll", new Gson().toJson(params), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(MineFragment.TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(MineFragment.TAG, response);
                // The caller gets the unparsed string before anything is stored, so code in its
                // onResponse runs while the table still holds the old rows.
                stringCallback.onResponse(response);
                WSResult<List<Nationality>> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<List<Nationality>>>() {
                }.getType());

                // The null check sits in the loop condition, so a reply without data stores
                // nothing and throws nothing.
                for (int i = 0; wsResult.getData() != null && i < wsResult.getData().size(); i++) {

                    // Ids are list positions 0, 1, 2…, and insertOrReplace overwrites the row with
                    // the same id, so entry i of each download replaces row i of the previous one.
                    wsResult.getData().get(i).setId(i);

                    DataBaseManager.getInstance()
                            .getSession()
                            .getNationalityDao()
                            .insertOrReplace(wsResult.getData().get(i));
                }
            }
        });
    }
}

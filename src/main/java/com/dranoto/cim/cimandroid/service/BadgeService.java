/*
 * On each start request, reads three last-update timestamps from the local database and asks the
 * server, through FetchWSHelper.checkNewData, whether newer content exists. If the reply holds a
 * positive count, that count is written to the launcher icon badge through IconBedgeUtil. onBind
 * returns null and onCreate does no setup, so all work runs per start request inside showDoc.
 */
package com.dranoto.cim.cimandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dranoto.cim.cimandroid.CimApplication;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.IconBedgeUtil;
import com.dranoto.cim.cimandroid.webref.FetchWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class BadgeService extends Service {

    private static final String TAG = BadgeService.class.getSimpleName();
    /**
     * Equals this class's fully qualified name; it is public and not read inside this class.
     */
    public static final String ACTION = "com.dranoto.cim.cimandroid.service.BadgeService";



    /**
     * Every start request runs a fresh check, because the default onStartCommand passes each
     * request to onStart.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "onStart: 666");

        showDoc();
    }

    /**
     * Builds a new DataBaseUtil for each timestamp, then hands all three to one web check whose
     * callback updates the badge asynchronously.
     */
    private void showDoc() {
        //检查更新
        long pushLastUpdateTime = new DataBaseUtil().getPushLastUpdateTime();
        long specialLastUpdateTime = new DataBaseUtil().getSpecialLastUpdateTime();
        long journalLastUpdateTime = new DataBaseUtil().getJournalLastUpdateTime();
        Log.i(TAG, "showDoc: " + pushLastUpdateTime);

        // The timestamps are passed in push, journal, special order, which differs from the order
        // they are read above.
        FetchWSHelper.checkNewData(pushLastUpdateTime,journalLastUpdateTime, specialLastUpdateTime, new Callback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(Object response) {
                Integer number = (Integer) response;
                Log.i(TAG, "number"+number);
                // A null count leaves the badge untouched, and a count of zero or less is only
                // logged.
                if (number != null) {

                    if(number > 0){

                        // The badge gets the count as a string and the application context rather
                        // than the service itself.
                        IconBedgeUtil.sendBadgeNumber(CimApplication.getContext(),String.valueOf(number));
                        Log.i(TAG, "just do it 设置成功");
                    }else{
                        Log.i(TAG, "----------没数据");

                    }

                }

            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException
            {
                return null;
            }
        });
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



    @Override
    public void onCreate() {

    }

}

package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dranoto.cim.cimandroid.CimApplication;

/**
 * 网络状态
 */
public class NetStateUtil {

    /**
     * Callers run this from field initialisers, where getActivity() is still null, so a null
     * context falls back to the application context.
     */
    public static boolean isNetConnected(Context context) {
        if (context == null) {
            context = CimApplication.getContext();
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

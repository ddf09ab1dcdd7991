/*
 * Reads and writes SharedPreferences files in private mode through the application context. The
 * generic boolean and string methods take the file name. The four long pairs store values in the
 * fixed files journal, language, special and menu. Writes use apply, which updates memory at once
 * and writes to disk in the background. Missing keys read as true, "" or 0.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoto.cim.cimandroid.CimApplication;

/*  Class    ShareUtil
 *  Content  SharedPreferences 存取工具
 * */

public class ShareUtil {

    private static SharedPreferences getSdf(String name) {
        return CimApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setBooleanData(String key, boolean bo,String name) {
        getSdf(name).edit().putBoolean(key, bo).apply();
    }

    public static boolean getBooleanData(String key,String name) {
        // A key never written reads as true, so a flag counts as set until false is stored.
        return getSdf(name).getBoolean(key, true);
    }

    public static void setStringData(String key, String data,String name) {
        getSdf(name).edit().putString(key, data).apply();
    }

    public static String getStringData(String key,String name) {
        return getSdf(name).getString(key, "");
    }

    public static void setJournalLatest(String key, long long_data) {
        getSdf("journal").edit().putLong(key, long_data).apply();
    }

    public static long getJournalLatest(String key) {
        // Returns 0 when nothing was stored for the key; the other long getters behave the same
        // way.
        return getSdf("journal").getLong(key, 0);
    }

    public static void setLangLatest(String key, long long_data) {
        getSdf("language").edit().putLong(key, long_data).apply();
    }

    public static long getLangLatest(String key) {
        return getSdf("language").getLong(key, 0);
    }

    public static void setSpecialLatest(String key, long long_data) {
        getSdf("special").edit().putLong(key, long_data).apply();
    }

    public static long getSpecialLatest(String key) {
        return getSdf("special").getLong(key, 0);
    }

    public static void setMenuLatest(String key, long long_data) {
        getSdf("menu").edit().putLong(key, long_data).apply();
    }

    public static long getMenuLatest(String key) {
        return getSdf("menu").getLong(key, 0);
    }
}

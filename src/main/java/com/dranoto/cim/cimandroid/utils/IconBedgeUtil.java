/*
 * Sets the number badge on the app's launcher icon by sending a broadcast that a launcher may or
 * may not handle.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.content.Intent;

import com.dranoto.cim.cimandroid.ui.activity.SplashActivity;

/**
 * 桌面图标角标
 */
public class IconBedgeUtil {

    /**
     * Sends the launcher badge broadcast with the number for the launcher activity.
     */
    public static void sendBadgeNumber(Context context, String number) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // The number must be decimal text, e.g. "5" gives 5; other text throws
        // NumberFormatException before anything is sent.
        intent.putExtra("badge_count", Integer.parseInt(number));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // Names SplashActivity as the entry whose icon gets the badge.
        intent.putExtra("badge_count_class_name", SplashActivity.class.getName());
        context.sendBroadcast(intent);
    }
}

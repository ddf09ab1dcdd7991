package com.dranoto.cim.cimandroid.utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtil {

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * True when the same view was clicked less than 500 ms before.
     */
    public static boolean isFastDoubleClick(int viewId) {
        long time = System.currentTimeMillis();
        boolean isFast = viewId == lastViewId && time - lastClickTime < 500;
        lastClickTime = time;
        lastViewId = viewId;
        return isFast;
    }
}

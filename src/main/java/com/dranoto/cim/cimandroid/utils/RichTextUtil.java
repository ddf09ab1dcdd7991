/*
 * Wraps text in HTML font tags for coloring. One overload colors the whole string; the other
 * colors every occurrence of a substring and returns "" for null or empty input.
 */
package com.dranoto.cim.cimandroid.utils;

import android.text.TextUtils;

/*  Class    RichTextUtil
 *  Content  用于处理富文本
 * */

public class RichTextUtil {
    public static String setTextColor(String color, String origin) {
        return String.format("<font color=\"" + color + "\">%s</font>", origin);
    }

    public static String setTextColor(String color, String origin, String compare) {
        if (!TextUtils.isEmpty(origin)) {
            return origin.replace(compare, String.format("<font color=\"" + color + "\">%s</font>", compare));
        } else {
            return "";
        }
    }
}

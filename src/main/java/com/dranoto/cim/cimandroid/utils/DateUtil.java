/*
 * Formats a millisecond timestamp as a calendar date.
 */
package com.dranoto.cim.cimandroid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * Milliseconds to "yyyy-MM-dd".
     */
    public static String getDate(long millis) {
        // Uses the device's default time zone, e.g. 0 gives "1970-01-01" when the zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}

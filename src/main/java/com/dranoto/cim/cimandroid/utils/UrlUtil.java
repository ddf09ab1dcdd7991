/*
 * Builds page addresses from the server in system property cim.server, or a built-in default; for
 * example, id 7 gives base + "/app/pushandroid?pushId=7".
 */
package com.dranoto.cim.cimandroid.utils;

/*
 *  Class：UrlUtil
 *  Description：url地址
 */
public class UrlUtil {

    private static final String BASE_URL_METC = System.getProperty("cim.server", "http://wx.app-server.example") + "/app/";
    /*
      * function：根据推送id返回对应页面地址
     */
    public static String getPushUrl(int id) {
        return BASE_URL_METC + "pushandroid?pushId=" + id;
    }

}

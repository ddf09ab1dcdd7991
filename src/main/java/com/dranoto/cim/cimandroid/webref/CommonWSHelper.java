/*
 * Sends the web-service calls of this package. The path is appended to the "cim.server" system
 * property, or to a built-in default, and the JSON text is posted as application/json;
 * charset=utf-8 through OkHttpUtils, which reports back to the given StringCallback. The timeout
 * variant applies one value to connect, read and write.
 */
package com.dranoto.cim.cimandroid.webref;

import com.squareup.okhttp.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class CommonWSHelper {

    public static void okHttpHelp(String webServicePath, String paramStr, StringCallback stringCallback) {
        // No slash is added here, so webServicePath must start with "/", as each path in these
        // helpers does.
        String requestUrl = System.getProperty("cim.server", "http://api.journal.example") + webServicePath;

        OkHttpUtils
                .postString()
                .url(requestUrl)
                .content(paramStr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(stringCallback);
    }

    public static void okHttpHelpWithTimeout(String webServicePath, String paramStr, long mFetchDataTimeoutMillis, StringCallback stringCallback) {
        OkHttpUtils
                .postString()
                .url(System.getProperty("cim.server", "http://api.journal.example") + webServicePath)
                .content(paramStr)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(mFetchDataTimeoutMillis)
                .readTimeOut(mFetchDataTimeoutMillis)
                .writeTimeOut(mFetchDataTimeoutMillis)
                .execute(stringCallback);
    }
}

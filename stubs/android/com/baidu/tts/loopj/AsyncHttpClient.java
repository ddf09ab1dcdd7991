/*
 * Stand-in for the HTTP client bundled in the Baidu speech synthesis SDK: only its log, which
 * writes to Android's log.
 */
package com.baidu.tts.loopj;

import android.util.Log;

public class AsyncHttpClient {

    public static final LogHandler log = new LogHandler();

    public static class LogHandler {
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }
    }
}

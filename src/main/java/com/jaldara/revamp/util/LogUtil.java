package com.jaldara.revamp.util;

import android.util.Log;

import com.jaldara.revamp.GradleConfig;

/**
 * Logcat output, written only while GradleConfig.IS_LOGCAT is on (it is off for end-user builds).
 */
public class LogUtil {

    public static void info(String tag, String msg) {
        if (GradleConfig.IS_LOGCAT) {
            Log.i(tag, "" + msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (GradleConfig.IS_LOGCAT) {
            Log.d(tag, "" + msg, tr);
        }
    }

    /**
     * Logs one request: the calling method, the URL and the (already masked) request JSON.
     */
    public static void infoCallUrl(String method, String url, String requestJson) {
        info(method, "API Call URL " + url + " request: " + requestJson);
    }

    public static void infoResultJson(String tag, String resultJson) {
        info(tag, "API result: " + resultJson);
    }
}

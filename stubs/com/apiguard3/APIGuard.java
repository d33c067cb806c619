/*
 * Stand-in for the APIGuard SDK (com.apiguard3.APIGuard, bot and tamper protection), which is not
 * served. Plain stand-in with only what the app calls: it generates no headers (an empty HashMap,
 * which ShapeSecurity casts) and analyses nothing.
 */
package com.apiguard3;

import android.content.Context;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIGuard {

    public interface Callback {
        void checkCertificates(List<Certificate> certificates, String errorPrefix) throws IOException;

        void log(String msg);
    }

    private static final APIGuard INSTANCE = new APIGuard();

    public static APIGuard getSharedInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback callback, int configResId, String environment) {
    }

    public Map<String, String> generateHeaders(String url, String method, Map<String, List<String>> headers, byte[] body) {
        return new HashMap<String, String>();
    }

    public void analyzeResponse(String url, Map<String, List<String>> headers, byte[] body, int code) {
    }
}

/*
 * Wraps the shared APIGuard instance: onRequest asks it for headers for a URL and returns them,
 * and onResponse feeds a received Retrofit response's URL, headers, body and status back to it.
 * Both log what they pass along.
 */
package com.jaldara.revamp.net;

import com.apiguard3.APIGuard;
import com.google.gson.JsonElement;
import com.jaldara.revamp.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ShapeSecurity {
    private static String TAG = "ShapeSecurity";
    public static HashMap<String, String> onRequest(String url) {
        HashMap<String, String> headersMap = new HashMap<String, String>();

        LogUtil.info(TAG,"API GUARD onRequest  url:"+url);

        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        // Headers are generated as for a POST whose body is the URL's own bytes in the platform
        // charset, starting from an empty header map.
        Map<String, String> generatedHeaders = APIGuard.getSharedInstance().generateHeaders(url, "POST", headers, url.getBytes());

        // Each generated header becomes a one-element list for logging, and the brackets that
        // List.toString() adds are stripped in the log line.
        for (String key : generatedHeaders.keySet()) {
            List<String> values = headers.get(key);
            if (values == null) {
                values = new LinkedList<String>();
                headers.put(key, values);
            }
            values.add(generatedHeaders.get(key));
        }
        for (String key : headers.keySet()) {
           String keyStr = key.toString();
           String valueStr = headers.get(key).toString();
            LogUtil.info(TAG,"API GUARD onRequest:"+keyStr+" "+valueStr.replace("[","").replace("]",""));

            headersMap.put(keyStr,valueStr);
        }

        return (HashMap<String, String>) generatedHeaders;

    }

    public static void onResponse(Response<JsonElement> response) {
        // A failed response keeps this empty body, so only its URL, headers and status code are
        // analyzed.
        byte[] responseBodyBytes = "".getBytes();



        if (response == null) {
            return;
        }

        // Read from the network response's request when there is one, so the URL is the one actually
        // sent; a cached response has none, so its original request is used instead.
        String url = (response.raw().networkResponse() != null
                ? response.raw().networkResponse().request()
                : response.raw().request()).url().toString();

        LogUtil.info(TAG,"API GUARD agResponse url:"+url);

        if (response != null && response.isSuccessful()) {
            // A successful body must be a JSON object, since Gson's getAsJsonObject throws
            // otherwise.
            LogUtil.info(TAG,"API GUARD agResponse body:"+response.body().getAsJsonObject().toString());

            responseBodyBytes = response.body().getAsJsonObject().toString().getBytes();
        }
        APIGuard.getSharedInstance().analyzeResponse(url, response.headers().toMultimap(), responseBodyBytes, response.code());





    }
}

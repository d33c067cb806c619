package com.jaldara.revamp.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the OkHttp client for the backend service.
 *
 * The system property "revamp.server.url" (for example "http://127.0.0.1:8089") points every
 * request at another server: the interceptor swaps scheme, host and port of each request URL and
 * keeps path and query. Unset (the default), requests go to the hosts the code names.
 */
public class OKHttpClientBuilderHelper {
    public static final String SERVER_URL_PROPERTY = "revamp.server.url";
    private static final int TIMEOUT_SECONDS = 30;

    public static OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = HttpUrl.get(localUrl(request.url().toString()));
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        return builder;
    }

    /**
     * Returns url with scheme, host and port taken from the "revamp.server.url" property when it
     * is set; otherwise url unchanged. Example: "https://api.member-shop.example/member/v1/api/cards"
     * with the property "http://127.0.0.1:8089" gives "http://127.0.0.1:8089/member/v1/api/cards".
     */
    public static String localUrl(String url) {
        String server = System.getProperty(SERVER_URL_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}

package com.jaldara.revamp.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldara.revamp.net.OKHttpClientBuilderHelper;
import com.jaldara.revamp.net.api.APIUtil;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Common part of every request callback: the call it answers, the custom object holding the
 * caller's listener and input, and the callback registered to answer the call again after the
 * access token has been renewed (see APIUtil.errorCodeHandling).
 */
public class BaseCallBack {
    private static OkHttpClient resendClient;

    protected String TAG = getClass().getSimpleName();
    protected Call<JsonElement> call;
    protected APICustomObject apiCustomObject;
    private Callback<JsonElement> callback;
    private JsonObject saveJsonObject;
    private boolean resent;

    public BaseCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        this.call = call;
        this.apiCustomObject = apiCustomObject;
    }

    public APICustomObject getApiCustomObject() {
        return apiCustomObject;
    }

    public void setCallback(Callback<JsonElement> callback) {
        this.callback = callback;
    }

    /**
     * Keeps the request JSON this call was made from.
     */
    public void setSaveJsonObject(JsonObject saveJsonObject) {
        this.saveJsonObject = saveJsonObject;
    }

    /**
     * True when the call can still be sent again: a callback is registered and it has not been
     * sent again before.
     */
    public boolean canResend() {
        return callback != null && !resent;
    }

    /**
     * Sends the call's request once more with the current access token in its Authorization
     * header and hands the reply to the registered callback on the main thread, as Retrofit does.
     */
    public void resend() {
        resent = true;
        if (resendClient == null) {
            resendClient = OKHttpClientBuilderHelper.getBuilder().build();
        }
        Request request = call.request().newBuilder().header("Authorization", APIUtil.getAuthAccessToken()).build();
        final Handler handler = new Handler(Looper.getMainLooper());
        resendClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call okCall, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call okCall, okhttp3.Response raw) throws IOException {
                final String text = raw.body().string();
                final Response<JsonElement> response;
                if (raw.isSuccessful()) {
                    JsonElement body;
                    try {
                        body = new JsonParser().parse(text);
                    } catch (RuntimeException e) {
                        onFailure(okCall, new IOException(e));
                        return;
                    }
                    response = Response.success(body, raw);
                } else {
                    response = Response.error(ResponseBody.create(raw.body().contentType(), text), raw);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(call, response);
                    }
                });
            }
        });
    }
}

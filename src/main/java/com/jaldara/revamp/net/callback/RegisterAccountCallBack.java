/*
 * Handles the reply to account creation and passes a TokenEvent to the caller's listener. After
 * setCallback in the constructor, Retrofit calls onResponse or onFailure. onResponse reports the
 * HTTP code to APIUtil and hands the Response to the imported security helper before reading the
 * body. Success is set only for envelope status 0, and the listener is reached only when
 * APIUtil.checkShowListener allows it.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for creating an account; the sign-up screen reads it as a TokenEvent. The server message is
 * passed on in every case, as the screen shows it if the sign-in that follows fails.
 */
public class RegisterAccountCallBack extends BaseCallBack implements Callback<JsonElement> {

    TokenEvent tokenEvent = new TokenEvent();

    public RegisterAccountCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                tokenEvent.setSuccess(true);
            }
            // Envelope status 7 and status 0 both yield the server message, and only the success
            // flag tells them apart: false for 7, true for 0.
            tokenEvent.setMessage(baseResult.getCustomeMessage());
        } else {
            tokenEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(tokenEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // A transport failure leaves success unset and puts the exception's toString, which is its
        // class name plus its message, where a server message would go.
        tokenEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(tokenEvent);
        }
    }
}

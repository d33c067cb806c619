/*
 * Handles the reply to a biometric token request by sending the outcome to static APIUtil hooks
 * instead of to a listener. A parsed TokenResult goes to APIUtil.biometricTokenSuccess. Every
 * other outcome calls APIUtil.refreshTokenFail: a 400 or 401, any other unsuccessful reply, and a
 * transport failure.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.result.TokenResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiometricTokenCallBack extends BaseCallBack implements Callback<JsonElement> {

    public BiometricTokenCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        // Only passes the call and options to BaseCallBack; this constructor makes no setCallback
        // call.
        super(call, apiCustomObject);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call RefreshTokenCallBack response.raw().code():" + response.raw().code());
        // A 400 or 401 is treated as a token failure before the body is read. For example, 401
        // leads straight to refreshTokenFail, while 200 is parsed and 500 falls to the inner else
        // branch.
        if (response.raw().code() == 400 || response.raw().code() == 401) {
            APIUtil.refreshTokenFail();
        } else {
            if (response != null && response.isSuccessful()) {
                // Gson maps the whole JSON body onto TokenResult directly, with no status or
                // wrapper object checked first.
                TokenResult tokenResult = new Gson().fromJson(response.body(), TokenResult.class);
                APIUtil.biometricTokenSuccess(tokenResult);
            } else {
                APIUtil.refreshTokenFail();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        APIUtil.refreshTokenFail();
    }
}

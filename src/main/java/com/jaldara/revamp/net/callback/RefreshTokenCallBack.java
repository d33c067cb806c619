/*
 * A 2xx reply is mapped whole, not from a nested member, to a TokenResult and passed to
 * APIUtil.refreshTokenSuccess. Every other HTTP result and every transport failure calls
 * APIUtil.refreshTokenFail, so each request ends in exactly one of the two.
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

/**
 * Callback for the refresh grant asked for after an access token was refused; like
 * BiometricTokenCallBack it reports to APIUtil rather than to a listener.
 */
public class RefreshTokenCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Unlike the other callbacks shown, this constructor does not call setCallback, and onResponse
     * skips APIUtil.errorCodeHandling.
     */
    public RefreshTokenCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call RefreshTokenCallBack response.raw().code():" + response.raw().code());
        if (response.isSuccessful()) {
            TokenResult tokenResult = new Gson().fromJson(response.body(), TokenResult.class);
            APIUtil.refreshTokenSuccess(tokenResult);
        } else {
            APIUtil.refreshTokenFail();
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        APIUtil.refreshTokenFail();
    }
}

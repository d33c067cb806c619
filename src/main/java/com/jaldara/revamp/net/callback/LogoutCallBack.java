/*
 * Reports the refresh-token revocation at sign-out as a BaseEvent that succeeds on any 2xx reply.
 * The body is never parsed. No callback is registered and errorCodeHandling is not called, so this
 * request is never resent. The event goes to any non-null listener whatever the HTTP code.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for revoking the refresh token at sign-out; any 2xx reply counts as revoked. The
 * callers go on to ask for a guest token themselves.
 */
public class LogoutCallBack extends BaseCallBack implements Callback<JsonElement> {

    BaseEvent baseEvent = new BaseEvent();

    public LogoutCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call LogoutCallBack response.raw().code():" + response.raw().code());
        // Sees every reply, although nothing else here reads the body.
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            // Success depends on the HTTP code alone, with no envelope status.
            baseEvent.setSuccess(true);
        } else {
            // Only the HTTP reason phrase describes a non-2xx reply.
            baseEvent.setMessage(response.message());
        }
        // A null check is the only gate, so every reply reaches the listener.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        baseEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }
}

/*
 * Reports the reply to marking an inbox message read as an InboxDetailsEvent, setting only success
 * or a message from the envelope status. The HTTP code first goes to APIUtil.errorCodeHandling
 * with this callback, which registered itself so a resend returns here. ShapeSecurity.onResponse
 * then sees the reply. Nothing past the envelope is parsed.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.InboxDetailsEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for marking an inbox message read; only the envelope status is read.
 */
public class InboxDetailsCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * No result is ever set on this event, only the success flag and the message.
     */
    InboxDetailsEvent inboxDetailsEvent = new InboxDetailsEvent();

    public InboxDetailsCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Makes this request resendable once and routes the resent reply to this onResponse.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            // Status 0 counts as success; any other value passes on the server's message.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                inboxDetailsEvent.setSuccess(true);
            } else {
                inboxDetailsEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Non-2xx replies give Retrofit no body, so the reason phrase is used.
            inboxDetailsEvent.setMessage(response.message());
        }
        // APIUtil.checkShowListener can keep this reply from the listener depending on the HTTP
        // code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(inboxDetailsEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // On failure only the exception text is available, and any non-null listener receives it.
        inboxDetailsEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(inboxDetailsEvent);
        }
    }
}

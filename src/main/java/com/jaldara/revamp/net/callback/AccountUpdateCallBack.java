/*
 * Turns the reply to an account-update request into an AccountUpdateEvent and hands it to the
 * response listener held in the APICustomObject. onResponse first passes the raw HTTP code to
 * APIUtil.errorCodeHandling and the response to ShapeSecurity. It then reads the body's status
 * field to decide success. onFailure puts the exception text in the event instead.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.AccountUpdateEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountUpdateCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Each callback instance has one event; whichever of onResponse or onFailure runs fills it in
     * before it is delivered.
     */
    AccountUpdateEvent accountUpdateEvent = new AccountUpdateEvent();

    public AccountUpdateCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Hands this object to BaseCallBack as its callback; the same object is what
        // errorCodeHandling receives below.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // A status of 0 means success. Any other value, such as 1, skips setSuccess and copies
            // the server's custom message into the event.
            if (baseResult.getStatus() == 0) {
                accountUpdateEvent.setSuccess(true);
            } else {
                accountUpdateEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // A reply outside the 2xx range carries only the HTTP reason phrase as its message.
            accountUpdateEvent.setMessage(response.message());
        }
        // APIUtil.checkShowListener looks at both the listener and the raw HTTP code, so some
        // codes may reach no listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(accountUpdateEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        accountUpdateEvent.setMessage(t.toString());
        // A transport failure skips the code check and notifies any listener that is set.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(accountUpdateEvent);
        }
    }
}

/*
 * Reports whether this call returned a 2xx code, without reading the body. onResponse passes the
 * code to APIUtil.errorCodeHandling, then hands the raw response to the static onResponse hook. It
 * sets success on 2xx or the HTTP status message otherwise, and APIUtil.checkShowListener gates
 * delivery to the listener. onFailure stores the throwable text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.UpdateCustomerNotificationEvent;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCustomerNotificationCallBack extends BaseCallBack implements Callback<JsonElement> {
    UpdateCustomerNotificationEvent updateCustomerNotificationEvent = new UpdateCustomerNotificationEvent();

    public UpdateCustomerNotificationCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class for the errorCodeHandling call.
        this.setCallback(this);
    }

    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Runs before the hook below and for every code.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        ShapeSecurity.onResponse(response);

        // Success means only an HTTP 2xx reply; no status field or payload is read, so the event
        // carries no result.
        if (response != null && response.isSuccessful()) {
            updateCustomerNotificationEvent.setSuccess(true);
        } else {
            updateCustomerNotificationEvent.setMessage(response.message());
        }

        // The event reaches the listener only if checkShowListener allows it for this code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(updateCustomerNotificationEvent);
        }
    }

    public void onFailure(Call<JsonElement> call, Throwable t) {
        updateCustomerNotificationEvent.setMessage(t.toString());
        // Failures reach any listener that is set, with no code check.
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(updateCustomerNotificationEvent);
        }
    }
}

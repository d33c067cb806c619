/*
 * Sends the outcome of the payment-processing step as a plain BaseEvent with only success and a
 * message. Unlike the other callbacks, it skips the BaseResult status. It maps the body's
 * "response" object straight onto CardPaymentInitResult and goes by that object's return code.
 * APIUtil handles the HTTP code and ShapeSecurity sees the response first.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.result.CardPaymentInitResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardPaymentProcessCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * This callback uses the generic event type, since no result object is passed on.
     */
    BaseEvent baseEvent = new BaseEvent();

    public CardPaymentProcessCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; errorCodeHandling receives the same instance.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            // The CardPaymentInitResult type is reused to read this step's "response" object; only
            // its return code and message are used.
            CardPaymentInitResult cardPaymentInitResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardPaymentInitResult.class);
            // Return code 0 means success. For example, return code 7 sets the object's custom
            // message instead.
            if (cardPaymentInitResult.getReturnCode() == 0) {
                baseEvent.setSuccess(true);
            } else {
                baseEvent.setMessage(cardPaymentInitResult.getCustomeMessage());
            }
        } else {
            // Unsuccessful HTTP replies carry the reason phrase.
            baseEvent.setMessage(response.message());
        }
        // checkShowListener, with the raw HTTP code, decides whether the listener is called.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        baseEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            // Failures go to any listener that is set.
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }
}

/*
 * Reads the reply carrying the payment page for an eGift paid with another credit card and reports
 * it as a CardPaymentEvent. The HTTP code goes to APIUtil.errorCodeHandling with this
 * self-registered callback before anything else, so a resend arrives back here. If the envelope
 * status is 0, the "response" object becomes a CardPaymentResult and success is set.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardPaymentEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardPaymentResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the payment page URL of an eGift paid by another credit card; the UI reads it as a
 * CardPaymentEvent, so the reply's "response" object is parsed as a CardPaymentResult.
 */
public class GiftPaymentInitUrlBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * onResponse reuses this instance across replies, so values set by an earlier reply stay in
     * place unless a later reply overwrites them.
     */
    CardPaymentEvent cardPaymentEvent = new CardPaymentEvent();

    public GiftPaymentInitUrlBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // This registration lets BaseCallBack.resend send the request once more and route the
        // answer to this same onResponse.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response.isSuccessful()) {
            // The envelope is parsed on its own, through its text form, only to get the status and
            // message.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                // The "response" object is parsed into the result type the UI reads.
                CardPaymentResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response"), CardPaymentResult.class);
                cardPaymentEvent.setCardPaymentResult(result);
                cardPaymentEvent.setSuccess(true);
            } else {
                cardPaymentEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // A non-2xx reply carries no body here, so the reason phrase stands in as the message.
            cardPaymentEvent.setMessage(response.message());
        }
        // Delivery depends on APIUtil.checkShowListener and the HTTP code, not only on whether a
        // listener is set.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardPaymentEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        cardPaymentEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardPaymentEvent);
        }
    }
}

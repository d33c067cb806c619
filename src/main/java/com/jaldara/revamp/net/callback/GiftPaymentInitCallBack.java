/*
 * Reads the reply that starts an eGift payment and reports it as a CardPaymentInitEvent, the same
 * event type the UI uses for card payments. The HTTP code first goes to APIUtil.errorCodeHandling
 * with this self-registered callback, so a resend returns here. An envelope status of 0 fills in
 * the transaction result and the server time.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardPaymentInitEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardPaymentInitResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the start of an eGift payment; the UI reads it as a CardPaymentInitEvent, so the reply's
 * "response" object is parsed as a CardPaymentInitResult (transaction id).
 */
public class GiftPaymentInitCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * A single event serves the whole life of this callback, because onResponse never replaces it.
     * A reply to a resend therefore writes over the fields an earlier reply set, and any field it
     * does not touch keeps its earlier value.
     */
    CardPaymentInitEvent cardPaymentInitEvent = new CardPaymentInitEvent();

    public GiftPaymentInitCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registering itself makes this request eligible for one resend through BaseCallBack.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                // The payment data sits under "response", not at the root of the envelope.
                CardPaymentInitResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response"), CardPaymentInitResult.class);
                cardPaymentInitEvent.setCardPaymentInitResult(result);
                // The server time is a field of the envelope rather than of the "response" object,
                // so it is set apart from the result.
                cardPaymentInitEvent.setServerTime(baseResult.getServerTime());
                cardPaymentInitEvent.setSuccess(true);
            } else {
                // A non-zero status passes on the server's message with success left false.
                cardPaymentInitEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Retrofit leaves the body null for non-2xx replies, so only the HTTP reason phrase is
            // available.
            cardPaymentInitEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardPaymentInitEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // onFailure has no result to fill, so only the exception text is recorded.
        cardPaymentInitEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardPaymentInitEvent);
        }
    }
}

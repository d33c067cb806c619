/*
 * Starts a card payment and delivers a CardPaymentInitEvent. Success needs two checks to pass: the
 * body's BaseResult status must be 0, and the nested "response" object, read as a
 * CardPaymentInitResult, must have return code 0. APIUtil handles the HTTP code and ShapeSecurity
 * sees the response before parsing. Server time and the init result are set only when both checks
 * pass. onFailure sends the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardPaymentInitEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardPaymentInitResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardPaymentInitCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * One event per callback instance, filled in by the path that runs.
     */
    CardPaymentInitEvent cardPaymentInitEvent = new CardPaymentInitEvent();

    public CardPaymentInitCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; the same instance is given to
        // errorCodeHandling.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // The "response" object is logged only after the status check has passed.
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                CardPaymentInitResult cardPaymentInitResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardPaymentInitResult.class);
                // A second check on the inner return code: for example, status 0 with return code
                // 5 still fails, using the inner result's custom message.
                if (cardPaymentInitResult.getReturnCode() == 0) {
                    cardPaymentInitEvent.setSuccess(true);
                    // The server time is stored only on full success, unlike in the card-list
                    // callback.
                    cardPaymentInitEvent.setServerTime(baseResult.getServerTime());
                    cardPaymentInitEvent.setCardPaymentInitResult(cardPaymentInitResult);
                } else {
                    cardPaymentInitEvent.setMessage(cardPaymentInitResult.getCustomeMessage());
                }
            } else {
                // A non-zero outer status uses the outer message, and the inner object is never
                // read.
                cardPaymentInitEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            cardPaymentInitEvent.setMessage(response.message());
        }
        // Delivery is gated by checkShowListener on the raw HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardPaymentInitEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardPaymentInitEvent.setMessage(t.toString());
        // A failure reaches any listener that is set.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardPaymentInitEvent);
        }
    }
}

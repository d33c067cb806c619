/*
 * Turns the reply to an add-card request into a CardAddEvent for the listener stored in the
 * APICustomObject. onResponse reports the HTTP code to APIUtil and the response to ShapeSecurity,
 * then decodes only the common BaseResult fields. onFailure sends the exception text. Neither path
 * reads a card-specific payload.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardAddEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardAddCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * This single event is filled in by onResponse or onFailure and then passed to the listener.
     */
    CardAddEvent cardAddEvent = new CardAddEvent();

    public CardAddCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; the same instance is passed to
        // APIUtil.errorCodeHandling.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Status 0 sets success. A non-zero status, such as 2, leaves success untouched and
            // uses the server's custom message.
            if (baseResult.getStatus() == 0) {
                cardAddEvent.setSuccess(true);
            } else {
                cardAddEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // For replies outside the 2xx range, the message is the HTTP reason phrase.
            cardAddEvent.setMessage(response.message());
        }
        // Whether the listener hears about the reply depends on checkShowListener with the raw
        // HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardAddEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardAddEvent.setMessage(t.toString());
        // Failures are reported whenever a listener exists, with no HTTP-code gate.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardAddEvent);
        }
    }
}

/*
 * Fetches the user's card list and delivers it in a CardListEvent. onResponse reports the HTTP
 * code to APIUtil and hands the response to ShapeSecurity before it parses the body. The body's
 * BaseResult supplies both the status and a server time. On status 0, the card list is decoded
 * from the "result" member rather than "response". onFailure sends the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardListCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * One event per callback instance, filled in and then passed to the listener.
     */
    CardListEvent cardListEvent = new CardListEvent();

    public CardListCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; the same instance goes to errorCodeHandling.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // The server time is copied before the status check, so the listener gets it even when
            // the status is non-zero.
            cardListEvent.setServerTime(baseResult.getServerTime());
            if (baseResult.getStatus() == 0) {
                // The card list is read from the "result" object, so a body without that key
                // cannot be mapped here.
                CardListResult cardListResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result").toString(), CardListResult.class);
                cardListEvent.setCardListResult(cardListResult);
                cardListEvent.setSuccess(true);
            } else {
                cardListEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // The HTTP reason phrase is the only detail for a reply outside the 2xx range.
            cardListEvent.setMessage(response.message());
        }
        // Whether the event is delivered depends on checkShowListener with the raw HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardListEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardListEvent.setMessage(t.toString());
        // Any failure is sent to a listener that is set, whatever checkShowListener would say.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardListEvent);
        }
    }
}

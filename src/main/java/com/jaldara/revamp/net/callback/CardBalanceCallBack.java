/*
 * Fetches the balance result for one card and wraps it in a CardBalanceEvent tagged with that
 * card's number. The card number is the APICustomObject's payload object. Both onResponse and
 * onFailure clear the shared static flag WebServiceModel.isCallBalanceTimeDealy. On status 0, the
 * nested "response" object is decoded into a CardBalanceResult. This callback does not call
 * ShapeSecurity.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardBalanceEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardBalanceResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardBalanceCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * A single event per callback instance carries the card number, the result or message, and the
     * success flag.
     */
    CardBalanceEvent cardBalanceEvent = new CardBalanceEvent();

    public CardBalanceCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // The static flag is cleared on both the response and the failure path, so it is reset
        // whatever the outcome.
        WebServiceModel.isCallBalanceTimeDealy = false;
        // The payload object must be a String or null, or this cast throws ClassCastException. It
        // is stored so the listener can tell which card the balance belongs to.
        cardBalanceEvent.setCardNumber((String) getApiCustomObject().getObject());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null && response.isSuccessful()) {
            // Logs only the "response" member. String.valueOf prints "null" when that member is
            // missing.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // The body is parsed twice: first as a BaseResult for the status, then its
                // "response" object alone as a CardBalanceResult.
                CardBalanceResult cardBalanceResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardBalanceResult.class);
                cardBalanceEvent.setmCardBalanceResult(cardBalanceResult);
                cardBalanceEvent.setSuccess(true);
            } else {
                cardBalanceEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // An unsuccessful HTTP reply carries the reason phrase in place of a balance.
            cardBalanceEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardBalanceEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        WebServiceModel.isCallBalanceTimeDealy = false;
        // The card number is set here too, so failure events still name their card.
        cardBalanceEvent.setCardNumber((String) getApiCustomObject().getObject());
        cardBalanceEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardBalanceEvent);
        }
    }
}

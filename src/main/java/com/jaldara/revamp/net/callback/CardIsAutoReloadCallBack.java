/*
 * Reads a card's auto-reload setting from the server and delivers it in a CardAutoReloadEvent to
 * the listener in the APICustomObject. After APIUtil handles the HTTP code, the status in the
 * common BaseResult wrapper decides whether the nested "response" object is decoded into a
 * CardAutoReloadResult. onFailure passes the exception text instead. No ShapeSecurity step takes
 * place here.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardAutoReloadEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardAutoReloadResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardIsAutoReloadCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * One event per instance, written by onResponse or onFailure and then delivered.
     */
    CardAutoReloadEvent cardAutoReloadEvent = new CardAutoReloadEvent();

    public CardIsAutoReloadCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with BaseCallBack; errorCodeHandling also receives it below.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null && response.isSuccessful()) {
            // The logged text is the "response" member alone, or "null" if it is absent.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // Only the "response" sub-object is mapped to CardAutoReloadResult; the status
                // fields stay in BaseResult.
                CardAutoReloadResult cardAutoReloadResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardAutoReloadResult.class);
                cardAutoReloadEvent.setSuccess(true);
                cardAutoReloadEvent.setCardAutoReloadResult(cardAutoReloadResult);
            }else{
                // For a non-zero status the event has no result, only the server's custom message.
                cardAutoReloadEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else{
            cardAutoReloadEvent.setMessage(response.message());
        }
        // The raw HTTP code together with the listener decides, through checkShowListener, whether
        // this event is sent.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardAutoReloadEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardAutoReloadEvent.setMessage(t.toString());
        // A transport failure reaches any listener that is set, with the exception's toString as
        // the message.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardAutoReloadEvent);
        }
    }
}

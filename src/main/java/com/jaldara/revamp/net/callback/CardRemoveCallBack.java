/*
 * Removes a card and delivers the server's answer as a CardRemoveEvent. After APIUtil sees the
 * HTTP code, the status in the body's BaseResult decides between decoding the nested "response"
 * object into a CardRemoveResult and passing on the server's custom message. onFailure sends the
 * exception text. ShapeSecurity is not called here.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardRemoveEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardRemoveResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardRemoveCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * One event per callback instance, completed by onResponse or onFailure.
     */
    CardRemoveEvent cardRemoveEvent = new CardRemoveEvent();

    public CardRemoveCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; the same instance goes to errorCodeHandling.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null && response.isSuccessful()) {
            // Logs only the "response" member, printed as "null" if absent.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Status 0 means the removal succeeded. Any other value, such as 4, leaves success
            // untouched and uses the custom message.
            if (baseResult.getStatus() == 0) {
                // Only the "response" sub-object is mapped to CardRemoveResult.
                CardRemoveResult cardRemoveResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardRemoveResult.class);
                cardRemoveEvent.setSuccess(true);
                cardRemoveEvent.setCardRemoveResult(cardRemoveResult);
            }else{
                cardRemoveEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // For replies outside the 2xx range, the HTTP reason phrase is the message.
            cardRemoveEvent.setMessage(response.message());
        }
        // The raw HTTP code and the listener together decide, through checkShowListener, whether
        // the event is sent.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardRemoveEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardRemoveEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            // Failures are passed to any listener that is set.
            apiCustomObject.getResponseListener().response(cardRemoveEvent);
        }
    }
}

/*
 * Turns the reply of a card transfer request into a CardTransferEvent and hands it to the response
 * listener held in apiCustomObject. onResponse first runs the status-code handling and passes the
 * response to ShapeSecurity.onResponse, then reads only the top-level status and message of the
 * body; onFailure reports the transport error. The event is created with the callback and filled
 * by whichever of the two handlers runs.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CardTransferEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardTransferCallBack extends BaseCallBack implements Callback<JsonElement>  {
    /**
     * One event per callback instance; it is the same object the listener receives, so the
     * listener sees exactly the fields set by the handler that ran.
     */
    CardTransferEvent cardTransferEvent = new CardTransferEvent();
    public CardTransferCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Runs for every HTTP code, error codes included, before the body is looked at.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if(response != null && response.isSuccessful()) {
            // The whole body maps to BaseResult because only its status and message are needed.
            // For example, status 0 marks success, while status 5 never calls setSuccess and
            // copies the server's custom message instead.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                cardTransferEvent.setSuccess(true);
            } else {
                cardTransferEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Non-2xx replies have no parsed body here, so the HTTP reason phrase becomes the
            // message.
            cardTransferEvent.setMessage(response.message());
        }
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardTransferEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Throwable.toString gives the exception class name followed by its message.
        cardTransferEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardTransferEvent);
        }
    }
}

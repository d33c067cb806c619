/*
 * Fetches a card's transaction list and delivers it as an EReceiptListEvent. APIUtil handles the
 * HTTP code and ShapeSecurity sees the response first. When the body's BaseResult status is 0, the
 * "result" member, not "response", is decoded into a CardTransactionResult and stored as the
 * event's receipt list. onFailure logs the exception and sends its text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.EReceiptListEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CardTransactionResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardTransactionCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * The event type is the e-receipt list event, though its content comes from
     * CardTransactionResult.
     */
    EReceiptListEvent eReceiptListEvent = new EReceiptListEvent();

    public CardTransactionCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; the same instance is passed to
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
            if (baseResult.getStatus() == 0){
                // Reads the "result" object, as the card-list callback does; a body keyed only by
                // "response" would not map here.
                CardTransactionResult cardTransactionResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result").toString(), CardTransactionResult.class);
                eReceiptListEvent.seteReceiptListResult(cardTransactionResult);
                eReceiptListEvent.setSuccess(true);
            }else{
                // A non-zero status gives the listener only the server's custom message.
                eReceiptListEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            eReceiptListEvent.setMessage(response.message());
        }
        // checkShowListener decides, from the listener and the raw HTTP code, whether the event is
        // sent.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(eReceiptListEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Of all these callbacks, only this one logs the failure before reporting it.
        LogUtil.info(TAG, "call onFailure" + t.toString());
        eReceiptListEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(eReceiptListEvent);
        }
    }
}

/*
 * Sends the server's answer to a card payment request as a CardPaymentEvent. After APIUtil sees
 * the HTTP code, the body's BaseResult status decides between decoding the nested "response"
 * object into a CardPaymentResult and using the server's custom message. onFailure passes the
 * exception text. This callback does not call ShapeSecurity.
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

public class CardPaymentCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * One event per callback instance; onResponse or onFailure completes it before delivery.
     */
    CardPaymentEvent cardPaymentEvent = new CardPaymentEvent();

    public CardPaymentCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this object with BaseCallBack; it is also passed to errorCodeHandling.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null && response.isSuccessful()) {
            // Logs just the "response" member; String.valueOf turns a missing member into "null".
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Status 0 leads to decoding the payment result. Any other status, such as 3, keeps
            // success untouched and sets the custom message.
            if (baseResult.getStatus() == 0) {
                // Only the "response" sub-object is mapped; top-level fields stay in BaseResult.
                CardPaymentResult cardPaymentResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CardPaymentResult.class);
                cardPaymentEvent.setSuccess(true);
                cardPaymentEvent.setCardPaymentResult(cardPaymentResult);
            }else{
                cardPaymentEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Unsuccessful HTTP replies carry just the reason phrase.
            cardPaymentEvent.setMessage(response.message());
        }
        // The listener is called only if checkShowListener accepts it with the raw HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(cardPaymentEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        cardPaymentEvent.setMessage(t.toString());
        // Failures notify any listener that is set, with no HTTP-code check.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(cardPaymentEvent);
        }
    }
}

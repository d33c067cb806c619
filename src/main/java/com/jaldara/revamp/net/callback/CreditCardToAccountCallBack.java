/*
 * Maps the reply of a credit-card-to-account request onto a CreditCardToAccountEvent and gives it
 * to the listener kept in apiCustomObject. onResponse calls the status-code handling first and
 * logs the "response" member. It then uses the top-level status from BaseResult to choose between
 * parsing "response" into a CreditCardToAccountResult and copying the server's custom message.
 * onFailure fills the message from the exception.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CreditCardToAccountEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CreditCardToAccountResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardToAccountCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * One event per callback; the listener receives this same instance.
     */
    CreditCardToAccountEvent creditCardToAccountEvent = new CreditCardToAccountEvent();

    public CreditCardToAccountCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Called with this callback, for every HTTP code, before any parsing happens.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if(response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // Only status and message are taken from this full-body mapping; the payload is parsed
            // separately below.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                CreditCardToAccountResult creditCardToAccountResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CreditCardToAccountResult.class);
                creditCardToAccountEvent.setSuccess(true);
                creditCardToAccountEvent.setCreditCardToAccountResult(creditCardToAccountResult);
            } else {
                // A nonzero status, for example 1, leaves success untouched and stores the
                // server-supplied message.
                creditCardToAccountEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            creditCardToAccountEvent.setMessage(response.message());
        }
        // When checkShowListener returns false for this listener and code, the filled event is
        // dropped without being delivered.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(creditCardToAccountEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The message reads like "java.io.IOException: ..." because Throwable.toString prefixes
        // the class name.
        creditCardToAccountEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(creditCardToAccountEvent);
        }
    }
}

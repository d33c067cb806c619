/*
 * Handles the reply of the request that lists credit cards and reports it as a CreditCardListEvent
 * to the listener in apiCustomObject. Status-code handling runs first. A 2xx body is then checked
 * for a status of 0, and only then is its "response" object parsed into a CreditCardListResult
 * stored on the event. Any other status, non-2xx code or transport failure leaves a message on the
 * event instead.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CreditCardListEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardListCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * The single event this callback fills and delivers; success is only ever set to true, never
     * reset.
     */
    CreditCardListEvent creditCardListEvent = new CreditCardListEvent();
    public CreditCardListCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        // isSuccessful covers HTTP codes 200 to 299; a 404, for example, falls through to the else
        // branch.
        if(response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // The same body is mapped twice: whole into BaseResult for the status here, and its
            // "response" part into the list result below.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                CreditCardListResult creditCardListResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CreditCardListResult.class);
                creditCardListEvent.setSuccess(true);
                creditCardListEvent.setCreditCardListResult(creditCardListResult);
            } else {
                creditCardListEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            creditCardListEvent.setMessage(response.message());
        }
        // The listener is called only when checkShowListener accepts the listener and code, which
        // is not the same test as in onFailure.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(creditCardListEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The exception text becomes the message that the listener can show.
        creditCardListEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(creditCardListEvent);
        }
    }
}

/*
 * Converts the reply of a card-binding request into a binding event for the listener stored in
 * apiCustomObject. After status-code handling, a 2xx body is read twice. First the whole body is
 * read as BaseResult for its status and message. Then, only when that status is 0, its "response"
 * object is read as a CreditCardBindingStarbucksCardResult that travels inside the event. Non-2xx
 * replies carry the HTTP message, and onFailure carries the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CreditCardBindingStarbucksCardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CreditCardBindingStarbucksCardResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardBindingStarbucksCardCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Created once with the callback; the listener receives this instance after either handler
     * fills it.
     */
    CreditCardBindingStarbucksCardEvent creditCardBindingStarbucksCardEvent = new CreditCardBindingStarbucksCardEvent();
    public CreditCardBindingStarbucksCardCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if(response != null && response.isSuccessful()) {
            // Logs just the "response" member; String.valueOf turns a missing member into the text
            // "null" instead of throwing.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                // Parsed only after status 0 is confirmed; getAsJsonObject expects "response" to
                // be a JSON object at that point.
                CreditCardBindingStarbucksCardResult creditCardBindingStarbucksCardResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CreditCardBindingStarbucksCardResult.class);
                creditCardBindingStarbucksCardEvent.setSuccess(true);
                // The parsed result rides inside the event, so the listener reads it from there
                // rather than from the raw body.
                creditCardBindingStarbucksCardEvent.setCreditCardBindingStarbucksCardResult(creditCardBindingStarbucksCardResult);
            } else {
                creditCardBindingStarbucksCardEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            creditCardBindingStarbucksCardEvent.setMessage(response.message());
        }
        // Delivery depends on checkShowListener for this listener and HTTP code; when it returns
        // false, the event is built but never sent.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(creditCardBindingStarbucksCardEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // No HTTP code exists on this path, so only a non-null listener is checked before
        // delivery.
        creditCardBindingStarbucksCardEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(creditCardBindingStarbucksCardEvent);
        }
    }
}

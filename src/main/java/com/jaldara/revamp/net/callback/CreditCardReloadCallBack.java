/*
 * Processes the reply of a credit-card reload request into a CreditCardReloadEvent for the
 * listener held by apiCustomObject. A 2xx body is first read as BaseResult. Status 0 additionally
 * parses the "response" object into a CreditCardReloadResult and marks success. Unlike its sibling
 * callbacks, this one copies the server time from the body onto the event whenever a 2xx body was
 * parsed, whatever the status.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CreditCardReloadEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CreditCardReloadResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditCardReloadCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Filled by onResponse or onFailure and then passed as-is to the listener.
     */
    CreditCardReloadEvent creditCardReloadEvent = new CreditCardReloadEvent();
    public CreditCardReloadCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if(response != null && response.isSuccessful()) {
            // Logs the "response" member alone, printing "null" when it is absent.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                CreditCardReloadResult creditCardReloadResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), CreditCardReloadResult.class);
                creditCardReloadEvent.setSuccess(true);
                creditCardReloadEvent.setCreditCardReloadResult(creditCardReloadResult);
                // Server time is recorded on success and, below, on a nonzero status, so the
                // listener has it whenever the body was read. It stays unset for non-2xx replies
                // and transport failures.
                creditCardReloadEvent.setServerTime(baseResult.getServerTime());
            } else {

                creditCardReloadEvent.setServerTime(baseResult.getServerTime());
                // For a nonzero status, for example 2, the server's custom message explains the
                // rejection alongside the server time.
                creditCardReloadEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // No body was parsed on this path, so neither a server time nor a result is set, only
            // the HTTP reason phrase.
            creditCardReloadEvent.setMessage(response.message());
        }
        // checkShowListener decides from the listener and HTTP code whether the event is
        // delivered.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(creditCardReloadEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Transport errors carry no server time; the event gets only the exception text.
        creditCardReloadEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(creditCardReloadEvent);
        }
    }
}

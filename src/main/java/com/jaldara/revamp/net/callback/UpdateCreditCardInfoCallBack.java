/*
 * Turns the reply to this call into an UpdateCreditCardInfoEvent for the listener in the
 * APICustomObject. onResponse passes the HTTP code to APIUtil.errorCodeHandling, then on a 2xx
 * reply checks the envelope's status. A status of 0 maps the nested "response" object onto an
 * UpdateCreditCardInfoResult; other statuses give the custom message. A non-2xx reply takes the
 * HTTP status message, and APIUtil.checkShowListener decides whether the event is sent. onFailure
 * records the throwable text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.UpdateCreditCardInfoEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.UpdateCreditCardInfoResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateCreditCardInfoCallBack extends BaseCallBack implements Callback<JsonElement> {
    UpdateCreditCardInfoEvent updateCreditCardInfoEvent = new UpdateCreditCardInfoEvent();

    public UpdateCreditCardInfoCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; errorCodeHandling receives the same
        // instance.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Sees every code, success included, before any parsing.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // The status is read from the top-level envelope, not from the nested payload.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // Only status 0 parses the "response" object; the event then gets both the success
                // flag and the result.
                UpdateCreditCardInfoResult updateCreditCardInfoResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), UpdateCreditCardInfoResult.class);
                updateCreditCardInfoEvent.setSuccess(true);
                updateCreditCardInfoEvent.setUpdateCreditCardInfoResult(updateCreditCardInfoResult);
            }else{
                // A non-zero status leaves success unset and copies the server's custom message.
                updateCreditCardInfoEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            updateCreditCardInfoEvent.setMessage(response.message());
        }

        // The listener is called only when checkShowListener accepts it for this code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(updateCreditCardInfoEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The message is the throwable's toString, and delivery needs only a non-null listener.
        updateCreditCardInfoEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(updateCreditCardInfoEvent);
        }
    }
}

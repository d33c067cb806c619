/*
 * Turns the reply to this call into a TransferRewardEvent for the listener in the APICustomObject.
 * onResponse first passes the HTTP code to APIUtil.errorCodeHandling. On a 2xx reply it then reads
 * the status from the envelope: a status of 0 maps the nested "response" object onto a
 * ValidateEmailResult, and any other status gives the envelope's custom message.
 * APIUtil.checkShowListener, given the same code, decides whether the listener hears of it.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.TransferRewardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.ValidateEmailResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferRewardCallback extends BaseCallBack implements Callback<JsonElement> {
    TransferRewardEvent transferRewardEvent = new TransferRewardEvent();

    public TransferRewardCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; the same instance is passed to
        // APIUtil.errorCodeHandling.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Runs for every code, success included, before the body is read.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // The body is parsed twice: first the whole envelope as BaseResult to read the status,
            // then the nested "response" object as the payload type.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // The payload is a ValidateEmailResult, stored through setValidateEmailResult.
                ValidateEmailResult transferResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), ValidateEmailResult.class);
                transferRewardEvent.setValidateEmailResult(transferResult);
                transferRewardEvent.setSuccess(true);
            }else{
                transferRewardEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            transferRewardEvent.setMessage(response.message());
        }

        // Delivery depends on APIUtil.checkShowListener's rule for the listener and this code, not
        // only on whether a listener is set.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(transferRewardEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        transferRewardEvent.setMessage(t.toString());
        // Failures skip checkShowListener; only a null listener stops delivery.
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(transferRewardEvent);
        }
    }
}

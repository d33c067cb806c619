/*
 * Turns the reply to this call into an UpdateDateEvent for the listener in the APICustomObject.
 * onResponse runs APIUtil.errorCodeHandling and the static onResponse hook, then on a 2xx reply
 * checks the envelope's status. A status of 0 maps the nested "result" object onto an
 * UpdateDataResult; other statuses give the custom message. APIUtil.checkShowListener gates
 * delivery, and onFailure records the throwable text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.UpdateDateEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.UpdateDataResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateDateCallBack extends BaseCallBack implements Callback<JsonElement> {
    UpdateDateEvent updateDateEvent = new UpdateDateEvent();

    public UpdateDateCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; errorCodeHandling receives it.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        // The raw response reaches the hook after the error-code step and before any parsing.
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            // The body is not logged here; the envelope is parsed only to read its status.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // The payload key here is "result", not "response"; a status-0 reply without
                // "result" leaves getAsJsonObject returning null.
                UpdateDataResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result").toString(), UpdateDataResult.class);
                updateDateEvent.setUpdateDataResult(result);
                updateDateEvent.setSuccess(true);
            }else{
                // A non-zero status keeps success unset and copies the custom message.
                updateDateEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            updateDateEvent.setMessage(response.message());
        }

        // Delivery follows checkShowListener's rule for the listener and this code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(updateDateEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // onFailure bypasses checkShowListener and needs only a listener.
        updateDateEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(updateDateEvent);
        }
    }
}

/*
 * Reports the outcome of a customer delete request as a plain BaseEvent to the listener stored in
 * apiCustomObject. onResponse runs the status-code handling and ShapeSecurity.onResponse. It then
 * reads only the status and message of a 2xx body, since no result payload is parsed. onFailure
 * passes on the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerDeleteCallback extends BaseCallBack implements Callback<JsonElement> {
    /**
     * A bare BaseEvent suffices because the listener only needs success and message.
     */
    BaseEvent baseEvent = new BaseEvent();
    public CustomerDeleteCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Runs before ShapeSecurity.onResponse and before parsing, for every HTTP code.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if(response != null && response.isSuccessful()) {
            // Only status and custom message are used. Status 0 means the delete succeeded, and
            // any other value, for example 4, carries the server's message instead.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                baseEvent.setSuccess(true);
            } else {
                baseEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // A non-2xx reply is reported with the HTTP reason phrase.
            baseEvent.setMessage(response.message());
        }
        // checkShowListener decides, from the listener and HTTP code, whether the event reaches
        // the listener.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The exception's class name and message become the event message.
        baseEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }

}

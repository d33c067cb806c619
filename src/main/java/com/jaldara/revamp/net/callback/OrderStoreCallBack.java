/*
 * Handles the reply to the ordering store list request and hands a StoreInfoEvent to the caller's
 * listener. The constructor registers this object through setCallback, and Retrofit then calls
 * onResponse or onFailure. On a 2xx reply with envelope status 0, the nested response object is
 * logged and mapped to a StoreInfoResult. That result is stored on the event before success is
 * set. A non-zero status or a failed HTTP reply leaves only a message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.StoreInfoEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the ordering store list; the reply's "response" object is parsed as a StoreInfoResult.
 */
public class OrderStoreCallBack extends BaseCallBack implements Callback<JsonElement> {

    StoreInfoEvent storeInfoEvent = new StoreInfoEvent();

    public OrderStoreCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                // Unlike the envelope parse above, this maps the JsonElement straight to
                // StoreInfoResult, with no round trip through a string.
                StoreInfoResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response"), StoreInfoResult.class);
                storeInfoEvent.setStoreResult(result);
                storeInfoEvent.setSuccess(true);
            } else {
                storeInfoEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            storeInfoEvent.setMessage(response.message());
        }
        // Whether the event is delivered is decided by APIUtil.checkShowListener from the listener
        // and the HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(storeInfoEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        storeInfoEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(storeInfoEvent);
        }
    }
}

/*
 * Passes the reply to an order-intro request to the listener in apiCustomObject as an
 * OrderIntroEvent. In onResponse the HTTP code is logged and given to APIUtil, and the "response"
 * member is logged. The top-level status from BaseResult then chooses between parsing that member
 * into OrderIntroResult and reporting the server's custom message. Failed HTTP replies report the
 * reason text, and onFailure reports the exception text. Both paths use the one event field.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderIntroEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderIntroResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderIntroCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * Event reused by both Retrofit entry points; only a parsed intro marks it successful.
     */
    OrderIntroEvent orderIntroEvent = new OrderIntroEvent();

    public OrderIntroCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // The status code reaches APIUtil before any parsing, whatever the outcome.
        APIUtil.errorCodeHandling(response.raw().code(),OrderIntroCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // A status of 0 is required before OrderIntroResult is built; any other value keeps
            // only the message.
            if (baseResult.getStatus() == 0) {
                OrderIntroResult orderIntroResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderIntroResult.class);
                orderIntroEvent.setOrderIntroResult(orderIntroResult);
                orderIntroEvent.setSuccess(true);
            } else {
                orderIntroEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderIntroEvent.setMessage(response.message());
        }
        // The listener is called only when checkShowListener allows it for this HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderIntroEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Exception toString text becomes the message, and it is sent whenever a listener exists.
        orderIntroEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderIntroEvent);
        }
    }
}

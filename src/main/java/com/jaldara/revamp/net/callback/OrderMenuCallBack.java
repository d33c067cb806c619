/*
 * Maps the reply to an order-menu request into an OrderMenuEvent for the listener kept in
 * apiCustomObject. onResponse logs the HTTP code, passes it to APIUtil and logs the "response"
 * member. It then reads the top-level status via BaseResult. A status of 0 leads to parsing that
 * member into OrderMenuResult and setting success. Any other status, or a failed HTTP reply,
 * leaves only a message. onFailure fills the same event with the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderMenuEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderMenuResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderMenuCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * One event per instance, written by onResponse or onFailure.
     */
    OrderMenuEvent orderMenuEvent = new OrderMenuEvent();

    public OrderMenuCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // APIUtil handles the HTTP code before the body is parsed, so error codes are processed
        // there even though they skip the parsing branch.
        APIUtil.errorCodeHandling(response.raw().code(),OrderMenuCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Only status 0 builds the menu result; other statuses carry BaseResult's custom
            // message.
            if (baseResult.getStatus() == 0) {
                OrderMenuResult orderMenuResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderMenuResult.class);
                orderMenuEvent.setOrderMenuResult(orderMenuResult);
                orderMenuEvent.setSuccess(true);
            } else {
                orderMenuEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderMenuEvent.setMessage(response.message());
        }
        // Delivery is gated by checkShowListener, so some HTTP codes may never reach the listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderMenuEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // On transport failure the listener, if set, receives the Throwable's toString as the
        // message.
        orderMenuEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderMenuEvent);
        }
    }
}

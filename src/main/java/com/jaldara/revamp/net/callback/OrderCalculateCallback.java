/*
 * Converts the reply to an order-calculation request into an OrderCalculateEvent for the listener
 * in apiCustomObject. Unlike its sibling callbacks, it checks no top-level status before parsing.
 * Any successful HTTP reply is read from its "response" object and marked successful, and that
 * object's own status and custom message become the event's return code and message. Unsuccessful
 * HTTP replies carry only the HTTP reason text, and transport failures carry the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderCalculateEvent;
import com.jaldara.revamp.net.result.OrderCalculateResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCalculateCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Reused for the single outcome of this call; onResponse or onFailure fills it before it
     * reaches the listener.
     */
    OrderCalculateEvent orderCalculateEvent = new OrderCalculateEvent();

    public OrderCalculateCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // The HTTP code goes to APIUtil before any body parsing, so code-level handling happens
        // even when the body is later rejected.
        APIUtil.errorCodeHandling(response.raw().code(), OrderCalculateCallback.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            OrderCalculateResult orderCalculateResult = new Gson().fromJson(
                    response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderCalculateResult.class);
            // Here success means only that HTTP succeeded and the body parsed, so listeners must
            // check the return code. For example, a payload status of 1 yields success true with
            // returnCode 1 and the server's message.
            orderCalculateEvent.setSuccess(true);
            orderCalculateEvent.setOrderCalculateResult(orderCalculateResult);
            orderCalculateEvent.setReturnCode(orderCalculateResult.getStatus());
            orderCalculateEvent.setMessage(orderCalculateResult.getCustomeMessage());
        } else {
            orderCalculateEvent.setMessage(response.message());
        }
        // Whether the listener hears about this reply depends on checkShowListener and the HTTP
        // code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderCalculateEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // A network or conversion failure delivers the exception's toString text whenever a
        // listener is set.
        orderCalculateEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderCalculateEvent);
        }
    }
}

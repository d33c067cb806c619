/*
 * Carries the result of an order-history request to the listener in apiCustomObject as an
 * OrderHistoryEvent. Retrofit invokes onResponse or onFailure, and each writes into the same event
 * field. onResponse logs the HTTP code, passes it to APIUtil and logs the "response" member. It
 * then treats a top-level status of 0 as success, parsing that member into OrderHistoryResult.
 * Otherwise the event carries the server's custom message or the HTTP reason text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderHistoryEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderHistoryResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * One event per instance; success is set only when the history is parsed.
     */
    OrderHistoryEvent orderHistoryEvent = new OrderHistoryEvent();

    public OrderHistoryCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // The HTTP code is handed to APIUtil before the body is examined, so this runs for both
        // successful and failed HTTP replies.
        APIUtil.errorCodeHandling(response.raw().code(),OrderHistoryCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Any status other than 0 skips history parsing and carries BaseResult's custom
            // message.
            if (baseResult.getStatus() == 0) {
                OrderHistoryResult orderHistoryResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderHistoryResult.class);
                orderHistoryEvent.setOrderHistoryResult(orderHistoryResult);
                orderHistoryEvent.setSuccess(true);
            } else {
                orderHistoryEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderHistoryEvent.setMessage(response.message());
        }
        // Whether the listener is called is decided by checkShowListener from the listener and
        // HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderHistoryEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The failure message is the Throwable's toString; a null listener means nothing is
        // delivered.
        orderHistoryEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderHistoryEvent);
        }
    }
}

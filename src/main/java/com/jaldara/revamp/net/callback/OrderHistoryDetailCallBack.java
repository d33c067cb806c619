/*
 * Delivers the reply to an order-history detail request as an OrderHistoryDetailEvent to the
 * listener held in apiCustomObject. onResponse first logs the HTTP code, gives it to APIUtil and
 * logs the "response" member. It then parses the whole body as BaseResult to read the top-level
 * status. Status 0 causes the "response" object to be parsed into OrderHistoryDetailResult and the
 * event to be marked successful. Other statuses supply the custom message, and unsuccessful HTTP
 * replies supply the reason text. onFailure delivers the exception text instead.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderHistoryDetailEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderHistoryDetailResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryDetailCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * Filled exactly once by whichever callback Retrofit invokes; success stays unset on every
     * error path.
     */
    OrderHistoryDetailEvent orderHistoryDetailEvent = new OrderHistoryDetailEvent();

    public OrderHistoryDetailCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // APIUtil sees the HTTP code ahead of parsing, including for error codes that skip the
        // body branch.
        APIUtil.errorCodeHandling(response.raw().code(),OrderHistoryDetailCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Status 0 is the only value that leads to parsing the detail payload.
            if (baseResult.getStatus() == 0) {
                OrderHistoryDetailResult orderHistoryDetailResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderHistoryDetailResult.class);
                orderHistoryDetailEvent.setOrderHistoryDetailResult(orderHistoryDetailResult);
                orderHistoryDetailEvent.setSuccess(true);
            } else {
                orderHistoryDetailEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderHistoryDetailEvent.setMessage(response.message());
        }
        // checkShowListener may suppress delivery depending on the listener and the HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderHistoryDetailEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Network or conversion failures report the exception's toString, and delivery needs only
        // a listener to be present.
        orderHistoryDetailEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderHistoryDetailEvent);
        }
    }
}

/*
 * Sends the reply to an order-menu-category request to the listener in apiCustomObject as an
 * OrderMenuCategoryEvent. onResponse logs the HTTP code, hands it to APIUtil and logs the
 * "response" member. It then parses the full body as BaseResult to read the top-level status.
 * Status 0 means the "response" object becomes an OrderMenuCategoryResult and the event is marked
 * successful. Other statuses give the custom message, and an unsuccessful HTTP reply gives the
 * reason text. onFailure reports the exception text through the same event.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderMenuCategoryEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderMenuCategoryResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderMenuCategoryCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * Filled once per call; success is recorded only when the category result is parsed.
     */
    OrderMenuCategoryEvent orderMenuCategoryEvent = new OrderMenuCategoryEvent();

    public OrderMenuCategoryCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // The HTTP code goes to APIUtil before the body is touched, for successful and failed
        // replies alike.
        APIUtil.errorCodeHandling(response.raw().code(),OrderMenuCategoryCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Category parsing happens only on status 0; any other status keeps the server's
            // custom message.
            if (baseResult.getStatus() == 0) {
                OrderMenuCategoryResult orderMenuCategoryResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderMenuCategoryResult.class);
                orderMenuCategoryEvent.setOrderMenuCategoryResult(orderMenuCategoryResult);
                orderMenuCategoryEvent.setSuccess(true);
            } else {
                orderMenuCategoryEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderMenuCategoryEvent.setMessage(response.message());
        }
        // checkShowListener decides from the listener and HTTP code whether this event is
        // delivered.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderMenuCategoryEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // A failed call yields the exception's toString, delivered to any non-null listener.
        orderMenuCategoryEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderMenuCategoryEvent);
        }
    }
}

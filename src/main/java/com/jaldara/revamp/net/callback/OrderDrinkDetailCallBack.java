/*
 * Produces an OrderItemEvent for a drink-detail request and passes it to the listener in
 * apiCustomObject. Each reply handled in onResponse is tagged with the customId of the request
 * that started it. The HTTP code is then given to APIUtil, and a top-level status of 0 selects the
 * "response" object for parsing. Before the result is stored, every option of every free
 * customization is reset to -1 for currentDataRnageFree. Other statuses carry the server message,
 * failed HTTP replies carry the reason text, and transport errors carry the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.item.RequestOrderDrinkDetail;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderItemEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.util.LogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDrinkDetailCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * Shared by both Retrofit entry points; success is set only once the item has been parsed and
     * adjusted.
     */
    OrderItemEvent orderItemEvent = new OrderItemEvent();

    public OrderDrinkDetailCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // The customId is set first so it appears on the event in every onResponse outcome,
        // letting the listener match the reply to its request. apiCustomObject.getObject() must
        // hold a RequestOrderDrinkDetail or the cast throws ClassCastException. onFailure does not
        // set the customId.
        orderItemEvent.setCustomId(((RequestOrderDrinkDetail)apiCustomObject.getObject()).getCustomId());
        APIUtil.errorCodeHandling(response.raw().code(),OrderDrinkDetailCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Status 0 is the sole success value; the whole body is parsed into BaseResult just to
            // read that status and the custom message.
            if (baseResult.getStatus() == 0) {
                OrderItemResult orderItemResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderItemResult.class);
                // Walks all free customizations and their options. For example, two customizations
                // with three and one options give four setter calls, each writing -1. Both lists
                // are expected to be present.
                ArrayList<OrderItemResult.FreeCustomizations> freeCustomizationsArrayList = orderItemResult.getData().getFreeCustomizations();
                for(int i = 0; i < freeCustomizationsArrayList.size(); i++){
                    ArrayList<OrderItemResult.Option> optionArrayList = freeCustomizationsArrayList.get(i).getOptions();
                    for(int j = 0; j < optionArrayList.size(); j++){
                        optionArrayList.get(j).setCurrentDataRnageFree(-1);
                    }
                }
                orderItemEvent.setOrderItemResult(orderItemResult);
                orderItemEvent.setSuccess(true);
            } else {
                orderItemEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderItemEvent.setMessage(response.message());
        }

        // Delivery is gated by checkShowListener on the listener and HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderItemEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The failure text is the Throwable's toString, and delivery needs only a non-null
        // listener.
        orderItemEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderItemEvent);
        }
    }
}

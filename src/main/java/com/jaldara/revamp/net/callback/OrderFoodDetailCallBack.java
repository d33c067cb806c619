/*
 * Produces an OrderItemEvent for a food-detail request, tagged with the request's customId, and
 * sends it to the listener in apiCustomObject. After the HTTP code is passed to APIUtil, a
 * top-level status of 0 leads to parsing the "response" object into OrderItemResult. That result
 * is then prepared for display. Heatable items get warm-up switched on, and each condiment's
 * selected flag starts from its default. A missing condiment list becomes an empty one. Non-zero
 * statuses, failed HTTP replies and transport errors each carry only a message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.item.RequestOrderFoodDetail;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.OrderItemEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.OrderItemResult;
import com.jaldara.revamp.util.LogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFoodDetailCallBack extends BaseCallBack implements Callback<JsonElement>{

    /**
     * Single event for this call; only the status-0 branch sets success after the item has been
     * adjusted.
     */
    OrderItemEvent orderItemEvent = new OrderItemEvent();

    public OrderFoodDetailCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        // Tags the event before parsing so every onResponse outcome carries the request's
        // customId. The request object must be a RequestOrderFoodDetail or the cast throws.
        // Failures leave the customId unset.
        orderItemEvent.setCustomId(((RequestOrderFoodDetail)apiCustomObject.getObject()).getCustomId());
        APIUtil.errorCodeHandling(response.raw().code(),OrderFoodDetailCallBack.this);
        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Only status 0 proceeds to item parsing; other values use the custom message from the
            // top-level BaseResult.
            if (baseResult.getStatus() == 0) {
                OrderItemResult orderItemResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), OrderItemResult.class);
                // Heatable items are forced to warm-up true. Non-heatable items keep whatever
                // warmUp value Gson parsed.
                if(orderItemResult.getData().isHeatable()){
                    orderItemResult.getData().setWarmUp(true);
                }
                if(orderItemResult.getData().getCondiments()!= null){
                    // Selection mirrors the defaults. For example, condiments with defaults true,
                    // false, true end up selected true, false, true.
                    for(int i = 0; i < orderItemResult.getData().getCondiments().size(); i++){
                        boolean isDefault = orderItemResult.getData().getCondiments().get(i).isDefault();
                        orderItemResult.getData().getCondiments().get(i).setSelected(isDefault);
                    }
                    // Paid condiments are initialised the same way, but only when the free
                    // condiment list is present, and the loop expects the paid list to exist too.
                    for(int i = 0; i < orderItemResult.getData().getPaidCondiments().size(); i++){
                        boolean isDefault = orderItemResult.getData().getPaidCondiments().get(i).isDefault();
                        orderItemResult.getData().getPaidCondiments().get(i).setSelected(isDefault);
                    }
                }else{
                    // A null condiment list is replaced with an empty list so later code can
                    // iterate it. Paid condiments are left as parsed in this branch.
                    orderItemResult.getData().setCondiments(new ArrayList<OrderItemResult.Condiment>());
                }
                orderItemEvent.setOrderItemResult(orderItemResult);
                orderItemEvent.setSuccess(true);
            } else {
                orderItemEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            orderItemEvent.setMessage(response.message());
        }
        // checkShowListener, given the listener and HTTP code, decides whether the event is
        // delivered.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(orderItemEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Transport or conversion failures report the exception's toString text to any listener
        // that is set.
        orderItemEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(orderItemEvent);
        }
    }
}

/*
 * Turns the home feed reply into a HomeEvent. After APIUtil.errorCodeHandling, which gets this
 * self-registered callback so a resend returns here, and after ShapeSecurity.onResponse, a status
 * of 0 makes the "result" object a HomeFeedCardResult. This endpoint nests its data under
 * "result", whereas the eGift callbacks use "response".
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.HomeEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the home feed cards, read from the "result" object of the reply.
 */
public class HomeFeedCardCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * The event is created once. A reply to a resend fills the same instance that the first reply
     * used.
     */
    HomeEvent homeEvent = new HomeEvent();

    public HomeFeedCardCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers itself so BaseCallBack.canResend is true and a resend answers here.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        // Called on every reply before the body is inspected, whatever the HTTP code.
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            // The status and message come from the envelope alone, read from its text.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("result").toString());
                // Only the nested "result" object is mapped onto HomeFeedCardResult.
                HomeFeedCardResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result"), HomeFeedCardResult.class);
                homeEvent.setHomeFeedCardResult(result);
                homeEvent.setSuccess(true);
            } else {
                homeEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Retrofit has no body for a non-2xx reply, so the reason phrase becomes the message.
            homeEvent.setMessage(response.message());
        }
        // Whether the listener hears the reply depends on APIUtil.checkShowListener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(homeEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        homeEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(homeEvent);
        }
    }
}

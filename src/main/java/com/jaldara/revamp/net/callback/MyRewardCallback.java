/*
 * Turns the reply to a rewards request into a MyRewardEvent and hands it to the response listener
 * held in the inherited apiCustomObject. Retrofit calls either onResponse or onFailure on this
 * instance, and both fill the single event field before passing it on. In onResponse the HTTP
 * status code is logged and given to APIUtil first. After that, the body's top-level status
 * decides between parsing the "result" object and copying the server's custom message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.MyRewardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRewardCallback extends BaseCallBack implements Callback<JsonElement>{

    /**
     * The super constructor receives the call and request wrapper, then setCallback registers this
     * instance with BaseCallBack.
     */
    public MyRewardCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    /**
     * One event per callback instance, filled by whichever Retrofit method runs; only the status-0
     * branch marks it successful.
     */
    MyRewardEvent myRewardEvent = new MyRewardEvent();

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():"+response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(),MyRewardCallback.this);
        // The raw response is passed to ShapeSecurity.onResponse before the body is read, so it
        // sees every reply that reaches onResponse, including HTTP errors.
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult =
                    new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Only a top-level status of 0 counts as success; any other value leaves success unset
            // and carries the server's custom message instead.
            if (baseResult.getStatus() == 0) {
                MyRewardsResult myRewardsResult =
                        new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result"), MyRewardsResult.class);
                myRewardEvent.setMyRewardsResult(myRewardsResult);
                myRewardEvent.setSuccess(true);
            } else {
                myRewardEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            myRewardEvent.setMessage(response.message());
        }

        // APIUtil.checkShowListener decides from the listener and the HTTP code whether the event
        // is delivered, so some codes may produce no callback to the caller.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(myRewardEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG,"call onFailure"+t.toString());
        myRewardEvent.setMessage(t.toString());
        // On failure only a missing listener stops delivery. The message is Throwable.toString(),
        // i.e. the exception class name followed by its message, if any.
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(myRewardEvent);
        }
    }
}

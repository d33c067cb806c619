/*
 * Turns the reply to a reward-status request into a RewardStatusEvent for the listener in the
 * APICustomObject. onResponse logs the HTTP code and passes it to APIUtil.errorCodeHandling,
 * without calling ShapeSecurity. On a 2xx reply the body's status is read through BaseResult, and
 * status 0 yields a RewardStatusResult parsed from the body's "response" object. onFailure reports
 * transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RewardStatusEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RewardStatusResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardStatusCallback extends BaseCallBack implements Callback<JsonElement> {

    RewardStatusEvent rewardStatusEvent;

    public RewardStatusCallback(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        rewardStatusEvent = new RewardStatusEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RewardStatusCallback.this);

        if (response != null && response.isSuccessful()) {

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0){
                RewardStatusResult rewardStatusResult = new Gson().fromJson(
                        response.body().getAsJsonObject().getAsJsonObject("response").toString() , RewardStatusResult.class);
                // The status result is stored through the event's setter named setRewardAllResult.
                rewardStatusEvent.setRewardAllResult(rewardStatusResult);
                rewardStatusEvent.setSuccess(true);
            }else{
                // A non-zero status means no payload is parsed, and the server's custom message is
                // used instead.
                rewardStatusEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            rewardStatusEvent.setMessage(response.message());
        }

        // Delivery after a reply passes through APIUtil.checkShowListener with the HTTP code,
        // while onFailure only checks for a listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(rewardStatusEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        rewardStatusEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(rewardStatusEvent);
        }
    }
}

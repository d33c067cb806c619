/*
 * Turns the reply to a reward-all request into a RewardAllEvent for the listener in the
 * APICustomObject. onResponse logs the HTTP code, then passes it to APIUtil.errorCodeHandling and
 * the response to ShapeSecurity before reading the body. The body is parsed twice: first as a
 * BaseResult to read the status, then, on status 0, its "result" object as a RewardAllResult.
 * onFailure reports transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RewardAllEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RewardAllResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardAllCallback extends BaseCallBack  implements Callback<JsonElement> {

    RewardAllEvent rewardAllEvent;

    public RewardAllCallback(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        rewardAllEvent = new RewardAllEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RewardAllCallback.this);
        ShapeSecurity.onResponse(response);

        if (response != null && response.isSuccessful()) {

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // Any status other than 0 skips the payload parse and carries the server's custom
            // message instead.
            if(baseResult.getStatus() == 0){
                RewardAllResult rewardAllResult = new Gson().fromJson(
                        response.body().getAsJsonObject().getAsJsonObject("result").toString() , RewardAllResult.class);
                rewardAllEvent.setRewardAllResult(rewardAllResult);
                rewardAllEvent.setSuccess(true);
            }else{
                rewardAllEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            // A non-2xx reply leaves the body unread and uses the HTTP reason phrase as the
            // message.
            rewardAllEvent.setMessage(response.message());
        }

        // Delivery here depends on APIUtil.checkShowListener with the HTTP code, while onFailure
        // needs only a non-null listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(rewardAllEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        rewardAllEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(rewardAllEvent);
        }
    }
}

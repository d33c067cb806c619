/*
 * Turns the reply to a reward-campaign request into a RewardCampaignEvent for the listener in the
 * APICustomObject. onResponse logs the HTTP code and passes it to APIUtil.errorCodeHandling,
 * without calling ShapeSecurity. On a 2xx reply the body's status is read through BaseResult, and
 * status 0 yields a RewardCampaginResult parsed from the body's "response" object. onFailure
 * reports transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RewardCampaignEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RewardCampaginResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardCampaignCallback extends BaseCallBack  implements Callback<JsonElement> {

    RewardCampaignEvent rewardCampaignEvent;

    public RewardCampaignCallback(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        rewardCampaignEvent = new RewardCampaignEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RewardCampaignCallback.this);

        if (response != null && response.isSuccessful()) {
            // The log prints the whole body before the status is checked.
            LogUtil.infoResultJson(TAG , response.body().toString());
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // For example, status 0 stores the result and then sets success. Any other value, such
            // as 1, sets only the server's custom message.
            if(baseResult.getStatus() == 0){
                RewardCampaginResult rewardCampaginResult = new Gson().fromJson(
                        response.body().getAsJsonObject().getAsJsonObject("response").toString() , RewardCampaginResult.class);
                rewardCampaignEvent.setRewardCampaginResult(rewardCampaginResult);
                rewardCampaignEvent.setSuccess(true);
            }else{
                rewardCampaignEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            // Non-2xx codes such as 404 skip the body entirely and report the HTTP reason phrase.
            rewardCampaignEvent.setMessage(response.message());
        }

        // Gated by APIUtil.checkShowListener on the listener and the HTTP code, whereas onFailure
        // delivers whenever a listener is set.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(rewardCampaignEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        rewardCampaignEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(rewardCampaignEvent);
        }
    }
}

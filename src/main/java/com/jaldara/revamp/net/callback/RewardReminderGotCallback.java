/*
 * Handles the reply to a reward-reminder-got request, reporting pass or fail on a
 * RewardReminderGotEvent with no parsed payload. onResponse logs the HTTP code, hands it to
 * APIUtil.errorCodeHandling and the response to ShapeSecurity, then reads only the body's status.
 * Unlike the other callbacks here, onFailure also logs the exception before reporting it.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RewardReminderGotEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardReminderGotCallback extends BaseCallBack  implements Callback<JsonElement> {

    RewardReminderGotEvent rewardReminderGotEvent;

    public RewardReminderGotCallback(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        rewardReminderGotEvent = new RewardReminderGotEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RewardReminderGotCallback.this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // Status 0 is success. Any other status, for example 4, puts the server's custom
            // message on the event instead.
            if(baseResult.getStatus() == 0){
                rewardReminderGotEvent.setSuccess(true);
            }else{
                rewardReminderGotEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            // On a non-2xx reply the body is not read, and the HTTP reason phrase becomes the
            // message.
            rewardReminderGotEvent.setMessage(response.message());
        }

        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(rewardReminderGotEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        // The same exception text is logged here and then set as the event message.
        LogUtil.info(TAG , "call onFailure" + throwable.toString());
        rewardReminderGotEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(rewardReminderGotEvent);
        }
    }
}

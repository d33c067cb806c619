/*
 * Handles the reply to a reward-reminder request, reporting only pass or fail on a
 * RewardReminderEvent with no parsed payload. onResponse logs the HTTP code, hands it to
 * APIUtil.errorCodeHandling and the response to ShapeSecurity, then reads the body's status
 * through BaseResult. onFailure reports transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RewardReminderEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardReminderCallBack extends BaseCallBack implements Callback<JsonElement> {

    RewardReminderEvent rewardReminderEvent;

    public RewardReminderCallBack(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        rewardReminderEvent = new RewardReminderEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RewardReminderCallBack.this);
        ShapeSecurity.onResponse(response);

        if (response != null && response.isSuccessful()) {

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // Status 0 is the only success. Any other value copies the server's custom message,
            // and the rest of the body is never read.
            if(baseResult.getStatus() == 0){
                rewardReminderEvent.setSuccess(true);
            }else{
                rewardReminderEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            // On a non-2xx reply, the HTTP reason phrase becomes the message.
            rewardReminderEvent.setMessage(response.message());
        }

        // Whether the listener hears about a reply is decided by APIUtil.checkShowListener with
        // the HTTP code.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(rewardReminderEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        rewardReminderEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(rewardReminderEvent);
        }
    }
}

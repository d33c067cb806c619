/*
 * Turns the reward history reply into a HistoryRewardEvent. Every reply first goes through
 * APIUtil.errorCodeHandling, with this self-registered callback so a resend returns here, and then
 * through ShapeSecurity.onResponse. If the envelope status is 0, the entire body, not a nested
 * object, is parsed as a HistoryRewardsResult.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.HistoryRewardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.HistoryRewardsResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the reward history; the whole reply is parsed as a HistoryRewardsResult, whose root-level
 * "result" list holds the rewards.
 */
public class HistoryRewardCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * The same event is reused if a resend produces a second reply, so an earlier message or flag
     * can still be set.
     */
    HistoryRewardEvent historyRewardEvent = new HistoryRewardEvent();

    public HistoryRewardCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        // Each reply, successful or not, reaches ShapeSecurity.onResponse before the status is
        // checked.
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // The whole body is logged because the result is read from the root of the reply.
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().toString());
                // The JsonElement is parsed directly without a text round trip. Any envelope
                // fields that HistoryRewardsResult declares are filled as well.
                HistoryRewardsResult result = new Gson().fromJson(response.body(), HistoryRewardsResult.class);
                historyRewardEvent.setHistoryRewardsResult(result);
                historyRewardEvent.setSuccess(true);
            } else {
                // A non-zero status gives the server's message and leaves success false.
                historyRewardEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            historyRewardEvent.setMessage(response.message());
        }
        // APIUtil.checkShowListener decides delivery from the HTTP code, so a reply may be
        // withheld from the listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(historyRewardEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        historyRewardEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(historyRewardEvent);
        }
    }
}

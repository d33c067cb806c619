/*
 * Fetches gift history and reports it through one GiftHistoryEvent to the response listener held
 * by APICustomObject. A reply first goes to APIUtil's error-code handling. A 2xx body is then
 * logged and read as BaseResult, and status 0 maps the nested "response" object into
 * GiftHistoryResult. Other statuses copy the custom message, non-2xx replies copy the HTTP reason
 * phrase, and call failures copy the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.GiftHistoryEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.GiftHistoryResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftHistoryCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Success stays false unless the status-0 branch runs.
     */
    GiftHistoryEvent giftHistoryEvent = new GiftHistoryEvent();

    public GiftHistoryCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);

        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null) {
            if (response.isSuccessful()) {
                LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
                BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
                switch (baseResult.getStatus()){
                    case 0:
                        GiftHistoryResult giftHistoryResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), GiftHistoryResult.class);
                        // Setting success before storing the result is harmless, since the
                        // listener is called only after the switch ends.
                        giftHistoryEvent.setSuccess(true);
                        giftHistoryEvent.setGiftHistoryResult(giftHistoryResult);
                        break;
                    default:
                        giftHistoryEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }
            } else {
                // Non-2xx replies are not parsed, so no BaseResult custom message is available; a
                // 404, for example, gives the reason phrase.
                giftHistoryEvent.setMessage(response.message());
            }
        }

        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
        apiCustomObject.getResponseListener().response(giftHistoryEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Covers replies that never arrived, such as network errors, which carry no HTTP code.
        giftHistoryEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(giftHistoryEvent);
        }
    }
}

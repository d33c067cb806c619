/*
 * Loads food data for the response listener in APICustomObject, carried in one FoodEvent. A reply
 * is logged, passed to APIUtil's error-code handling, and a 2xx body is read as BaseResult. Status
 * 0 maps the nested "response" object into FoodResult and marks success. Other statuses and
 * non-2xx replies set a message, and failures set the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.FoodEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.FoodResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Whenever the listener is called it receives this instance, filled according to the branch
     * that ran.
     */
    FoodEvent foodEvent = new FoodEvent();

    public FoodCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);

    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null) {
            if (response.isSuccessful()) {
                // String.valueOf logs "null" rather than throwing when the body has no "response"
                // member.
                LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
                BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
                switch (baseResult.getStatus()){
                    case 0:
                        FoodResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), FoodResult.class);
                        foodEvent.setFoodResult(result);
                        foodEvent.setSuccess(true);
                        break;
                    default:
                        foodEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }

            } else {
                foodEvent.setMessage(response.message());
            }
        }

        // The listener is notified only when APIUtil's check passes for this HTTP code; when it
        // returns false, no event is delivered.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
            apiCustomObject.getResponseListener().response(foodEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        foodEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(foodEvent);
        }
    }
}

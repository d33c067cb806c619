/*
 * Fetches food categories and delivers the outcome as one FoodCategoryEvent to the response
 * listener in APICustomObject. After APIUtil's error-code handling, a 2xx body is logged whole and
 * read as BaseResult for its status. On status 0 its nested "response" object becomes a
 * FoodCategoryResult. Any other status copies BaseResult's custom message, a non-2xx reply copies
 * the HTTP reason phrase, and a call failure copies the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.FoodCategoryEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.FoodCategoryResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodCategoryCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Starts with success false; only the status-0 branch sets it true.
     */
    FoodCategoryEvent foodCategoryEvent = new FoodCategoryEvent();


    public FoodCategoryCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);

        // Passes this instance to the base class after the super constructor has taken the call
        // and the request object.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null) {
            if (response.isSuccessful()) {
                // Logs the whole reply body before the status is read.
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().toString());
                BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
                // Status is read from the top level of the body, so a reply with status 1 never
                // touches the nested result.
                switch (baseResult.getStatus()){
                    case 0:
                        FoodCategoryResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), FoodCategoryResult.class);
                        foodCategoryEvent.setFoodCategoryResult(result);
                        foodCategoryEvent.setSuccess(true);
                        break;
                    default:
                        foodCategoryEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }


            } else {
                foodCategoryEvent.setMessage(response.message());
            }
        }

        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
        apiCustomObject.getResponseListener().response(foodCategoryEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // No HTTP code is available here, so the listener check is a plain null check.
        foodCategoryEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(foodCategoryEvent);
        }
    }
}

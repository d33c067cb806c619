/*
 * Processes the reply of the drinks-category request into a DrinksCategoryEvent for the listener
 * stored in apiCustomObject. Status-code handling runs first, then the HTTP code decides between
 * parsing the body and using the reason phrase. For a parsed body, status 0 leads to the
 * "response" object being turned into a DrinksCategoryResult on the event, and any other status to
 * the server's custom message. onFailure supplies the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.DrinksCategoryEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.DrinksCategoryResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrinksCategoryCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Filled by one of the two handlers and passed unchanged to the listener.
     */
    DrinksCategoryEvent drinksCategoryEvent = new DrinksCategoryEvent();
    public DrinksCategoryCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Called with this callback before the body is examined, for every HTTP code.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if(response != null && response.isSuccessful()) {
            // Logs only the "response" member; a missing member prints as "null".
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // The body root is mapped for the status, which picks the branch below.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                DrinksCategoryResult drinksCategoryResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), DrinksCategoryResult.class);
                drinksCategoryEvent.setDrinksCategoryResult(drinksCategoryResult);
                drinksCategoryEvent.setSuccess(true);
            } else {
                // A nonzero status, for example 3, stores the server's custom message and leaves
                // success unset.
                drinksCategoryEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Outside 200 to 299, the HTTP reason phrase is the only message available.
            drinksCategoryEvent.setMessage(response.message());
        }
        // checkShowListener decides, using the listener and code, whether the event is delivered.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(drinksCategoryEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The message carries the exception's class name and text.
        drinksCategoryEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(drinksCategoryEvent);
        }
    }


}

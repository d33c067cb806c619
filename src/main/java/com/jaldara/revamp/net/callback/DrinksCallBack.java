/*
 * Handles the reply of the drinks request and delivers a DrinksEvent to the listener in
 * apiCustomObject. After status-code handling, a 2xx body is checked for status 0 via BaseResult.
 * Only then is its "response" object parsed into a DrinksResult that is set on the event before
 * the success flag. Other statuses, non-2xx codes and transport failures leave a message on the
 * event.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.DrinksEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.DrinksResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DrinksCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * The event instance this callback fills and hands to the listener.
     */
    DrinksEvent drinksEvent = new DrinksEvent();
    public DrinksCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Status-code handling runs for every code, before isSuccessful is checked.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if(response != null && response.isSuccessful()) {
            // Logs just the "response" member, shown as "null" when the body lacks it.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // Used only for its status and custom message; the drinks data is parsed separately.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                DrinksResult drinksResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), DrinksResult.class);
                drinksEvent.setDrinksResult(drinksResult);
                drinksEvent.setSuccess(true);
            } else {
                drinksEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // The HTTP reason phrase becomes the message when the code is outside 200 to 299.
            drinksEvent.setMessage(response.message());
        }
        // Whether the listener is called is left to checkShowListener with the listener and code.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(drinksEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // Throwable.toString yields the class name plus message as the event message.
        drinksEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(drinksEvent);
        }
    }


}

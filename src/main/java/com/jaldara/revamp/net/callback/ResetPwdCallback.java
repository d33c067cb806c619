/*
 * Handles the reply to a password-reset request, reporting only pass or fail on a plain BaseEvent
 * with no result payload. onResponse logs the HTTP code, hands it to APIUtil.errorCodeHandling and
 * the response to ShapeSecurity, then reads the body's status. onFailure reports transport errors
 * using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPwdCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Shared by both outcome paths; only a body status of 0 sets its success flag.
     */
    BaseEvent baseEvent;
    public ResetPwdCallback(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        baseEvent = new BaseEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , ResetPwdCallback.this);
        ShapeSecurity.onResponse(response);

        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            // Logs the status before branching on it, for example "return code 0" for a success.
            LogUtil.info(TAG ,"return code " +baseResult.getStatus());

            if(baseResult.getStatus() == 0 ){
                baseEvent.setSuccess(true );
            }else{
                baseEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            // Reached for any non-2xx code, such as 500. The HTTP reason phrase becomes the
            // message and the body is ignored.
            baseEvent.setMessage(response.message());
        }

        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        baseEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }

    }

}

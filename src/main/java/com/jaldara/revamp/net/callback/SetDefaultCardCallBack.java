/*
 * Handles the reply to a set-default-card request, reporting pass or fail on a SetDefaultCardEvent
 * that carries the card number. The card number is the request's extra object, read from
 * getApiCustomObject() and cast to String on both the response and the failure path. onResponse
 * logs the HTTP code, hands it to APIUtil.errorCodeHandling and the response to ShapeSecurity,
 * then reads the body's status.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.SetDefaultCardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetDefaultCardCallBack  extends BaseCallBack implements Callback<JsonElement> {

    SetDefaultCardEvent setDefaultCardEvent;

    public SetDefaultCardCallBack(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        setDefaultCardEvent = new SetDefaultCardEvent();
        setCallback( this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        // Set first, before any status handling, so the card number is present whether or not the
        // call succeeds. The request's object must be a String or null, or the cast throws
        // ClassCastException.
        setDefaultCardEvent.setCardNumber((String) getApiCustomObject().getObject());

        APIUtil.errorCodeHandling(response.raw().code() , SetDefaultCardCallBack.this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // Status 0 is the only success; any other value copies the server's custom message.
            if(baseResult.getStatus() == 0){
                setDefaultCardEvent.setSuccess(true);
            }else{
                setDefaultCardEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            setDefaultCardEvent.setMessage(response.message());
        }

        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(setDefaultCardEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        // Repeats the card-number tagging so that transport errors also name the card they
        // concern.
        setDefaultCardEvent.setCardNumber((String) getApiCustomObject().getObject());
        setDefaultCardEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(setDefaultCardEvent);
        }
    }
}

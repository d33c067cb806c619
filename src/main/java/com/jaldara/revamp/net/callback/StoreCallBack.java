/*
 * Turns the reply to a store-info request into a StoreInfoEvent for the listener in the
 * APICustomObject. onResponse logs the HTTP code, hands it to APIUtil.errorCodeHandling and the
 * response to ShapeSecurity, then reads the body's status through BaseResult. onFailure reports
 * transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.StoreInfoEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreCallBack extends BaseCallBack implements Callback<JsonElement> {

    StoreInfoEvent storeInfoEvent;

    public StoreCallBack(Call<JsonElement> call , APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        storeInfoEvent = new StoreInfoEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code(), StoreCallBack.this);
        ShapeSecurity.onResponse(response);
        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            if(baseResult.getStatus() == 0){
                // Unlike the other callbacks here, the "response" object goes to Gson directly as
                // a JsonElement rather than being turned into a string first. If that member is
                // missing, getAsJsonObject returns null and Gson yields a null result.
                StoreInfoResult storeInfoResult = new Gson().fromJson(
                        response.body().getAsJsonObject().getAsJsonObject("response")
                        ,StoreInfoResult.class);
                storeInfoEvent.setStoreResult(storeInfoResult);
                storeInfoEvent.setSuccess(true);
            }else{
                // A non-zero status, for example 1, skips the payload and carries the server's
                // custom message.
                storeInfoEvent.setMessage(baseResult.getCustomeMessage());
            }
        }else {
            storeInfoEvent.setMessage(response.message());
        }

        // Delivery after a reply is decided by APIUtil.checkShowListener with the HTTP code, while
        // onFailure only needs a non-null listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() ,response.raw().code())) {
            apiCustomObject.getResponseListener().response(storeInfoEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        storeInfoEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(storeInfoEvent);
        }

    }
}

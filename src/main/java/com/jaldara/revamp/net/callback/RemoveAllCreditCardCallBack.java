/*
 * Converts the reply to a remove-all-credit-cards request into a RemoveAllCreditCardEvent for the
 * listener in the APICustomObject. onResponse logs the HTTP code and passes it to
 * APIUtil.errorCodeHandling. For a 2xx reply it then reads the body's status, without calling
 * ShapeSecurity as some of the other callbacks here do. onFailure reports a transport error using
 * the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RemoveAllCreditCardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RemoveAllCreditCardResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoveAllCreditCardCallBack extends BaseCallBack implements Callback<JsonElement> {

    RemoveAllCreditCardEvent removeAllCreditCardEvent;

    public RemoveAllCreditCardCallBack(Call<JsonElement> call, APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        removeAllCreditCardEvent = new RemoveAllCreditCardEvent();
        setCallback( this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RemoveAllCreditCardCallBack.this);

        if (response != null && response.isSuccessful()) {
            // Logs only the "response" member. String.valueOf prints "null" when the body has no
            // such member, rather than failing.
            LogUtil.infoResultJson(TAG , String.valueOf(response.body().getAsJsonObject().get("response")));

            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

            // Only status 0 builds the result, here from the "response" object rather than
            // "result". Any other status, for example 5, puts the server's custom message on the
            // event instead.
            if(baseResult.getStatus() == 0){
                RemoveAllCreditCardResult removeAllCreditCardResult = new Gson().fromJson(
                        response.body().getAsJsonObject().getAsJsonObject("response").toString() , RemoveAllCreditCardResult.class);
                removeAllCreditCardEvent.setSuccess(true);
                removeAllCreditCardEvent.setRemoveAllCreditCardResult(removeAllCreditCardResult);
            }else{
                removeAllCreditCardEvent.setMessage(baseResult.getCustomeMessage());
            }

        }else{
            removeAllCreditCardEvent.setMessage(response.message());
        }

        // After a reply, delivery is gated by APIUtil.checkShowListener on the listener and the
        // HTTP code. onFailure checks only that a listener exists.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(removeAllCreditCardEvent);
        }

    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        removeAllCreditCardEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(removeAllCreditCardEvent);
        }
    }
}

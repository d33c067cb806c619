/*
 * Turns the reply to a register-option request into a RegisterOptionEvent for the response
 * listener held in the APICustomObject. The constructor gives the base class the call, the request
 * object and itself as the callback. onResponse logs the HTTP code, hands it to
 * APIUtil.errorCodeHandling and the response to ShapeSecurity, and only then parses the body.
 * onFailure reports transport errors using the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RegisterOptionEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RegisterOptionResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterOptionCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Created once in the constructor; whichever of onResponse or onFailure runs fills it in
     * before it goes to the listener.
     */
    RegisterOptionEvent registerOptionEvent;

    public RegisterOptionCallBack(Call<JsonElement> call , APICustomObject apiCustomObject){
        super(call, apiCustomObject);
        registerOptionEvent = new RegisterOptionEvent();
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {

        LogUtil.info(TAG,"call response.raw().code():"+response.raw().code());

        APIUtil.errorCodeHandling(response.raw().code() , RegisterOptionCallBack.this);
        ShapeSecurity.onResponse(response);

        if (response != null && response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);

           // A body status of 0 means success, and the payload is read from the body's "result"
           // object. Any other status, for example 2, copies the server's custom message and never
           // sets success.
           if(baseResult.getStatus() == 0){
               RegisterOptionResult registerOptionResult = new Gson().fromJson(
                       response.body().getAsJsonObject().getAsJsonObject("result").toString() , RegisterOptionResult.class);
               registerOptionEvent.setRegisterOptionResult(registerOptionResult);
                registerOptionEvent.setSuccess(true);
           }else{
               registerOptionEvent.setMessage(baseResult.getCustomeMessage());
           }
        }else {
            // A non-2xx HTTP reply skips the body entirely, and the event carries the HTTP reason
            // phrase.
            registerOptionEvent.setMessage(response.message());
        }

        // Delivery after a reply depends on APIUtil.checkShowListener judging both the listener
        // and the HTTP code. onFailure, by contrast, needs only a non-null listener.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener() , response.raw().code())) {
            apiCustomObject.getResponseListener().response(registerOptionEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable throwable) {
        registerOptionEvent.setMessage(throwable.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(registerOptionEvent);
        }
    }
}

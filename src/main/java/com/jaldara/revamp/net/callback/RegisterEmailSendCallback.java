/*
 * Turns the reply to the registration email request into a RegisterEmailSendEvent for the caller's
 * ResponseListener. The constructor ties this object to the base class with setCallback. Retrofit
 * then calls onResponse on any HTTP reply, or onFailure when no reply arrives. onResponse reports
 * the HTTP code to APIUtil, passes the Response to the imported security helper, and then reads
 * only the envelope status: status 0 sets success, and any other status carries the server's
 * message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RegisterEmailSendEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for sending the registration email; only the envelope status is read.
 */
public class RegisterEmailSendCallback extends BaseCallBack implements Callback<JsonElement> {

    RegisterEmailSendEvent registerEmailSendEvent = new RegisterEmailSendEvent();

    public RegisterEmailSendCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                registerEmailSendEvent.setSuccess(true);
            } else {
                registerEmailSendEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // The HTTP reason phrase stands in for a server message here, because the body of a
            // reply outside 200–299 is not parsed.
            registerEmailSendEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(registerEmailSendEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        registerEmailSendEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(registerEmailSendEvent);
        }
    }
}

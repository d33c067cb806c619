/*
 * Checks a registration email token and gives the caller a RegisterEmailValidateEvent. After
 * setCallback in the constructor, Retrofit calls onResponse or onFailure. onResponse reports the
 * HTTP code to APIUtil and the Response to the imported security helper, then parses the body as a
 * BaseResult envelope. Only for status 0 is the nested result member mapped to a
 * RegisterEmailValidateResult and success set.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.RegisterEmailValidateEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.RegisterEmailValidateResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for checking a registration email token; passes on the e-mail read from the "result"
 * object of the reply.
 */
public class RegisterEmailValidateCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * The field is named baseEvent but typed as RegisterEmailValidateEvent, so it can also carry
     * the validation result.
     */
    RegisterEmailValidateEvent baseEvent = new RegisterEmailValidateEvent();

    public RegisterEmailValidateCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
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
                // This reads the member named result, where the other callbacks here read
                // response; the result is stored before success is set.
                baseEvent.setRegisterEmailValidateResult(new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result"), RegisterEmailValidateResult.class));
                baseEvent.setSuccess(true);
            } else {
                baseEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            baseEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        baseEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(baseEvent);
        }
    }
}

/*
 * Turns the reply to this call into a ValidateEmailEvent for the listener in the APICustomObject.
 * onResponse passes the HTTP code to APIUtil.errorCodeHandling, then on a 2xx reply checks the
 * envelope's status. A status of 0 maps the nested "response" object onto a ValidateEmailResult;
 * any other status gives the server's custom message. A non-2xx reply takes the HTTP status
 * message, and APIUtil.checkShowListener gates delivery.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.ValidateEmailEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.ValidateEmailResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateEmailCallBack extends BaseCallBack implements Callback<JsonElement> {
    ValidateEmailEvent validateEmailEvent = new ValidateEmailEvent();

    public ValidateEmailCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; errorCodeHandling gets the same instance.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Runs for every code, success included, before the body is touched.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null && response.isSuccessful()) {
            // Logs only the "response" member; String.valueOf turns a missing member into "null"
            // instead of throwing.
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // Status comes from the outer envelope; the payload is parsed separately below.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // Status 0 fills the result from "response" and then sets success.
                ValidateEmailResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), ValidateEmailResult.class);
                validateEmailEvent.setValidateEmailResult(result);
                validateEmailEvent.setSuccess(true);
            }else{
                // A non-zero status leaves success unset and carries the custom message.
                validateEmailEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            validateEmailEvent.setMessage(response.message());
        }

        // Delivery depends on checkShowListener's rule for the listener and this code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(validateEmailEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // Failures store the throwable text and notify any listener that is set.
        validateEmailEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(validateEmailEvent);
        }
    }
}

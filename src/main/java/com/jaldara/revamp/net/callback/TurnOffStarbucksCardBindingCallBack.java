/*
 * Turns the reply to this call into its event for the listener in the APICustomObject. onResponse
 * passes the HTTP code to APIUtil.errorCodeHandling, then on a 2xx reply reads the envelope's
 * status. A status of 0 maps the nested "response" object onto the result type and marks success;
 * any other status copies the envelope's custom message. A non-2xx reply uses the HTTP status
 * message, and APIUtil.checkShowListener gates delivery. onFailure stores the throwable text and
 * notifies any listener that is set.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.TurnOffStarbucksCardBindingEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.TurnOffStarbucksCardBindingResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TurnOffStarbucksCardBindingCallBack extends BaseCallBack implements Callback<JsonElement> {
    TurnOffStarbucksCardBindingEvent turnOffStarbucksCardBindingEvent = new TurnOffStarbucksCardBindingEvent();

    public TurnOffStarbucksCardBindingCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; the same instance then goes to
        // errorCodeHandling.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Called with every code before the body is looked at, including 2xx.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
            // The first parse reads the whole envelope only for its status; the payload is parsed
            // separately below.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // Payload lives under "response"; e.g. status 0 with a "response" object fills the
                // result, while status 0 without that key leaves getAsJsonObject returning null.
                TurnOffStarbucksCardBindingResult starbucksCardBindingResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), TurnOffStarbucksCardBindingResult.class);
                turnOffStarbucksCardBindingEvent.setSuccess(true);
                turnOffStarbucksCardBindingEvent.setTurnOffStarbucksCardBindingResult(starbucksCardBindingResult);
            }else{
                // With a non-zero status the event keeps success unset and carries the server's
                // custom message.
                turnOffStarbucksCardBindingEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            turnOffStarbucksCardBindingEvent.setMessage(response.message());
        }

        // checkShowListener gets both the listener and the code, so delivery follows APIUtil's
        // rule for that code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(turnOffStarbucksCardBindingEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // No HTTP code exists here, so checkShowListener is not consulted.
        turnOffStarbucksCardBindingEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(turnOffStarbucksCardBindingEvent);
        }

    }
}

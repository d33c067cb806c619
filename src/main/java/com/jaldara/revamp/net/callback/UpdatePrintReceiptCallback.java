/*
 * Turns the reply to this call into an UpdatePrintReceiptEvent carrying only success or a message.
 * onResponse passes the HTTP code to APIUtil.errorCodeHandling, then on a 2xx reply reads the
 * status from the nested "response" object. Status 0 marks success and any other status copies the
 * custom message. A non-2xx reply takes the HTTP status message, and APIUtil.checkShowListener
 * decides whether the listener is called.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.UpdatePrintReceiptEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePrintReceiptCallback extends BaseCallBack implements Callback<JsonElement> {
    UpdatePrintReceiptEvent updatePrintReceiptEvent = new UpdatePrintReceiptEvent();

    public UpdatePrintReceiptCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Registers this instance with the base class; errorCodeHandling receives the same
        // instance.
        this.setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Handles the code before the body is read, success included.
        APIUtil.errorCodeHandling(response.raw().code(), this);

        if (response != null && response.isSuccessful()) {
            LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
            // The status is read from inside "response", not from the outer envelope; e.g.
            // {"response":{"status":0}} counts as success.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                // No payload is kept; the event gets only the success flag.
                updatePrintReceiptEvent.setSuccess(true);
            }else{
                updatePrintReceiptEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            updatePrintReceiptEvent.setMessage(response.message());
        }

        // The listener is called only if checkShowListener accepts it for this code.
        if(APIUtil.checkShowListener(this.apiCustomObject.getResponseListener(), response.raw().code())) {
            this.apiCustomObject.getResponseListener().response(updatePrintReceiptEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // The message is the throwable's toString; any non-null listener is notified.
        updatePrintReceiptEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(updatePrintReceiptEvent);
        }
    }
}

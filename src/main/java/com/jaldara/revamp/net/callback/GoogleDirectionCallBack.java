/*
 * Turns a Directions reply into a BaseEvent using that service's text status instead of the
 * numeric envelope status. Whatever the HTTP code, the event goes to any non-null listener. No
 * callback is registered and errorCodeHandling is never called, so canResend stays false and this
 * request is never sent again.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the Directions call. That service has its own envelope: a text "status", "OK" on
 * success, and an "error_message" otherwise.
 */
public class GoogleDirectionCallBack extends BaseCallBack implements Callback<JsonElement> {

    BaseEvent baseEvent = new BaseEvent();

    public GoogleDirectionCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        if (response.isSuccessful()) {
            JsonObject body = response.body().getAsJsonObject();
            // A missing status becomes empty text, which is not "OK", so the reply takes the error
            // branch.
            String status = body.has("status") ? body.get("status").getAsString() : "";
            if ("OK".equals(status)) {
                baseEvent.setSuccess(true);
            } else {
                String errorMessage = body.has("error_message") ? body.get("error_message").getAsString() : "";
                // For example, a status of "ZERO_RESULTS" with no error_message gives the message
                // "[ZERO_RESULTS]".
                baseEvent.setMessage(errorMessage + "[" + status + "]");
            }
        } else {
            // Non-2xx replies have no parsed body, so the HTTP reason phrase is used.
            baseEvent.setMessage(response.message());
        }
        // A null check is the only gate, so the listener hears every reply.
        if (apiCustomObject.getResponseListener() != null) {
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

/*
 * Converts the reply of a customer-info request into a CustomerInfoEvent for the listener held in
 * apiCustomObject. Status-code handling and ShapeSecurity.onResponse run first. A 2xx body with
 * status 0 then has its "result" object, not "response" as elsewhere in this package, parsed into
 * a CustomerInfoResult on the event. onFailure logs and forwards the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.CustomerInfoResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerInfoCallback extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Created once with the callback; both handlers write into it before it is handed over.
     */
    CustomerInfoEvent customerInfoEvent = new CustomerInfoEvent();
    public CustomerInfoCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Unlike the other handlers in this package, the HTTP code is not logged first; handling
        // starts directly with the code.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        ShapeSecurity.onResponse(response);
        if(response != null && response.isSuccessful()) {
            // The full body gives status and custom message; the customer data lives under a
            // separate member.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if(baseResult.getStatus() == 0) {
                CustomerInfoResult customerInfoResult
                        = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("result").toString(), CustomerInfoResult.class);
                customerInfoEvent.setCustomerInfoResult(customerInfoResult);
                customerInfoEvent.setSuccess(true);
            } else {
                customerInfoEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // Non-2xx replies carry only the HTTP reason phrase.
            customerInfoEvent.setMessage(response.message());
        }
        // Delivery depends on checkShowListener for this listener and code.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(customerInfoEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        // The transport error is logged before being passed on, which no other onFailure here
        // does.
        LogUtil.info(TAG, "call onFailure" + t.toString());
        customerInfoEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(customerInfoEvent);
        }
    }


}

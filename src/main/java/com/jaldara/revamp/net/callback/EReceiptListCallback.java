/*
 * Turns the reply to an e-receipt list request into one EReceiptListEvent for the response
 * listener in APICustomObject. The HTTP code goes to APIUtil's error-code handling, and the
 * response goes to a further static handler, before anything is parsed. A 2xx body is read as
 * BaseResult for its status. On status 0 the whole top-level object, not a nested member, is
 * mapped into EReceiptListResult.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.EReceiptListEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.EReceiptListResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EReceiptListCallback extends BaseCallBack implements Callback<JsonElement> {

    EReceiptListEvent eReceiptListEvent = new EReceiptListEvent();

    public EReceiptListCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);

    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        // Runs for every reply, successful or not, before the body is read.
        ShapeSecurity.onResponse(response);
        if (response != null) {
            if (response.isSuccessful()) {
                BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
                // For example, status 0 stores the result and sets success, while status 2 only
                // copies the custom message, so the listener sees success false.
                switch (baseResult.getStatus()){
                    case 0:
                        // The list fields are read from the same level as the status field, not
                        // from a nested "response" object.
                        EReceiptListResult result = new Gson().fromJson(response.body().getAsJsonObject().toString(), EReceiptListResult.class);
                        eReceiptListEvent.seteReceiptListResult(result);
                        eReceiptListEvent.setSuccess(true);
                        break;
                    default:
                        eReceiptListEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }


            } else {
                eReceiptListEvent.setMessage(response.message());
            }
        }

        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
            apiCustomObject.getResponseListener().response(eReceiptListEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // Reached with no HTTP response, so the exception's text is the only message the listener
        // gets.
        eReceiptListEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(eReceiptListEvent);
        }
    }
}

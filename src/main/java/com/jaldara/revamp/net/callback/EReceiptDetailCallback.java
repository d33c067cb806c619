/*
 * Turns the reply to an e-receipt detail request into one EReceiptDetailEvent and hands it to the
 * response listener held by APICustomObject. A reply first goes to APIUtil's error-code handling.
 * A 2xx body is then read as BaseResult for its status, and status 0 maps the nested "response"
 * object into EReceiptDetailResult. Other statuses, non-2xx replies and call failures leave
 * success false and set a message instead.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.EReceiptDetailEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.EReceiptDetailResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EReceiptDetailCallback extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Filled by whichever of onResponse or onFailure runs; success stays false unless the status-0
     * branch is reached.
     */
    EReceiptDetailEvent eReceiptDetailEvent = new EReceiptDetailEvent();

    public EReceiptDetailCallback(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);

    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response != null) {
            if (response.isSuccessful()) {
                LogUtil.infoResultJson(TAG, String.valueOf(response.body().getAsJsonObject().get("response")));
                BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
                switch (baseResult.getStatus()){
                    case 0:
                        // Only the nested "response" object is mapped, so this path needs that
                        // member to be a JSON object inside the body.
                        EReceiptDetailResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), EReceiptDetailResult.class);
                        eReceiptDetailEvent.seteReceiptDetailResult(result);
                        eReceiptDetailEvent.setSuccess(true);
                        break;
                    default:
                        eReceiptDetailEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }


            } else {
                // Non-2xx replies are not parsed here, so the HTTP reason phrase becomes the
                // message.
                eReceiptDetailEvent.setMessage(response.message());
            }
        }

        // APIUtil decides from the listener and the HTTP code whether to notify, while onFailure
        // only checks that a listener exists.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
            apiCustomObject.getResponseListener().response(eReceiptDetailEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        eReceiptDetailEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(eReceiptDetailEvent);
        }
    }
}

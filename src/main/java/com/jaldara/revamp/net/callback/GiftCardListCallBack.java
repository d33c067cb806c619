/*
 * Loads a gift card list and passes it to the response listener in APICustomObject inside one
 * GiftCardListEvent. Each reply is logged and sent to APIUtil's error-code handling. A 2xx body is
 * then read as BaseResult, and status 0 maps its nested "response" object into GiftCardListResult
 * and sets success. Any other status, a non-2xx reply or a call failure leaves success false and
 * stores a message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.GiftCardListEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftCardListCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Whenever the listener is called it gets this instance, filled according to the branch taken.
     */
    GiftCardListEvent giftCardListEvent = new GiftCardListEvent();

    public GiftCardListCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);

        // Passes this instance to the base class after the super constructor returns.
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
                        // Reads the nested "response" object, so the list fields sit one level
                        // below status.
                        GiftCardListResult giftCardListResult = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response").toString(), GiftCardListResult.class);
                        giftCardListEvent.setGiftCardListResult(giftCardListResult);
                        giftCardListEvent.setSuccess(true);
                        break;
                    default:
                        giftCardListEvent.setMessage(baseResult.getCustomeMessage());
                        break;
                }
            } else {
                giftCardListEvent.setMessage(response.message());
            }
        }

        // Whether the list reaches the listener depends on APIUtil's check of the listener and the
        // HTTP code.
        if(APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())){
            apiCustomObject.getResponseListener().response(giftCardListEvent);}
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        giftCardListEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(giftCardListEvent);
        }
    }



}

/*
 * Turns the reply to an eGift payment made with a saved credit card or a member card into a
 * GiftPaymentCardEvent for the caller's listener. The HTTP code first goes to
 * APIUtil.errorCodeHandling along with this callback. The constructor registered the callback, so
 * a resend comes back into onResponse. A 2xx reply whose envelope status is 0 then supplies the
 * result and the success flag.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.GiftPaymentCardEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.GiftPaymentCardResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the eGift payment with a saved credit card or a member card; the payment data is read from the
 * "response" object of the reply.
 */
public class GiftPaymentCardCallBack extends BaseCallBack implements Callback<JsonElement> {

    /**
     * Event handed to the listener. onFailure reports on whatever instance the last onResponse
     * left here, or on this initial one if no reply came.
     */
    GiftPaymentCardEvent giftPaymentCardEvent = new GiftPaymentCardEvent();

    public GiftPaymentCardCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        // Makes this object the target of BaseCallBack.resend, so canResend is true until the
        // first resend.
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Each reply gets a fresh event, so a reply to a resend does not keep the success flag or
        // message of the first reply.
        giftPaymentCardEvent = new GiftPaymentCardEvent();
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        // Called for every code, including 2xx, and before the body is read.
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response.isSuccessful()) {
            // Only the envelope is read here. Retrofit gives a body only for 2xx replies, which is
            // why this read sits inside the isSuccessful branch.
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                GiftPaymentCardResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response"), GiftPaymentCardResult.class);
                giftPaymentCardEvent.setGiftPaymentCardResult(result);
                giftPaymentCardEvent.setSuccess(true);
            } else {
                // A non-zero status sends the server's message to the listener, and success stays
                // false.
                giftPaymentCardEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            giftPaymentCardEvent.setMessage(response.message());
        }
        // APIUtil.checkShowListener decides from the listener and the HTTP code whether this reply
        // is delivered; onFailure only checks for null.
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(giftPaymentCardEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        giftPaymentCardEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(giftPaymentCardEvent);
        }
    }
}

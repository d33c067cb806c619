/*
 * Reads one promotion's detail from the reply and passes it on as a PromotionDetailEvent. The
 * constructor registers this object with setCallback, after which Retrofit calls one of the two
 * overrides. The body is read twice. First it is read as a BaseResult envelope to check the
 * status. For status 0 only, it is read again for its nested response object, which becomes the
 * PromotionDetailResult on the event.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.PromotionDetailEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.net.result.PromotionDetailResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for one promotion's detail, read from the "response" object of the reply.
 */
public class PromotionDetailCallBack extends BaseCallBack implements Callback<JsonElement> {

    PromotionDetailEvent promotionDetailEvent = new PromotionDetailEvent();

    public PromotionDetailCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        setCallback(this);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        LogUtil.info(TAG, "call response.raw().code():" + response.raw().code());
        APIUtil.errorCodeHandling(response.raw().code(), this);
        if (response.isSuccessful()) {
            BaseResult baseResult = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
            if (baseResult.getStatus() == 0) {
                LogUtil.infoResultJson(TAG, response.body().getAsJsonObject().getAsJsonObject("response").toString());
                PromotionDetailResult result = new Gson().fromJson(response.body().getAsJsonObject().getAsJsonObject("response"), PromotionDetailResult.class);
                // The result is set before success, so a listener that sees success true also
                // finds a result on the event.
                promotionDetailEvent.setPromotionDetailResult(result);
                promotionDetailEvent.setSuccess(true);
            } else {
                promotionDetailEvent.setMessage(baseResult.getCustomeMessage());
            }
        } else {
            // For a reply outside 200–299 no body is parsed, so the detail result stays unset on
            // the event and the HTTP reason text becomes the message.
            promotionDetailEvent.setMessage(response.message());
        }
        if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(), response.raw().code())) {
            apiCustomObject.getResponseListener().response(promotionDetailEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        promotionDetailEvent.setMessage(t.toString());
        if (apiCustomObject.getResponseListener() != null) {
            apiCustomObject.getResponseListener().response(promotionDetailEvent);
        }
    }
}

/*
 * Reports whether a forgot-password validation was accepted, through one
 * ForgptPasswordValidateEvent for the response listener. After APIUtil's error-code handling and a
 * further static response handler, a 2xx body is read as BaseResult. Status 0 sets success, and
 * any other status copies its custom message. Non-2xx replies use the HTTP reason phrase, and call
 * failures use the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.ForgptPasswordValidateEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordValidateCallback extends BaseCallBack implements Callback<JsonElement> {

	/**
	 * Carries only success and message; no validation data from the body is stored.
	 */
	ForgptPasswordValidateEvent forgptPasswordValidateEvent = new ForgptPasswordValidateEvent();

	public ForgotPasswordValidateCallback(Call<JsonElement> call,
										  APICustomObject apiCustomObject) {
		super(call, apiCustomObject);
		setCallback(this);
	}

	@Override
	public void onResponse(Call<JsonElement> call,
						   Response<JsonElement> response) {
		LogUtil.info(TAG, "call response.raw().code():"
				+ response.raw().code());
		APIUtil.errorCodeHandling(response.raw().code(), this);
		ShapeSecurity.onResponse(response);
		if (response != null) {
			if (response.isSuccessful()) {
				BaseResult result = new Gson().fromJson(response.body()
						.getAsJsonObject().toString(), BaseResult.class);
				// A 2xx reply can still fail here, because the HTTP code only says the body
				// arrived and the status decides the outcome.
				switch (result.getStatus()) {
					case 0:
						forgptPasswordValidateEvent.setSuccess(true);
						break;
					default:
						forgptPasswordValidateEvent.setMessage(result.getCustomeMessage());
						break;
				}
			} else {
				forgptPasswordValidateEvent.setMessage(response.message());
			}
		}
		if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(),
				response.raw().code())) {
			apiCustomObject.getResponseListener().response(forgptPasswordValidateEvent);
		}
	}

	@Override
	public void onFailure(Call<JsonElement> call, Throwable t) {
		// Only a null listener stops the event on this path.
		forgptPasswordValidateEvent.setMessage(t.toString());
		if (apiCustomObject.getResponseListener() != null) {
			apiCustomObject.getResponseListener().response(forgptPasswordValidateEvent);
		}
	}
}

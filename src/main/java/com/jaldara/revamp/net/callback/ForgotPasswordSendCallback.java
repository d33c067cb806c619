/*
 * Reports whether a forgot-password send request went through, as one ForgotPasswordSendEvent for
 * the response listener. Success depends only on the HTTP code: any 2xx reply sets success without
 * reading the body, so no status field is checked. A non-2xx reply copies the HTTP reason phrase,
 * and a call failure copies the exception text.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.ForgotPasswordSendEvent;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordSendCallback extends BaseCallBack implements Callback<JsonElement> {

	ForgotPasswordSendEvent forgotPasswordSendEvent = new ForgotPasswordSendEvent();

	public ForgotPasswordSendCallback(Call<JsonElement> call,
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
		// Runs after the error-code handling and before the success check, for every reply.
		ShapeSecurity.onResponse(response);
		if (response != null) {
			if (response.isSuccessful()) {
				forgotPasswordSendEvent.setSuccess(true);
			} else {
				forgotPasswordSendEvent.setMessage(response.message());
			}
		}
		// APIUtil weighs the HTTP code before the event is sent.
		if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(),
				response.raw().code())) {
			apiCustomObject.getResponseListener().response(forgotPasswordSendEvent);
		}
	}

	@Override
	public void onFailure(Call<JsonElement> call, Throwable t) {
		forgotPasswordSendEvent.setMessage(t.toString());
		if (apiCustomObject.getResponseListener() != null) {
			apiCustomObject.getResponseListener().response(forgotPasswordSendEvent);
		}
	}
}

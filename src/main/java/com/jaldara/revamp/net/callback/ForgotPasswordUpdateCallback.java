/*
 * Handles the reply to a forgot-password update and reports it through a plain BaseEvent to the
 * response listener in APICustomObject. A 2xx body is read as BaseResult, and only status 0 counts
 * as success. Any other status, a non-2xx reply or a call failure sets a message instead. No
 * result data is passed on, only the success flag and the message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordUpdateCallback extends BaseCallBack implements Callback<JsonElement> {

	/**
	 * A plain BaseEvent is enough because nothing but success and message is reported.
	 */
	BaseEvent baseEvent = new BaseEvent();

	public ForgotPasswordUpdateCallback(Call<JsonElement> call,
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
				BaseResult result = new Gson().fromJson(response.body().getAsJsonObject().toString(), BaseResult.class);
				// For example, status 0 sets success, while status 4 leaves it false and carries
				// the server's custom message.
				switch (result.getStatus()) {
					case 0:
						baseEvent.setSuccess(true);
						break;
					default:
						baseEvent.setMessage(result.getCustomeMessage());
						break;
				}
			} else {
				baseEvent.setMessage(response.message());
			}
		}
		if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(),
				response.raw().code())) {
			apiCustomObject.getResponseListener().response(baseEvent);
		}
	}

	@Override
	public void onFailure(Call<JsonElement> call, Throwable t) {
		baseEvent.setMessage(t.toString());
		if (apiCustomObject.getResponseListener() != null) {
			apiCustomObject.getResponseListener().response(baseEvent);
		}
	}
}

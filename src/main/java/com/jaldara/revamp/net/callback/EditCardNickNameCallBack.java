/*
 * Reports the result of a card nickname edit through one EditCardNickNameEvent sent to the
 * response listener. The CardNickNameItem carried by APICustomObject supplies the card number for
 * every reply and the nickname on success, so the object attached to the request must be of that
 * type. A 2xx body is read only as BaseResult. Status 0 means the edit took, and any other status
 * copies the custom message.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.item.CardNickNameItem;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.EditCardNickNameEvent;
import com.jaldara.revamp.net.result.BaseResult;
import com.jaldara.revamp.util.LogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditCardNickNameCallBack extends BaseCallBack implements
		Callback<JsonElement> {
	EditCardNickNameEvent editCardNickNameEvent = new EditCardNickNameEvent();

	public EditCardNickNameCallBack(Call<JsonElement> call,
			APICustomObject apiCustomObject) {
		super(call, apiCustomObject);
		setCallback(this);
	}

	@Override
	public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
		LogUtil.info(TAG, "call response.raw().code():"
				+ response.raw().code());
		// Set before any branching so the listener can match the event to its card whatever the
		// outcome; an object of another type here throws ClassCastException.
		editCardNickNameEvent.setCardNumber(((CardNickNameItem)apiCustomObject.getObject()).getCardNumber());
		APIUtil.errorCodeHandling(response.raw().code(), this);
		ShapeSecurity.onResponse(response);
		if (response != null) {
			if (response.isSuccessful()) {
				BaseResult result = new Gson().fromJson(response.body()
						.getAsJsonObject().toString(), BaseResult.class);
				switch (result.getStatus()) {
				case 0:
					editCardNickNameEvent.setSuccess(true);
					// The new name comes from the request item, not from the reply body.
					editCardNickNameEvent.setName(((CardNickNameItem)apiCustomObject.getObject()).getNickname());
					break;
				default:
					editCardNickNameEvent.setMessage(result.getCustomeMessage());
					break;
				}
			} else {
				editCardNickNameEvent.setMessage(response.message());
			}
		}
		if (APIUtil.checkShowListener(apiCustomObject.getResponseListener(),
				response.raw().code())) {
			apiCustomObject.getResponseListener().response(editCardNickNameEvent);
		}
	}

	@Override
	public void onFailure(Call<JsonElement> call, Throwable t) {
		// No HTTP code exists on this path, so the listener is called whenever one is present.
		editCardNickNameEvent.setMessage(t.toString());
		if (apiCustomObject.getResponseListener() != null) {
			apiCustomObject.getResponseListener().response(editCardNickNameEvent);
		}
	}
}

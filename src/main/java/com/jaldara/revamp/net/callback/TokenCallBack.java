/*
 * Turns the reply to a token request into a TokenEvent and hands it to the listener held by the
 * APICustomObject. onResponse records the HTTP code, then on a 2xx reply maps the whole body onto
 * a TokenResult and marks the event successful; otherwise it takes a message from the JSON error
 * body or from the HTTP status message. onFailure records only the throwable's text. Both paths
 * deliver the same event object, which is created once per callback instance.
 */
package com.jaldara.revamp.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jaldara.revamp.net.ShapeSecurity;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.TokenResult;
import com.jaldara.revamp.util.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TokenCallBack extends BaseCallBack implements Callback<JsonElement> {
    /**
     * Created in each constructor and reused by both onResponse and onFailure, so any field set
     * earlier on this instance stays set.
     */
    TokenEvent tokenEvent;

    public TokenCallBack(Call<JsonElement> call, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        tokenEvent = new TokenEvent();
    }

    public TokenCallBack(Call<JsonElement> call, Callback previousCallback, APICustomObject apiCustomObject) {
        super(call, apiCustomObject);
        tokenEvent = new TokenEvent();
        // The callback passed in is stored on the event, where the listener can read it back.
        tokenEvent.setPreviousCallback(previousCallback);
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Attaches the request's APICustomObject so the listener gets it together with the result.
        tokenEvent.setApiCustomObject(apiCustomObject);
        LogUtil.info(TAG, "call TokenCallBack response.raw().code()"+response.raw().code());

        // The raw response goes to the static onResponse hook before any parsing happens.
        ShapeSecurity.onResponse(response);

        if(response != null){
            tokenEvent.setResultCode(response.raw().code());
            LogUtil.info(TAG, "call TokenCallBack response.message()"+response.message());
        }
        if (response != null && response.isSuccessful()) {
            LogUtil.info(TAG,"call TokenCallBack token reply received");
            // The body is not unwrapped: the whole JSON maps straight onto TokenResult, and no
            // status field is checked.
            TokenResult tokenResult = new Gson().fromJson(response.body(),TokenResult.class);
            LogUtil.info(TAG,"call tokenResult refresh token received");
            tokenEvent.setTokenResult(tokenResult);
            tokenEvent.setSuccess(true);
        } else  {
            if(response.errorBody() != null){
                try {
                    // Reading the error body as a string consumes its stream. For
                    // {"error_description":"a","message":"b"}, "a" is logged and "b" becomes the
                    // message; optString gives an empty string when the key is absent.
                    JSONObject jsonError = new JSONObject(response.errorBody().string());
                    LogUtil.info(TAG, "call TokenCallBack response.message6()"+jsonError.optString("error_description"));
                    tokenEvent.setMessage(jsonError.optString("message"));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    // An error body that is not a JSON object makes the parser exception's text
                    // the message.
                    tokenEvent.setMessage(e.toString());
                    e.printStackTrace();
                }
            }else{
                tokenEvent.setMessage(response.message());
            }
            LogUtil.info(TAG, "call TokenCallBack response.message2()"+response.message());
        }

        // Runs after both branches, so success and error reach the listener the same way, but only
        // when a listener is set.
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(tokenEvent);
        }
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable t) {
        LogUtil.info(TAG, "call onFailure" + t.toString());
        // A failed call has no HTTP code, so the message is only the throwable's toString, its
        // class name plus detail.
        tokenEvent.setMessage(t.toString());
        if(apiCustomObject.getResponseListener() != null){
            apiCustomObject.getResponseListener().response(tokenEvent);
        }
    }
}

package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.callback.APICustomObject;
import com.jaldara.revamp.net.result.TokenResult;

import retrofit2.Callback;

/**
 * Outcome of a token request (sign in, guest, refresh, biometric) or of a registration, with the
 * HTTP code of the reply and, when given, the callback of the call that was waiting for the token.
 */
public class TokenEvent extends BaseEvent {
    private TokenResult tokenResult;
    private int resultCode;
    private APICustomObject apiCustomObject;
    private Callback previousCallback;

    public TokenResult getTokenResult() {
        return tokenResult;
    }

    public void setTokenResult(TokenResult tokenResult) {
        this.tokenResult = tokenResult;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public APICustomObject getApiCustomObject() {
        return apiCustomObject;
    }

    public void setApiCustomObject(APICustomObject apiCustomObject) {
        this.apiCustomObject = apiCustomObject;
    }

    public Callback getPreviousCallback() {
        return previousCallback;
    }

    public void setPreviousCallback(Callback previousCallback) {
        this.previousCallback = previousCallback;
    }
}

package com.jaldara.revamp.net.callback;

import com.jaldara.revamp.net.ResponseListener;

/**
 * Carries a request's listener, and optionally its input, from WebServiceModel to the callback.
 */
public class APICustomObject {
    private ResponseListener responseListener;
    private Object object;

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

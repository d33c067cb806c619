package com.jaldara.revamp.net.api;

import android.text.TextUtils;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.callback.BaseCallBack;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.TokenResult;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Access token state shared by the requests, and the handling of a refused (HTTP 401) access
 * token: the token is renewed once (refresh grant for a signed-in user, a new guest token
 * otherwise) and the refused calls are then sent again. Their listeners hear only the answer to
 * the call sent again.
 */
public class APIUtil {
    private static final String TAG = "APIUtil";
    private static final int HTTP_UNAUTHORIZED = 401;

    /**
     * Email of the signed-in account, lower-cased and trimmed.
     */
    public static String LOGIN_EMAIL_ACCOUNT = "";

    private static final ArrayList<BaseCallBack> pendingCallBacks = new ArrayList<>();
    private static boolean isRenewingToken;
    private static boolean lastReplyQueued;

    /**
     * The Authorization header value, "<token type> <access token>", or "" when no access token
     * is held.
     */
    public static String getAuthAccessToken() {
        if (TextUtils.isEmpty(StarbucksApplication.ACCESS_TOKEN)) {
            return "";
        }
        if (TextUtils.isEmpty(StarbucksApplication.TOKEN_TYPE)) {
            return StarbucksApplication.ACCESS_TOKEN;
        }
        return StarbucksApplication.TOKEN_TYPE + " " + StarbucksApplication.ACCESS_TOKEN;
    }

    /**
     * Called by every callback with the reply's HTTP code before anything else. On 401 the
     * callback waits for a renewed token and its call is then sent again (once per call).
     */
    public static void errorCodeHandling(int httpCode, BaseCallBack callBack) {
        lastReplyQueued = httpCode == HTTP_UNAUTHORIZED && callBack.canResend();
        if (!lastReplyQueued) {
            return;
        }
        pendingCallBacks.add(callBack);
        if (isRenewingToken) {
            return;
        }
        isRenewingToken = true;
        LogUtil.info(TAG, "access token refused, renewing; signed in: " + StarbucksApplication.IS_LOGIN);
        WebServiceModel webServiceModel = WebServiceModel.getInstance(StarbucksApplication.getInstance());
        if (StarbucksApplication.IS_LOGIN) {
            webServiceModel.requestRefreshTokenContributors();
        } else {
            webServiceModel.requestTokenContributors(12, "", "", false, new ResponseListener() {
                @Override
                public void response(BaseEvent e) {
                    TokenEvent tokenEvent = (TokenEvent) e;
                    isRenewingToken = false;
                    if (tokenEvent.isSuccess()) {
                        saveGuestDataToDevice(tokenEvent);
                        resendPendingCalls();
                    } else {
                        resendPendingCalls();
                    }
                }
            });
        }
    }

    /**
     * A 401 reply whose call was queued is not passed to the listener: the call is sent again
     * once the token is renewed, and that answer reaches the listener.
     */
    public static boolean checkShowListener(ResponseListener listener, int httpCode) {
        boolean queued = lastReplyQueued;
        lastReplyQueued = false;
        return listener != null && (httpCode != HTTP_UNAUTHORIZED || !queued);
    }

    /**
     * The refresh grant gave new tokens: keep them and send the refused calls again.
     */
    public static void refreshTokenSuccess(TokenResult tokenResult) {
        isRenewingToken = false;
        saveSignedInToken(tokenResult);
        resendPendingCalls();
    }

    /**
     * The refresh token was refused or could not be used: the session is over. The refused calls
     * are dropped, the user data is cleared under a new guest token and the user is told.
     */
    public static void refreshTokenFail() {
        isRenewingToken = false;
        pendingCallBacks.clear();
        if (!StarbucksApplication.IS_LOGIN) {
            return;
        }
        WebServiceModel.getInstance(StarbucksApplication.getInstance()).requestTokenContributors(12, "", "", false, new ResponseListener() {
            @Override
            public void response(BaseEvent e) {
                TokenEvent tokenEvent = (TokenEvent) e;
                GlobalClass.removeTokenAndGoAction(WebServiceModel.mainActivity, tokenEvent.isSuccess() ? tokenEvent : null);
            }
        });
    }

    /**
     * The refresh grant asked for from the settings gave new tokens, including the biometric
     * token used to sign in with biometrics.
     */
    public static void biometricTokenSuccess(TokenResult tokenResult) {
        saveSignedInToken(tokenResult);
        if (TextUtils.isEmpty(tokenResult.getBiometric_token())) {
            GlobalClass.disableBiometric(StarbucksApplication.getInstance());
        }
    }

    /**
     * Keeps a guest (client credentials) token, in memory and on the device.
     */
    public static void saveGuestDataToDevice(TokenEvent tokenEvent) {
        TokenResult tokenResult = tokenEvent.getTokenResult();
        StarbucksApplication.ACCESS_TOKEN = tokenResult.getAccessToken();
        StarbucksApplication.TOKEN_TYPE = tokenResult.getTokenType();
        SharedPreferencesUtils.setAccessToken(StarbucksApplication.getInstance(), tokenResult.getAccessToken());
        SharedPreferencesUtils.setAuthTokenType(StarbucksApplication.getInstance(), tokenResult.getTokenType());
    }

    private static void saveSignedInToken(TokenResult tokenResult) {
        StarbucksApplication application = StarbucksApplication.getInstance();
        StarbucksApplication.ACCESS_TOKEN = tokenResult.getAccessToken();
        StarbucksApplication.TOKEN_TYPE = tokenResult.getTokenType();
        SharedPreferencesUtils.setRefreshToken(application, tokenResult.getRefreshToken());
        if (SharedPreferencesUtils.getLoginMode(application)) {
            SharedPreferencesUtils.setAccessToken(application, tokenResult.getAccessToken());
            SharedPreferencesUtils.setAuthTokenType(application, tokenResult.getTokenType());
        }
        if (!TextUtils.isEmpty(tokenResult.getBiometric_token())) {
            SharedPreferencesUtils.setBiometricToken(application, tokenResult.getBiometric_token());
        }
    }

    private static void resendPendingCalls() {
        ArrayList<BaseCallBack> callBacks = new ArrayList<>(pendingCallBacks);
        pendingCallBacks.clear();
        for (BaseCallBack callBack : callBacks) {
            callBack.resend();
        }
    }
}

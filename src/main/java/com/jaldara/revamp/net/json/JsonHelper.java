package com.jaldara.revamp.net.json;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.jaldara.revamp.BuildConfig;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Header maps, query maps, token form maps and JSON bodies for WebServiceModel's requests. Each
 * backend (authorization, member, mobile ordering) has its own subscription key from BuildConfig.
 */
public class JsonHelper {
    private static final String SUBSCRIPTION_KEY_HEADER = "Ocp-Apim-Subscription-Key";

    /**
     * Headers for the member backend: its subscription key, the access token and the user agent.
     */
    public static HashMap<String, String> getMemberHeaderMap(Context context) {
        return getSignedHeaderMap(BuildConfig.MEMBER_SUBSCRIPTION);
    }

    /**
     * Headers for the mobile ordering backend: its subscription key, the access token and the
     * user agent.
     */
    public static HashMap<String, String> getMopHeaderMap(Context context) {
        return getSignedHeaderMap(BuildConfig.MOP_SUBSCRIPTION);
    }

    /**
     * Headers for the token and revocation endpoints: their subscription key and the user agent.
     * No access token is sent there.
     */
    public static HashMap<String, String> getAuthorizationHeaderMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put(SUBSCRIPTION_KEY_HEADER, BuildConfig.AUTHORIZATION_SUBSCRIPTION);
        map.put("User-Agent", WebServiceModel.userAgent);
        return map;
    }

    /**
     * A new query map holding the API language; callers add their own parameters to it.
     */
    public static HashMap<String, String> getBodyMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("language", LocaleManager.getCurrentLanguageForApi(context));
        return map;
    }

    /**
     * Form fields of a token or revocation request: the grant type, the account email and
     * password when given, and whether a biometric token is wanted.
     */
    public static HashMap<String, String> getInitMapRequestToken(String grantType, String email, String password, boolean enableBiometric, Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("grant_type", grantType);
        if (!TextUtils.isEmpty(email)) {
            map.put("username", email);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        map.put("enable_biometric", String.valueOf(enableBiometric));
        return map;
    }

    /**
     * The JSON object as a request body, typed "application/json", with "; charset=utf-8" added
     * when withCharset is true.
     */
    public static RequestBody requestJSONConvertRequestBody(JsonObject json, boolean withCharset) {
        String mediaType = withCharset ? "application/json; charset=utf-8" : "application/json";
        return RequestBody.create(MediaType.parse(mediaType), json.toString());
    }

    /**
     * Same body as requestJSONConvertRequestBody; used by the mobile ordering payment calls.
     */
    public static RequestBody requestJSON(JsonObject json, boolean withCharset) {
        return requestJSONConvertRequestBody(json, withCharset);
    }

    private static HashMap<String, String> getSignedHeaderMap(String subscriptionKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put(SUBSCRIPTION_KEY_HEADER, subscriptionKey);
        map.put("Authorization", APIUtil.getAuthAccessToken());
        map.put("User-Agent", WebServiceModel.userAgent);
        return map;
    }
}

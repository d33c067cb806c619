/*
 * The token reply of the sign-in, biometric and refresh requests, read from the root of the body.
 * Gson fills the fields by name, so they carry the reply's snake_case keys: the access token and
 * its type go into the Authorization header, the refresh token and biometric token are stored for
 * later token requests, and the device id is kept to spot a sign-in from another device.
 */
package com.jaldara.revamp.net.result;

public class TokenResult {
    private String access_token;
    private String token_type;
    private String refresh_token;
    private String biometric_token;
    private String device_id;

    public String getAccessToken() {
        return access_token;
    }

    public String getTokenType() {
        return token_type;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getBiometric_token() {
        return biometric_token;
    }

    public String getDeviceId() {
        return device_id;
    }
}

package com.jaldara.revamp.item;

/**
 * New password set with the token from the reset mail.
 */
public class ForgotPWUpdateItem {
    private String token;
    private String password;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

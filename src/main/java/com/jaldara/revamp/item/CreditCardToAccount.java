package com.jaldara.revamp.item;

/**
 * Names a credit card just bound through the bank's page, by the session that page returned.
 */
public class CreditCardToAccount {
    private String nickname;
    private String session;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}

/*
 * Mutable holder of a saved card's id with a new nickname and expiry month and year. Setters store
 * values unchecked.
 */
package com.jaldara.revamp.item;

/**
 * New nickname and expiry of a saved credit card.
 */
public class RequestUpdateCreditCardInfo {
    private String id;
    private String nickname;
    /**
     * Month and year are Strings with no range or format check here, so a value like "13" passes
     * through.
     */
    private String month;
    private String year;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

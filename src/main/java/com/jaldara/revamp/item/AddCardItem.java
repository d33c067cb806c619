package com.jaldara.revamp.item;

/**
 * Card number and security code of a card the member adds to the account.
 */
public class AddCardItem {
    private String cardNo;
    private String cardCode;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}

/*
 * Mutable holder for paying a gift. It carries the gift card and category ids, the transaction id,
 * sender and recipient names and e-mails, a message, a binding id and a card number. Every field
 * is a String with a plain getter and setter, so any of them may be null.
 */
package com.jaldara.revamp.item;

/**
 * Pays for a gift and names who sends it to whom.
 */
public class RequestGiftPayment {
    private String cardId;
    /**
     * GiftCatListener hands a catId with each chosen gift card, and this field carries such an id
     * as given.
     */
    private String catId;
    private String transactionID;
    private String senderName;
    private String senderEmail;
    /**
     * Recipient fields are set independently of the sender fields, and nothing here checks e-mail
     * format or that sender and recipient differ.
     */
    private String recipientName;
    private String recipientEmail;
    /**
     * The message is stored as given, with no length or content check in this class.
     */
    private String message;
    private String bindingId;
    /**
     * cardNo is independent of cardId, and no link between them is enforced here.
     */
    private String cardNo;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientEmail() {
        return recipientEmail;
    }

    public void setRecipientEmail(String recipientEmail) {
        this.recipientEmail = recipientEmail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBindingId() {
        return bindingId;
    }

    public void setBindingId(String bindingId) {
        this.bindingId = bindingId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}

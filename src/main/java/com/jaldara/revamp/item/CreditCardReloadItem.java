package com.jaldara.revamp.item;

/**
 * Confirms a reload transaction with a saved credit card binding.
 */
public class CreditCardReloadItem {
    private String transactionID;
    private String bindingId;

    public String getTransactionID() {
        return transactionID;
    }

    public String getBindingId() {
        return bindingId;
    }
}

package com.jaldara.revamp.item;

/**
 * Identifies one transaction whose e-receipt is requested.
 */
public class PayTransactionHistoryDetailRequestItem {
    private String type;
    private String id;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}

package com.jaldara.revamp.item;

/**
 * One selected customization option of a drink, in the shape the order request sends.
 */
public class OrderCustomizations {
    private String id;
    private String optionId;
    private int quantity;

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

/*
 * One line of the order cart: the item's id, name, type and temperature, the quantity and stock,
 * and its customized detail result.
 */
package com.jaldara.revamp.item;

import com.jaldara.revamp.net.result.OrderItemResult;

/**
 * One line of the order cart: the item, its customized detail result and the quantity.
 */
public class OrderItem {
    private int id;
    private String name;
    private String type;
    private String temperature;
    /**
     * An int with no bounds check here. Zero, or a value above availableStock, is accepted as set.
     */
    private int quantity;
    private int availableStock;
    /**
     * The item's current customized detail as an OrderItemResult object.
     */
    private OrderItemResult currentOrderItemResult;
    /**
     * The default detail is kept as a string, not an object. It holds whatever text the caller
     * stored.
     */
    private String defaultOrderItemResultStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public OrderItemResult getCurrentOrderItemResult() {
        return currentOrderItemResult;
    }

    public void setCurrentOrderItemResult(OrderItemResult currentOrderItemResult) {
        this.currentOrderItemResult = currentOrderItemResult;
    }

    public String getDefaultOrderItemResultStr() {
        return defaultOrderItemResultStr;
    }

    public void setDefaultOrderItemResultStr(String defaultOrderItemResultStr) {
        this.defaultOrderItemResultStr = defaultOrderItemResultStr;
    }
}

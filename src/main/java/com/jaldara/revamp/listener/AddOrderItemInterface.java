/*
 * One no-argument callback that carries no data about the added item.
 */
package com.jaldara.revamp.listener;

public interface AddOrderItemInterface {
    void itemAdded();
}

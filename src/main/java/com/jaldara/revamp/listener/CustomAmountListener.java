/*
 * Callback that delivers one amount as a double, so fractions can pass.
 */
package com.jaldara.revamp.listener;

public interface CustomAmountListener {
    void amount(double amount);
}

/*
 * Callback that receives one receipt String, with no format constrained here.
 */
package com.jaldara.revamp.listener;

public interface AutoReloadWebPageListener {
    void getReceipt(String receipt);
}

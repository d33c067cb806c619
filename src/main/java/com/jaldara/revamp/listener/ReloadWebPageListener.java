/*
 * Callback that hands over a ReloadResultItem, with the status and transaction id passed
 * separately from it.
 */
package com.jaldara.revamp.listener;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.item.ReloadResultItem;

public interface ReloadWebPageListener {
    void getReloadResultItem(ReloadResultItem mItem, GlobalClass.PaymentStatus status, String transactionId);
}

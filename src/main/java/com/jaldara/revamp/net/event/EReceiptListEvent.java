package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.EReceiptListResult;

/**
 * Outcome of the e-receipt list, or a card's transactions (CardTransactionResult).
 */
public class EReceiptListEvent extends BaseEvent {
    private EReceiptListResult eReceiptListResult;

    public EReceiptListResult geteReceiptListResult() {
        return eReceiptListResult;
    }

    public void seteReceiptListResult(EReceiptListResult eReceiptListResult) {
        this.eReceiptListResult = eReceiptListResult;
    }
}

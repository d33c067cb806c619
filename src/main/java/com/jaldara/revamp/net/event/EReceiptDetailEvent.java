/*
 * Adds one e-receipt's EReceiptDetailResult to BaseEvent's success flag and message; the field is
 * null until seteReceiptDetailResult is called.
 */
package com.jaldara.revamp.net.event;

import com.jaldara.revamp.net.result.EReceiptDetailResult;

/**
 * Outcome of one e-receipt's detail.
 */
public class EReceiptDetailEvent extends BaseEvent {
    private EReceiptDetailResult eReceiptDetailResult;

    public EReceiptDetailResult geteReceiptDetailResult() {
        return eReceiptDetailResult;
    }

    public void seteReceiptDetailResult(EReceiptDetailResult eReceiptDetailResult) {
        this.eReceiptDetailResult = eReceiptDetailResult;
    }
}

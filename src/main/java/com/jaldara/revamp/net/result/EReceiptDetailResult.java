/*
 * One e-receipt in full, read from the "response" object of the e-receipt detail reply: the
 * envelope status and messages, and in data the receipt, shaped like an entry of the e-receipt
 * list.
 */
package com.jaldara.revamp.net.result;

public class EReceiptDetailResult extends BaseResult {
    public EReceiptListResult.EReceiptListItem data;
}

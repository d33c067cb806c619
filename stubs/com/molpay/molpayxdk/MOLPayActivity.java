/*
 * Stand-in for molpay-mobile-xdk's com.molpay.molpayxdk.MOLPayActivity (not served): a billing
 * stand-in. It takes the "paymentDetails" map, takes no payment and finishes at once with
 * RESULT_OK and a "transactionResult" JSON string answering unpaid: status_code "11" (failed),
 * order_id, amount and channel echoed from mp_order_ID, mp_amount and mp_channel, paydate in epoch
 * seconds, and err_desc.
 */
package com.molpay.molpayxdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MOLPayActivity extends Activity {

    private static final String PAYMENT_DETAILS = "paymentDetails";
    private static final String TRANSACTION_RESULT = "transactionResult";
    private static final String STATUS_FAILED = "11";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra(PAYMENT_DETAILS);
        Map<?, ?> details = extra instanceof Map ? (Map<?, ?>) extra : new HashMap<>();

        JSONObject result = new JSONObject();
        try {
            result.put("status_code", STATUS_FAILED);
            result.put("order_id", String.valueOf(details.get("mp_order_ID")));
            result.put("amount", String.valueOf(details.get("mp_amount")));
            result.put("channel", String.valueOf(details.get("mp_channel")));
            result.put("paydate", String.valueOf(System.currentTimeMillis() / 1000L));
            result.put("err_desc", "Payment not made");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setResult(RESULT_OK, new Intent().putExtra(TRANSACTION_RESULT, result.toString()));
        finish();
    }
}

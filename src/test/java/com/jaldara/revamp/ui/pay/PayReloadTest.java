/*
 * Follows one reload from the wallet's second main button: custom amount 30, the confirm sheet, a
 * four-digit passcode, the gateway activity and the finish screen. The passcode is stored before
 * the flow starts, and the keys pressed give the same digits in order. The gateway activity is
 * built from the intent the app started for a result. Whatever result it sets right after setup is
 * handed back through receiveResult, and the finish screen then shows the failure status and
 * RM30.00.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldara.my.R;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.molpay.molpayxdk.MOLPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Reload a custom amount, confirm with the passcode, pay through the gateway, see the result. */
public class PayReloadTest extends PayTestCase {

    @Test
    public void reloadConfirmedByPasscodeShowsUnpaidResult() {
        signInToPay();
        SharedPreferencesUtils.setPassCode(activity, "1357");

        click(R.id.tv_main_button2);
        waitFor("reload sheet", () -> inDialog(R.id.et_amount) != null);
        assertFalse(inDialog(R.id.ll_new_balance).isShown()); // the new balance shows only on the confirm sheet
        inDialog(R.id.et_amount).performClick();
        waitFor("custom amount", () -> inDialog(R.id.et_custom_amount) != null);
        ((EditText) inDialog(R.id.et_custom_amount)).setText("30");
        inDialog(R.id.tv_button).performClick();
        // After the custom dialog accepts, the reload sheet's amount field shows 30.
        waitFor("amount", () -> ((TextView) inDialog(R.id.et_amount)).getText().toString().contains("30"));
        inDialog(R.id.tv_button).performClick();
        waitFor("confirm sheet", () -> inDialog(R.id.ll_new_balance) != null && inDialog(R.id.ll_new_balance).isShown());
        // The confirm sheet's new balance is the card's RM85.50 plus 30, with two decimals.
        assertEquals("RM115.50", ((TextView) inDialog(R.id.et_new_balance)).getText().toString());
        inDialog(R.id.tv_button).performClick();
        waitFor("passcode", () -> inDialog(R.id.iv_pass_code_keyboard_1) != null);
        // These keys enter 1, 3, 5, 7, the passcode stored above.
        for (int key : new int[]{R.id.iv_pass_code_keyboard_1, R.id.iv_pass_code_keyboard_3,
                R.id.iv_pass_code_keyboard_5, R.id.iv_pass_code_keyboard_7}) {
            inDialog(key).performClick();
        }

        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the request queued, so the get below still returns it.
        waitFor("gateway", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MOLPayActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity gateway = Robolectric.buildActivity(MOLPayActivity.class, request.intent).setup().get();
        Intent data = shadowOf(gateway).getResultIntent();
        // receiveResult passes the gateway's result code and intent back to the activity, as a
        // real return would.
        shadow.receiveResult(request.intent, shadowOf(gateway).getResultCode(), data);

        waitFor("result", () -> current() instanceof PayReloadFinishFragment && current().getView() != null);
        assertEquals(activity.getString(R.string.pay_reload_status_fail),
                ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // The finish screen shows the reloaded amount with currency and two decimals.
        assertEquals("RM30.00", ((TextView) activity.findViewById(R.id.tv_reload_amount)).getText().toString());
    }
}

/*
 * Checks the custom-amount rules of the transfer and reload sheets, and the reload result screen,
 * against the wallet that signInToPay sets up. enter types an amount into the open dialog, presses
 * its button and returns the error text, or null once the amount is accepted. result opens the
 * reload confirm sheet directly and hands it a gateway reply. It then returns to the wallet, so
 * result can be called several times in one test.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jaldara.my.R;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.DialogUtil;

import org.junit.Test;

/** Transfer and reload amount limits, and the reload result the gateway's payment status gives. */
public class PayAmountRulesTest extends PayTestCase {

    /**
     * Returns null in two cases: there is no error view, or the custom amount field has gone
     * because the dialog closed after accepting. Otherwise it returns the error view's text, which
     * may be empty.
     */
    private String enter(String amount) {
        ((EditText) inDialog(R.id.et_custom_amount)).setText(amount);
        inDialog(R.id.tv_button).performClick();
        waitFor("answer", () -> true);
        View error = inDialog(R.id.tv_error);
        return error == null || inDialog(R.id.et_custom_amount) == null ? null : ((TextView) error).getText().toString();
    }

    @Test
    public void transferAmountLimits() {
        signInToPay();
        click(R.id.tv_first_card_edit);
        waitFor("manage", () -> current() instanceof PayManageFragment && current().getView() != null);
        click(R.id.ll_transfer_balance);
        waitFor("transfer sheet", () -> inDialog(R.id.et_transfer_amount) != null);
        inDialog(R.id.et_transfer_amount).performClick();
        waitFor("amount list", () -> inDialog(R.id.rv_list) != null);
        // Row 1 of the amount list is the one that opens the custom amount dialog.
        row((RecyclerView) inDialog(R.id.rv_list), 1).performClick();
        waitFor("custom amount", () -> inDialog(R.id.et_custom_amount) != null);

        // The checks share one dialog, which stays open while an amount is refused. They run from
        // zero, through a bare point and 2.37, to 490, which would take the receiving card past
        // its cap.
        assertEquals(activity.getString(R.string.pay_transfer_invalid_amount), enter("0"));
        // a lone decimal point is no amount
        assertEquals(activity.getString(R.string.keypad_error).replace("%s", activity.getString(R.string.custom_amount)),
                enter("."));
        assertEquals(activity.getString(R.string.pay_transfer_invalid_denomintion_amount), enter("2.37"));
        // the receiving card (RM20) may not pass 500
        assertEquals(activity.getString(R.string.pay_reload_other_amount_error_exceed), enter("490"));
        // An accepted amount closes the dialog, so enter returns null.
        assertNull(enter("90"));
        // more than the source card holds (RM85.50) is refused when continuing
        inDialog(R.id.tv_button).performClick();
        assertEquals(activity.getString(R.string.pay_transfer_alert_insufficient_msg),
                String.valueOf(((TextInputLayout) inDialog(R.id.til_transfer_amount)).getError()));
        // No confirm sheet may have been added after the refusal.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof PayTransferBottomConfirmSheetFragment);
        }
    }

    @Test
    public void reloadAmountLimits() {
        signInToPay();
        click(R.id.tv_main_button2);
        waitFor("reload sheet", () -> inDialog(R.id.et_amount) != null);
        inDialog(R.id.et_amount).performClick();
        waitFor("custom amount", () -> inDialog(R.id.et_custom_amount) != null);
        assertEquals(activity.getString(R.string.pay_reload_other_amount_error), enter("0"));
        // 35 gets a different message from 0, so the two rules are checked separately.
        assertEquals(activity.getString(R.string.pay_reload_not_ten_percent), enter("35"));
        // RM85.50 + 420 passes the card's 500
        assertEquals(activity.getString(R.string.pay_reload_other_amount_error_exceed), enter("420"));
    }

    @Test
    public void reloadResultFollowsPaymentStatus() {
        signInToPay();
        String other = activity.getString(R.string.pay_reload_payment_method_other_credit_card);
        // Results are compared as status text, a bar, then payment method text. Status code '00'
        // with channel credit gives the successful and credit card texts; '22' gives the failure
        // and other-card texts.
        assertEquals(activity.getString(R.string.pay_reload_status_successful) + "|" + activity.getString(R.string.pay_reload_credit_card),
                result("{status_code:'00',paydate:'1796904000',channel:'credit'}"));
        assertEquals(activity.getString(R.string.pay_reload_status_fail) + "|" + other,
                result("{status_code:'22',paydate:'1796904000',channel:'credit'}"));
        // a reply the gateway did not fill in counts as failed
        assertEquals(activity.getString(R.string.pay_reload_status_fail) + "|" + other, result("{}"));
    }

    /** Shows the confirm sheet and hands it the gateway's reply, as the system does on return. */
    private String result(String transactionResult) {
        // Gson reads this lenient JSON with single quotes into a card with balance 85.5.
        CardListResult.CardObject card = new Gson().fromJson("{cardName:'7001000000000001',currency:'RM',balance:85.5}",
                CardListResult.CardObject.class);
        // The sheet is shown for an amount of 30, with null for its other arguments.
        PayReloadConfirmBottomSheetFragment sheet = DialogUtil.showReloadConfirmBottomSheetDialog(activity, 30, null, card, null);
        waitFor("confirm sheet", () -> sheet.getView() != null);
        // onActivityResult is called directly with request code 9999 and the reply under the
        // transactionResult extra, as a return from the gateway would deliver it.
        sheet.onActivityResult(9999, Activity.RESULT_OK, new Intent().putExtra("transactionResult", transactionResult));
        // A finish screen still being removed from an earlier call is excluded, so each call reads
        // its own result.
        waitFor("result", () -> current() instanceof PayReloadFinishFragment && current().getView() != null
                && !current().isRemoving());
        String status = ((TextView) current().getView().findViewById(R.id.tv_status)).getText() + "|"
                + ((TextView) current().getView().findViewById(R.id.tv_payment_method)).getText();
        // Switching to the Pay tab brings back the wallet, ready for the next call.
        activity.bottomBarClicked(com.jaldara.revamp.GlobalClass.MainBottomBarType.PAY);
        waitFor("wallet", () -> current() instanceof PayFragment && current().getView() != null);
        return status;
    }
}

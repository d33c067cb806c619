/*
 * Runs one balance transfer end to end for the seed account through the manage screen, the
 * transfer sheet, the amount list with its custom entry, the confirm sheet and the passcode pad.
 * Each step is found through inDialog, since every sheet lives in a shown dialog, and each wait
 * confirms that the next sheet is up before it is touched.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;

/** Move a custom amount from the default card to the other one, confirmed by the passcode. */
public class PayTransferTest extends PayTestCase {

    @Test
    public void transferMovesStoredBalances() {
        signInToPay();
        // Stores the passcode before the transfer starts, so the four keys pressed at the end
        // match it.
        SharedPreferencesUtils.setPassCode(activity, "2468");
        click(R.id.tv_first_card_edit);
        waitFor("manage", () -> current() instanceof PayManageFragment && current().getView() != null);
        click(R.id.ll_transfer_balance);
        waitFor("transfer sheet", () -> inDialog(R.id.et_transfer_amount) != null);
        assertEquals("RM20.00", ((TextView) inDialog(R.id.et_to_card)).getText().toString());
        assertFalse(inDialog(R.id.et_from_final_card).isShown()); // the new balance shows only on the confirm sheet

        inDialog(R.id.et_transfer_amount).performClick();
        waitFor("amount list", () -> inDialog(R.id.rv_list) != null);
        // Row 1 of the amount list is the one that opens the custom amount field; row() lays the
        // list out first because its children exist only after layout.
        row((RecyclerView) inDialog(R.id.rv_list), 1).performClick();
        waitFor("custom amount", () -> inDialog(R.id.et_custom_amount) != null);
        ((EditText) inDialog(R.id.et_custom_amount)).setText("15.50");
        // The same tv_button id is tapped three times, each time on the sheet then showing: it
        // accepts the custom amount, moves on to the confirm sheet, then asks for the passcode.
        inDialog(R.id.tv_button).performClick();
        waitFor("amount", () -> "RM15.50".equals(((TextView) inDialog(R.id.et_transfer_amount)).getText().toString()));
        inDialog(R.id.tv_button).performClick();
        waitFor("confirm sheet", () -> inDialog(R.id.et_from_final_card) != null && inDialog(R.id.et_from_final_card).isShown());
        // The default card's new balance agrees with the 85.50 the wallet test reads, less the
        // 15.50 moved: 70.00.
        assertEquals("RM70.00", ((TextView) inDialog(R.id.et_from_final_card)).getText().toString());
        inDialog(R.id.tv_button).performClick();
        waitFor("passcode", () -> inDialog(R.id.iv_pass_code_keyboard_2) != null);
        for (int key : new int[]{R.id.iv_pass_code_keyboard_2, R.id.iv_pass_code_keyboard_4,
                R.id.iv_pass_code_keyboard_6, R.id.iv_pass_code_keyboard_8}) {
            inDialog(key).performClick();
        }

        // the wallet drawn afresh from the server's cards
        waitFor("wallet after transfer", () -> current() instanceof PayTempFragment && current().getView() != null
                && ((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().equals("RM70.00"));
        RecyclerView others = activity.findViewById(R.id.rv_other_card);
        // Row 0 is the receiving card: its RM20.00 plus 15.50 gives RM35.50.
        assertEquals("RM35.50", ((TextView) row(others, 0).findViewById(R.id.tv_balance)).getText().toString());
    }
}

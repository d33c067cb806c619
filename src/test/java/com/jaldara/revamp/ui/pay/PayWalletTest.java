/*
 * Checks the wallet the seed account sees after sign-in, then adds a card through the add-card
 * form. The first code is expected to be refused with a dialog, and the second to bring back the
 * wallet with one more tile in the other-cards list.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;

import org.junit.Test;

/** The card wallet after sign-in, and adding a card with a wrong then a right code. */
public class PayWalletTest extends PayTestCase {

    @Test
    public void walletShowsCardsAndAddsACard() {
        signInToPay();
        assertTrue(((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().contains("85.50"));
        RecyclerView others = activity.findViewById(R.id.rv_other_card);
        // the other card plus the add-card tile
        assertEquals(2, others.getAdapter().getItemCount());

        // The add-card button is looked up in the current fragment's view, not in the activity's.
        current().getView().findViewById(R.id.btn_right).performClick();
        waitFor("add card", () -> current() instanceof PayAddCardFragment && current().getView() != null);
        ((EditText) activity.findViewById(R.id.et_card_no)).setText("7001000000000011");
        ((EditText) activity.findViewById(R.id.et_card_code)).setText("11111111");
        click(R.id.tv_main_button);
        waitFor("wrong code message", () -> dialogShows("The card number or security code is incorrect."));

        ((EditText) activity.findViewById(R.id.et_card_code)).setText("12345678");
        click(R.id.tv_main_button);
        waitFor("wallet with the new card", () -> current() instanceof PayFragment
                && ((RecyclerView) activity.findViewById(R.id.rv_other_card)).getAdapter().getItemCount() == 3);
    }
}

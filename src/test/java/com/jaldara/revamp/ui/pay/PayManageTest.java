/*
 * Runs card management on the second card of the wallet that signInToPay sets up, and checks the
 * wallet after each change. The first test goes through refresh, nickname, default and report lost
 * in order, each step waiting for its own result. It then removes the card, which is now
 * suspended. The second test removes the card directly. In both, a card with balance first asks
 * for a target card, and the first card's balance then shows 105.50.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;

import org.junit.Test;

/** Managing the second card, from refresh to report lost (balance moved first) and removal. */
public class PayManageTest extends PayTestCase {

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void manageCardThroughReportLostAndRemove() {
        signInToPay();
        // Row 0 of the other-cards list is the second card; its manage button opens the manage
        // screen.
        row(list(R.id.rv_other_card), 0).findViewById(R.id.btn_manage).performClick();
        waitFor("manage", () -> current() instanceof PayManageFragment && current().getView() != null);

        click(R.id.iv_refresh);
        // A non-empty snack bar message marks the end of the refresh.
        waitFor("refreshed", () -> ((TextView) activity.findViewById(R.id.tv_snack_bar_msg)).getText().length() > 0);

        click(R.id.et_pay_manage_nick_name);
        waitFor("nickname dialog", () -> inDialog(R.id.et_name) != null);
        ((EditText) inDialog(R.id.et_name)).setText("Coffee fund");
        inDialog(R.id.btn_right).performClick();
        // The dialog's text reaches the manage screen's nickname field.
        waitFor("nickname", () -> "Coffee fund".equals(((EditText) activity.findViewById(R.id.et_pay_manage_nick_name)).getText().toString()));

        click(R.id.ll_set_default);
        waitFor("default", () -> activity.findViewById(R.id.iv_default_on_btn).getVisibility() == View.VISIBLE);

        click(R.id.ll_report_lost);
        waitFor("move the balance?", () -> inDialog(R.id.rv_list) != null);
        // Row 1 of the dialog list chooses the card that receives the balance.
        row((RecyclerView) inDialog(R.id.rv_list), 1).performClick();
        waitFor("target card", () -> inDialog(R.id.tv_button) != null);
        inDialog(R.id.tv_button).performClick();
        // The wait ends only when the wallet is back, the suspended section is visible and the
        // first card shows the moved balance.
        waitFor("wallet with a suspended card", () -> current() instanceof PayFragment
                && activity.findViewById(R.id.tv_suspended_card).getVisibility() == View.VISIBLE
                && ((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().contains("105.50"));

        // The suspended card is now reached through its own list.
        row(list(R.id.rv_suspended_card), 0).findViewById(R.id.btn_manage).performClick();
        waitFor("manage lost card", () -> current() instanceof PayManageFragment && current().getView() != null);
        // a suspended card can't be the default: its row hides with its toggle
        assertFalse(activity.findViewById(R.id.iv_default_on_btn).isShown() || activity.findViewById(R.id.iv_default_off_btn).isShown());
        click(R.id.ll_remove);
        waitFor("remove?", () -> inDialog(R.id.btn_right) != null);
        inDialog(R.id.btn_right).performClick();
        // The suspended section is gone and one other card remains. The balance moved earlier
        // stays on the first card.
        waitFor("wallet without it", () -> current() instanceof PayFragment
                && activity.findViewById(R.id.tv_suspended_card).getVisibility() == View.GONE
                && list(R.id.rv_other_card).getAdapter().getItemCount() == 1);
        assertTrue(((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().contains("105.50"));
    }

    @Test
    public void removingACardWithBalanceMovesItFirst() {
        signInToPay();
        row(list(R.id.rv_other_card), 0).findViewById(R.id.btn_manage).performClick();
        waitFor("manage", () -> current() instanceof PayManageFragment && current().getView() != null);
        click(R.id.ll_remove);
        waitFor("move the balance?", () -> inDialog(R.id.rv_list) != null);
        row((RecyclerView) inDialog(R.id.rv_list), 1).performClick();
        waitFor("target card", () -> inDialog(R.id.tv_button) != null);
        // After a target is picked, the button uses the remove-with-transfer label.
        assertEquals(activity.getString(R.string.pay_remove_transfer_btn), ((TextView) inDialog(R.id.tv_button)).getText().toString());
        inDialog(R.id.tv_button).performClick();
        waitFor("wallet with one card", () -> current() instanceof PayFragment
                && list(R.id.rv_other_card).getAdapter().getItemCount() == 1
                && ((TextView) activity.findViewById(R.id.tv_first_card_balance)).getText().toString().contains("105.50"));
    }
}

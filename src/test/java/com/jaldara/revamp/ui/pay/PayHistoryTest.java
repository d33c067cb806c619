/*
 * Walks from the wallet to one card's history, then from Home through the profile to the account's
 * e-receipts and into one receipt, reading screen texts along the way. Both lists appear in
 * PayTransactionHistoryFragment under the same RecyclerView id. Each wait requires two loaded
 * items before a row is read.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.adapter.PayTransactionHistoryStickyHeaderRecycleAdapter;
import com.jaldara.revamp.ui.account.ProfileFragment;
import com.jaldara.revamp.ui.home.HomeFragment;

import org.junit.Test;

/** A card's history under month headers, then the account's e-receipts and one receipt. */
public class PayHistoryTest extends PayTestCase {

    /**
     * Looked up on every call, because each navigation replaces the fragment and its list view.
     */
    private RecyclerView history() {
        return activity.findViewById(R.id.rv_pay_transcation_history);
    }

    @Test
    public void historyByMonthAndReceiptDetail() {
        signInToPay();
        click(R.id.tv_first_card_edit);
        waitFor("manage", () -> current() instanceof PayManageFragment && current().getView() != null);
        click(R.id.ll_account_history);
        // The wait includes the item count, because the rows arrive after the fragment's view
        // exists.
        waitFor("card history", () -> current() instanceof PayTransactionHistoryFragment && current().getView() != null
                && history().getAdapter().getItemCount() == 2);
        PayTransactionHistoryStickyHeaderRecycleAdapter adapter = (PayTransactionHistoryStickyHeaderRecycleAdapter) history().getAdapter();
        // a purchase in one month and a reload in an earlier one: two headers, newest first
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals("In-store Purchase", ((TextView) row(history(), 0).findViewById(R.id.tv_item_pay_tran_title)).getText().toString());

        activity.bottomBarClicked(GlobalClass.MainBottomBarType.HOME);
        waitFor("home", () -> current() instanceof HomeFragment && current().getView() != null);
        click(R.id.ll_home_account);
        waitFor("profile", () -> current() instanceof ProfileFragment && current().getView() != null);
        click(R.id.ll_history);
        waitFor("e-receipts", () -> current() instanceof PayTransactionHistoryFragment && current().getView() != null
                && history().getAdapter().getItemCount() == 2);
        // The receipt opens from a click on the row's background view, not on the row itself.
        row(history(), 0).findViewById(R.id.ll_item_pay_tran_bg).performClick();
        waitFor("receipt", () -> current() instanceof PayTransactionHistoryDetailsFragment && current().getView() != null);
        assertEquals("Bukit Bintang", ((TextView) activity.findViewById(R.id.tv_store_name)).getText().toString());
        // The first tv_amount found inside the item list is the receipt line read here.
        assertEquals("14.50", ((TextView) activity.findViewById(R.id.ll_item_list).findViewById(R.id.tv_amount)).getText().toString());
    }
}

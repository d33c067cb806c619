/*
 * Tests the transaction history adapter without an activity. Header ids group rows by month, and a
 * row without a date gets header id -1. Binding a header writes the month text. The amount and
 * transfer-description helpers are called with fixed inputs. Rows are parsed from lenient JSON by
 * Gson into the adapter's item type.
 */
package com.jaldara.revamp.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.R;
import com.jaldara.revamp.adapter.PayTransactionHistoryStickyHeaderRecycleAdapter;
import com.jaldara.revamp.net.result.EReceiptListResult.EReceiptListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** History rows grouped under one header per month, and the amount and transfer texts of a row. */
@RunWith(RobolectricTestRunner.class)
public class PayHistoryRulesTest {

    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh
     * adapter. It is built from the application context with null as its second argument.
     */
    private final PayTransactionHistoryStickyHeaderRecycleAdapter adapter =
            new PayTransactionHistoryStickyHeaderRecycleAdapter(RuntimeEnvironment.getApplication(), null);

    @Test
    public void rowsShareAHeaderPerMonth() {
        // 3 and 25 December 2026, 10 January 2027, and a row without a date
        ArrayList<EReceiptListItem> items = new Gson().fromJson("[{txnDateRaw:'1798200000'},{txnDateRaw:'1796299200'},"
                + "{txnDateRaw:'1799582400'},{}]", new TypeToken<ArrayList<EReceiptListItem>>() { }.getType());
        adapter.addItem(items);
        // The first row's header id is 202612; its bound header text below reads DEC 2026.
        assertEquals(202612L, adapter.getHeaderId(0));
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertEquals(-1L, adapter.getHeaderId(3));
        // binding the header of the row without a date leaves it as it is
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The parent has a layout manager, so it can be used to inflate the header view holder.
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(header, 0);
        // Binding the header of the dateless row after row 0 leaves row 0's text in the view.
        adapter.onBindHeaderViewHolder(header, 3);
        assertEquals("DEC 2026", ((TextView) header.itemView.findViewById(R.id.tv_item_pay_tran_history_header_date)).getText().toString());
    }

    @Test
    public void amountAndTransferTexts() {
        // A negative amount puts the minus before the currency, and both results show two
        // decimals.
        assertEquals("-RM14.50", adapter.createAmountString("RM", -14.5f));
        assertEquals("RM100.00", adapter.createAmountString("RM", 100f));
        String from = "Daily card (0000)";
        // "-1" is passed as the target's card number. The result holds the source name with
        // "(0000)" and ends with the target name alone.
        String word = adapter.createFundTransferWord("Daily card", "7001000000000001", "Gift", "-1");
        // a side without a card number shows its name alone
        assertTrue(word.contains(from));
        assertTrue(word.endsWith(" Gift"));
    }
}

/*
 * Tests the saved credit cards screen for the stub account: edit, remove and add. list() lays the
 * RecyclerView out by hand so its rows exist to read and click. A card is edited through the
 * detail page, where an invalid month is rejected before the save goes through, and is then
 * removed, leaving the add-card row. Adding goes through a nickname dialog and a web dialog
 * holding the bank binding page. The test submits the card to the local server directly and
 * reports the receipt page as finished.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.ui.pay.PayAutoReloadWebViewDialogFragment;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saved credit cards. Nothing in the app opens ProfilePaymentFragment, so the test opens it
 * the way the other profile rows open their screens; the host fills in the bank's binding page.
 */
public class SavedCardsTest extends AccountTestCase {

    /**
     * Robolectric does not lay out this list on its own; measuring at 720 wide, up to 1280 high,
     * and laying out creates the row views. Each call lays it out again, so rows reflect the
     * latest data.
     */
    private RecyclerView list() {
        RecyclerView rv = current().getView().findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv;
    }

    private String firstCardName() {
        RecyclerView rv = list();
        // Returns null when the list has no rows.
        return rv.getChildCount() == 0 ? null : ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
    }

    private ProfilePaymentFragment openCards() {
        activity.replaceFragmentNoBottomBar(new ProfilePaymentFragment());
        // Returns the page once it is shown, for callers that need it.
        return waitForPage(ProfilePaymentFragment.class);
    }

    @Test
    public void editRemoveAndAddThroughBindingPage() throws Exception {
        startAtHome();
        signIn("amy.tan@example.com", "Coffee!2024");
        openCards();
        // The stub account starts with one card named "My Visa".
        waitFor("card list", () -> "My Visa".equals(firstCardName()));

        list().getChildAt(0).findViewById(R.id.tv_edit).performClick();
        waitForPage(ProfilePaymentDetailFragment.class);
        type(R.id.et_nickname, "Travel");
        type(R.id.et_month, "13");
        type(R.id.et_year, "2031");
        clickMainButton();
        // Month 13 shows the error hint and keeps the detail page open.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.tv_error_hints).getVisibility());
        type(R.id.et_month, "3");
        // With a valid month the save succeeds and returns to the list.
        clickMainButton();
        waitForPage(ProfilePaymentFragment.class);
        waitFor("renamed", () -> "Travel".equals(firstCardName()));

        list().getChildAt(0).findViewById(R.id.tv_edit).performClick();
        waitForPage(ProfilePaymentDetailFragment.class);
        click(R.id.btn_string_right);
        // The remove button asks for confirmation; confirming deletes the only card.
        clickDialog(R.id.btn_right);
        waitForPage(ProfilePaymentFragment.class);
        // With no cards left, the add-card row becomes visible.
        waitFor("list empty", () -> current().getView().findViewById(R.id.ll_add_card).getVisibility() == View.VISIBLE);

        click(R.id.ll_add_card);
        // Adding starts with the nickname dialog; its right button opens the binding page.
        View nick = dialogView(dialog(NickNameDialog.class));
        ((EditText) nick.findViewById(R.id.et_name)).setText("Work card");
        nick.findViewById(R.id.btn_right).performClick();
        idle();
        PayAutoReloadWebViewDialogFragment page = dialog(PayAutoReloadWebViewDialogFragment.class);
        WebView wv = dialogView(page).findViewById(R.id.wv_web);
        String bindingUrl = page.getUrl();
        // the user fills in the bank's page; the page answers with a redirect to the receipt
        String session = bindingUrl.substring(bindingUrl.indexOf("session=") + 8);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/stub/binding/submit?session=" + session
                + "&cardNumber=4000000000000002&month=11&year=2030").openConnection();
        // Redirects are turned off so the Location header of the server's answer can be read
        // rather than followed.
        c.setInstanceFollowRedirects(false);
        // Location is a path, so the local server's address is put in front of it.
        String receipt = "http://127.0.0.1:" + port + c.getHeaderField("Location");
        // Reporting the receipt page as finished is what makes the app read the binding result.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, receipt);
        idle();
        // The list shows again with the new card under the nickname typed in the dialog.
        waitFor("card added", () -> current().getView().findViewById(R.id.rv_list).getVisibility() == View.VISIBLE
                && "Work card".equals(firstCardName()));
    }
}

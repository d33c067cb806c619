/*
 * Runs a full gift send as the signed-in member with GiftTestCase's helpers: a custom amount, a
 * currency choice, a recipient picked from a registered contacts provider, a message and the
 * summary. Both payment routes are driven to the gateway's result without a real browser. The web
 * view's loaded content is parsed for links, the gateway page is fetched over HTTP with OkHttp,
 * and the result address is handed to the web view client's onPageFinished as if the view had
 * navigated there. Each route ends in the payment-failure message, and the gift stays in GiftUtil
 * for another try.
 */
package com.jaldara.revamp.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.ui.MPGSWebViewBottomSheetDialog;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomAmountBlurDialogFragment;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.jaldara.revamp.ui.pay.PayReloadWebViewDialogFragment;
import com.jaldara.revamp.util.GiftUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sending a gift as a signed-in member: card, custom amount, currency, a recipient from the
 * address book, message, summary, and paying with the saved credit card, then with another card
 * on the payment page.
 */
public class GiftSendTest extends GiftTestCase {

    @Test
    public void sendGiftToAContactAndPayOnThePaymentPage() throws Exception {
        // Registering Contacts under the contacts authority gives the recipient page two
        // address-book entries to read.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        openGiftForm();
        // The sender fields are expected to be filled from the signed-in member.
        assertEquals("Amy Tan", text(R.id.et_your_name));
        assertEquals("amy.tan@example.com", text(R.id.et_your_email));

        click(R.id.et_amount);
        // Row 5 of the amount list opens the custom amount dialog instead of setting a value.
        pickRow(5);
        settle("custom amount", () -> dialog(CustomAmountBlurDialogFragment.class) != null);
        View custom = dialogView(CustomAmountBlurDialogFragment.class);
        ((EditText) custom.findViewById(R.id.et_custom_amount)).setText("120");
        custom.findViewById(R.id.tv_button).performClick();
        // The typed 120 comes back on the form formatted with two decimals, as 120.00.
        settle("custom amount taken", () -> text(R.id.et_amount).equals("120.00"));
        click(R.id.et_current_type);
        pickRow(1);
        assertEquals(activity.getString(R.string.gift_sent_mop), text(R.id.et_current_type));
        // another app in front for a while keeps the choices
        controller.pause().resume();
        assertEquals(activity.getString(R.string.gift_sent_mop), text(R.id.et_current_type));
        assertEquals("120.00", text(R.id.et_amount));

        click(R.id.tv_select_contact);
        settle("recipient page", () -> current() instanceof GiftSelectRecipientFragment);
        // the user allows the address book in the system prompt
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Both steps are needed. The shadow grant makes later permission checks succeed, and the
        // result callback tells the page how the prompt was answered.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The pause and resume cycle lets the recipient page load the contacts after the grant.
        controller.pause().resume();
        RecyclerView contacts = (RecyclerView) view(R.id.rv_item);
        settle("contacts", () -> contacts.getAdapter().getItemCount() == 2);
        ((EditText) view(R.id.et_word)).setText("CHLOE");
        // Waiting on the child count as well ensures the one filtered row has a view before it is
        // clicked.
        settle("filtered", () -> contacts.getAdapter().getItemCount() == 1 && contacts.getChildCount() == 1);
        contacts.getChildAt(0).findViewById(R.id.ll_contact).performClick();
        settle("back on the form", () -> current() instanceof GiftSendFragment);
        assertEquals("Chloe Ng", text(R.id.et_recipient_name));
        assertEquals("chloe.ng@example.com", text(R.id.et_recipient_email));
        assertEquals("120.00", text(R.id.et_amount));
        ((EditText) view(R.id.et_msg)).setText("Happy holidays");

        click(R.id.tv_send_gift);
        settle("summary", () -> current() instanceof GiftSummaryFragment);
        assertEquals("Happy holidays", text(R.id.et_msg));
        assertEquals(activity.getString(R.string.gift_sent_mop), text(R.id.et_current_type));
        // the member's saved credit card is offered first; its card check ends at the gateway, which takes no payment
        View sheet = openPaymentSheet();
        sheet.findViewById(R.id.tv_button).performClick();
        settle("card check", () -> dialog(MPGSWebViewBottomSheetDialog.class) != null);
        WebView check = dialogView(MPGSWebViewBottomSheetDialog.class).findViewById(R.id.wv_web);
        // This check page is loaded as HTML data rather than a URL. Its Continue link is taken
        // from that data and fetched, and that page's Pay link becomes the result address passed
        // to onPageFinished.
        shadowOf(check).getWebViewClient().onPageFinished(check, gatewayResult(link(shadowOf(check).getLastLoadDataWithBaseURL().data, "Continue")));
        settle("failure message", () -> dialog(MessageTitleDialog.class) != null);
        assertEquals(activity.getString(R.string.gift_payment_fail), ((TextView) dialogView(MessageTitleDialog.class).findViewById(R.id.tv_msg)).getText().toString());
        dialogView(MessageTitleDialog.class).findViewById(R.id.btn_right).performClick();
        // Closing the failure message also closes the payment sheet, which leaves the summary in
        // place for another try.
        settle("sheet closed", () -> dialog(GiftPaymentBottomSheetFragment.class) == null);

        // paying again from the summary, with another card on the payment page
        sheet = openPaymentSheet();
        sheet.findViewById(R.id.et_payment_method).performClick();
        // Row 1 of the method list chooses another credit card instead of the saved one.
        pickRow(1);
        assertEquals(activity.getString(R.string.pay_reload_payment_method_other_credit_card),
                ((TextView) sheet.findViewById(R.id.et_payment_method)).getText().toString());
        sheet.findViewById(R.id.tv_button).performClick();
        settle("payment page", () -> dialog(PayReloadWebViewDialogFragment.class) != null);

        // the page the gateway shows; its "Pay" link ends on the result page
        WebView web = dialogView(PayReloadWebViewDialogFragment.class).findViewById(R.id.wv_web);
        // This page is loaded from a URL, so the last loaded URL is fetched directly, with no
        // Continue step first.
        shadowOf(web).getWebViewClient().onPageFinished(web, gatewayResult(shadowOf(web).getLastLoadedUrl()));
        settle("failure message", () -> dialog(MessageTitleDialog.class) != null);
        View message = dialogView(MessageTitleDialog.class);
        assertEquals(activity.getString(R.string.gift_payment_fail), ((TextView) message.findViewById(R.id.tv_msg)).getText().toString());
        message.findViewById(R.id.btn_right).performClick();
        settle("sheet closed", () -> dialog(GiftPaymentBottomSheetFragment.class) == null);
        // the gift is kept, so the sender can pay again from the summary
        assertEquals("chloe.ng@example.com", GiftUtil.giftSend.getRecipientEmail());
        assertNull(dialog(PayReloadWebViewDialogFragment.class));
    }

    /**
     * Presses the summary's main button and waits until the sheet shows the saved card's nickname,
     * so callers act on a loaded sheet.
     */
    private View openPaymentSheet() {
        activity.findViewById(R.id.tv_main_button).performClick();
        settle("payment sheet", () -> dialog(GiftPaymentBottomSheetFragment.class) != null);
        View sheet = dialogView(GiftPaymentBottomSheetFragment.class);
        settle("saved card", () -> "My Visa".contentEquals(((TextView) sheet.findViewById(R.id.et_payment_method)).getText()));
        return sheet;
    }

    /** Follows the gateway page's "Pay" link to its result address, which the app's web view reads. */
    private String gatewayResult(String pageUrl) throws Exception {
        // The request runs synchronously on the test thread, and the response body is read whole
        // as the page text.
        String page = new OkHttpClient().newCall(new Request.Builder().url(pageUrl).build()).execute().body().string();
        // The Pay link is used as a path, joined to the loopback address and the port field.
        return "http://127.0.0.1:" + port + link(page, "Pay");
    }

    private static String link(String html, String label) {
        // The href has to be followed directly by the label between > and <. The label is placed
        // into the pattern as regular-expression text.
        Matcher link = Pattern.compile("href=\"([^\"]+)\">" + label + "<").matcher(html);
        // If find matches nothing, group(1) throws IllegalStateException, so the test fails at
        // this step.
        link.find();
        // Ampersands inside an HTML attribute appear as &amp; and are turned back into & before
        // the address is requested.
        return link.group(1).replace("&amp;", "&");
    }
}

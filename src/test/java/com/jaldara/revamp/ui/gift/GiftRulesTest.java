/*
 * Checks the rules of the gift flow on pages opened with GiftTestCase's openGiftForm, reading the
 * shared gift state from GiftUtil's static fields. Changing the card keeps the typed form, while
 * leaving through the confirm prompt clears both gift objects. Sending with bad fields stays on
 * the form with errors, and a denied contacts permission hides the address book and takes a typed
 * address. The contact filter is driven directly through its adapter. The payment test enters a
 * wrong and then a right passcode with the stub server stopped, so no payment page appears.
 */
package com.jaldara.revamp.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.my.R;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.adapter.GiftContactAdapter;
import com.jaldara.revamp.filter.GiftContactFilter;
import com.jaldara.revamp.item.GiftContact;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.ui.pay.PayReloadWebViewDialogFragment;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The rules the gift jobs rest on: when a picked card keeps the form, the form's checks, the
 * recipient page without the address book, the contact filter, and the passcode before paying.
 */
public class GiftRulesTest extends GiftTestCase {

    @Test
    public void changingTheCardKeepsTheFormLeavingItClearsIt() {
        openGiftForm();
        ((EditText) view(R.id.et_recipient_name)).setText("Ben");
        click(R.id.tv_change_card);
        settle("gift home", () -> current() instanceof GiftMainFragment);
        RecyclerView categories = (RecyclerView) view(R.id.rv_item);
        settle("categories", () -> categories.getChildCount() > 0);
        // Picking a card from the first category while changing cards returns to the same form,
        // with the typed name still in place.
        categories.getChildAt(0).findViewById(R.id.iv_image).performClick();
        settle("gift form", () -> current() instanceof GiftSendFragment);
        assertEquals("Ben", text(R.id.et_recipient_name));
        // The gift now points at the newly picked card and its category, and the change-card mode
        // flag is expected to be off.
        assertEquals("GC21", GiftUtil.currentGift.getCardID());
        assertEquals("2", GiftUtil.currentGift.getSelectedCatId());
        assertFalse(GiftUtil.changeCardMode);

        // leaving asks first; "yes" drops the gift
        activity.onBackPressed();
        // Back on the form raises the leave prompt instead of leaving at once.
        settle("leave prompt", () -> dialog(MessageTitleDialog.class) != null);
        // The right button confirms leaving.
        dialogView(MessageTitleDialog.class).findViewById(R.id.btn_right).performClick();
        settle("gift home", () -> current() instanceof GiftMainFragment);
        assertNull(GiftUtil.giftSend);
        assertNull(GiftUtil.currentGift);
        // The categories list from the first visit is reused here. The new form opening with an
        // empty recipient name shows that nothing carried over from the dropped gift.
        categories.getChildAt(0).findViewById(R.id.iv_image).performClick();
        settle("new gift form", () -> current() instanceof GiftSendFragment);
        assertEquals("", text(R.id.et_recipient_name));
    }

    @Test
    public void formChecksStopTheSummary() {
        openGiftForm();
        ((EditText) view(R.id.et_recipient_email)).setText("ben@");
        ((EditText) view(R.id.et_your_name)).setText("");
        // The recipient name stays empty as opened, so three fields fail together, while the
        // prefilled sender e-mail keeps no error.
        click(R.id.tv_send_gift);
        // A failed check keeps the form on top instead of moving on to the summary.
        assertTrue(current() instanceof GiftSendFragment);
        assertNotNull(((TextInputLayout) view(R.id.til_recipient_email)).getError());
        assertNotNull(((TextInputLayout) view(R.id.til_recipient_name)).getError());
        assertNotNull(((TextInputLayout) view(R.id.til_your_name)).getError());
        assertNull(((TextInputLayout) view(R.id.til_your_email)).getError());
    }

    @Test
    public void withoutTheAddressBookATypedAddressIsTaken() {
        openGiftForm();
        ((EditText) view(R.id.et_recipient_name)).setText("Dee");
        click(R.id.tv_select_contact);
        settle("recipient page", () -> current() instanceof GiftSelectRecipientFragment);
        // A denial with request code 1 is fed straight to the activity, as the system prompt would
        // deliver it.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        // The pause and resume cycle the recipient page, as returning from the system prompt
        // would, before the contact section is checked as hidden.
        controller.pause().resume();
        settle("no contacts", () -> view(R.id.ll_contact_layout).getVisibility() == View.GONE);
        ((EditText) view(R.id.et_word)).setText("dee@example.com");
        // With no contact picked, the main button takes the search field's text as the recipient
        // e-mail, and the name typed earlier survives the round trip.
        activity.findViewById(R.id.tv_main_button).performClick();
        settle("back on the form", () -> current() instanceof GiftSendFragment);
        assertEquals("dee@example.com", text(R.id.et_recipient_email));
        assertEquals("Dee", text(R.id.et_recipient_name));
    }

    /**
     * Builds a contact with only a name and an e-mail, the two fields the filter is tested
     * against.
     */
    private static GiftContact contact(String name, String email) {
        GiftContact c = new GiftContact();
        c.setName(name);
        c.setEmail(email);
        return c;
    }

    @Test
    public void contactFilterMatchesNameOrEmailIgnoringCase() {
        ArrayList<GiftContact> all = new ArrayList<>();
        all.add(contact("Ben Lim", "ben.lim@example.com"));
        all.add(contact("Chloe Ng ", "chloe@mail.example"));
        all.add(contact("Amy", "amy.tan@example.com"));
        GiftContactAdapter adapter = new GiftContactAdapter(RuntimeEnvironment.getApplication());
        adapter.setGiftContactList(all);
        assertTrue(adapter.getFilter() instanceof GiftContactFilter);

        assertEquals(1, shown(adapter, "LIM"));
        assertEquals(2, shown(adapter, "example.com"));
        assertEquals(1, shown(adapter, "ng"));
        assertEquals(1, shown(adapter, "MAIL"));
        assertEquals(3, shown(adapter, ""));
        // the query itself is not trimmed
        assertEquals(0, shown(adapter, "amy "));
    }

    /**
     * Filtering finishes asynchronously, so the completion callback sets a flag and settle waits
     * for it before the adapter's count is read. A one-element array is used because a lambda can
     * only capture an effectively final local.
     */
    private static int shown(GiftContactAdapter adapter, String query) {
        int[] done = {0};
        adapter.getFilter().filter(query, count -> done[0] = 1);
        settle("filtered " + query, () -> done[0] == 1);
        return adapter.getItemCount();
    }

    @Test
    public void payingAsksForThePasscodeAndTellsAFailedRequest() {
        // The stored passcode and the default attempt count are set before the form opens, so the
        // payment asks for this code.
        SharedPreferencesUtils.setPassCode(RuntimeEnvironment.getApplication(), "1357");
        SharedPreferencesUtils.setPassCodeAttempt(RuntimeEnvironment.getApplication(), GlobalClass.PASS_CODE_DEFAULT_ATTEMPT);
        openGiftForm();
        ((EditText) view(R.id.et_recipient_name)).setText("Ben");
        ((EditText) view(R.id.et_recipient_email)).setText("ben.lim@example.com");
        click(R.id.tv_send_gift);
        settle("summary", () -> current() instanceof GiftSummaryFragment);
        activity.findViewById(R.id.tv_main_button).performClick();
        settle("payment sheet", () -> dialog(GiftPaymentBottomSheetFragment.class) != null);
        dialogView(GiftPaymentBottomSheetFragment.class).findViewById(R.id.tv_button).performClick();
        settle("passcode", () -> dialog(CustomPasscodeBlurDialogFragment.class) != null);

        View pad = dialogView(CustomPasscodeBlurDialogFragment.class);
        int[] keys = {R.id.iv_pass_code_keyboard_1, R.id.iv_pass_code_keyboard_2, R.id.iv_pass_code_keyboard_3, R.id.iv_pass_code_keyboard_4};
        // Pressing 1, 2, 3, 4 does not match the stored code.
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
        settle("wrong passcode told", () -> pad.findViewById(R.id.tv_pass_code_attept_remaining).getVisibility() == View.VISIBLE);
        assertNull(dialog(PayReloadWebViewDialogFragment.class));
        // After one wrong entry, the stored attempt count is expected to be 4 and no payment page
        // is open.
        assertEquals(4, SharedPreferencesUtils.getPassCodeAttempt(activity));

        // The stub server is stopped before the right code, so the payment request sent after the
        // passcode passes fails.
        StubServer.stop();
        // These keys enter the stored code 1357.
        int[] right = {R.id.iv_pass_code_keyboard_1, R.id.iv_pass_code_keyboard_3, R.id.iv_pass_code_keyboard_5, R.id.iv_pass_code_keyboard_7};
        for (int key : right) {
            pad.findViewById(key).performClick();
        }
        settle("passcode closed", () -> dialog(CustomPasscodeBlurDialogFragment.class) == null);
        // the payment request goes out and its failure is told; no payment page opens
        settle("failure message", () -> dialog(MessageTitleDialog.class) != null);
        assertNull(dialog(PayReloadWebViewDialogFragment.class));
        // Only the presence of message text is checked, not its wording.
        assertNotNull(((TextView) dialogView(MessageTitleDialog.class).findViewById(R.id.tv_msg)).getText());
    }
}

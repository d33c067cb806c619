/*
 * Tests the signed-in profile screens. openProfile signs in with the stub account and opens the
 * profile, which both tests need first. The first test opens each profile row, returns with Back
 * and finally signs out. The second loads the manage-account form and checks phone validation and
 * a saved update, which it re-reads after reopening. It then changes the password, first with a
 * wrong current password and then with the right one.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.pay.PayTransactionHistoryFragment;
import com.jaldara.revamp.ui.rewards.RewardsDetailsFragment;
import com.jaldara.revamp.ui.setting.SettingFragment;

import org.junit.Test;

/** The profile menu; manage account (load, update, change password). */
public class ProfileTest extends AccountTestCase {

    private void openProfile() {
        startAtHome();
        signIn("amy.tan@example.com", "Coffee!2024");
        click(R.id.ll_home_account);
        waitForPage(ProfileFragment.class);
    }

    /**
     * Presses Back through the activity and lets queued work run, so the previous page is resumed
     * before the next check.
     */
    private void back() {
        activity.onBackPressed();
        idle();
    }

    @Test
    public void profileRowsOpenTheirScreensAndSignOutEndsSession() {
        openProfile();
        click(R.id.ll_history);
        waitForPage(PayTransactionHistoryFragment.class);
        back();
        waitForPage(ProfileFragment.class);
        click(R.id.ll_rewards);
        waitForPage(RewardsDetailsFragment.class);
        back();
        waitForPage(ProfileFragment.class);
        click(R.id.ll_personal);
        waitForPage(ManageAccountFragment.class);
        back();
        waitForPage(ProfileFragment.class);
        click(R.id.ll_settings);
        waitForPage(SettingFragment.class);
        back();
        waitForPage(ProfileFragment.class);
        click(R.id.tv_sign_out);
        // Confirms the sign-out dialog.
        clickDialog(R.id.btn_right);
        waitForPage(HomeFragment.class);
        assertFalse(StarbucksApplication.IS_LOGIN);
    }

    /**
     * Casts the view to EditText, so only ids of text inputs on the current page may be passed.
     */
    private String text(int id) {
        return ((EditText) current().getView().findViewById(id)).getText().toString();
    }

    private boolean checked(int id) {
        return ((CheckBox) current().getView().findViewById(id)).isChecked();
    }

    @Test
    public void manageAccountLoadsUpdatesAndChangesPassword() {
        openProfile();
        click(R.id.ll_personal);
        waitForPage(ManageAccountFragment.class);
        // The profile loads asynchronously, so the wait ends when the e-mail field is filled.
        waitFor("profile shown", () -> "amy.tan@example.com".equals(text(R.id.et_manage_account_email)));
        assertEquals("Amy", text(R.id.et_sign_up_name));
        // Remembers the news-and-offers choice to compare after saving.
        boolean receive = checked(R.id.cb_sign_up_receive);
        // the saved birthday shows read-only; sign-up's password and terms rows do not
        assertTrue(current().getView().findViewById(R.id.et_sign_up_birthday_txt).isShown());
        assertFalse(current().getView().findViewById(R.id.et_sign_up_pwd).isShown() || current().getView().findViewById(R.id.ll_sign_up_tnc).isShown());
        // a bad phone number keeps the form from being sent
        type(R.id.et_sign_up_phone, "1234");
        clickMainButton();
        // The invalid phone number shows an error on its input layout instead of sending the form.
        assertTrue(((com.google.android.material.textfield.TextInputLayout) current().getView().findViewById(R.id.til_sign_up_phone)).isErrorEnabled());
        type(R.id.et_sign_up_phone, "0123456789");
        type(R.id.et_sign_up_city, "Penang");
        type(R.id.et_sign_up_address, "3 Jalan Telawi");
        clickMainButton();
        assertEquals(activity.getString(R.string.manage_account_successful), dialogText());
        clickDialog(R.id.btn_right);
        // Confirming success returns to Home.
        waitForPage(HomeFragment.class);

        click(R.id.ll_home_account);
        waitForPage(ProfileFragment.class);
        click(R.id.ll_personal);
        waitForPage(ManageAccountFragment.class);
        // Reopening fetches the profile again, so these values show the update was stored, not
        // just left on screen.
        waitFor("updated profile", () -> "Penang".equals(text(R.id.et_sign_up_city)) && "0123456789".equals(text(R.id.et_sign_up_phone))
                && "3 Jalan Telawi".equals(text(R.id.et_sign_up_address)));
        // saving the profile keeps the news-and-offers choice as it was
        assertEquals(receive, checked(R.id.cb_sign_up_receive));

        click(R.id.tv_sign_up_change_pw);
        waitForPage(ChangePWFragment.class);
        // A wrong current password is refused with the server's message; the new-password fields
        // stay filled for the retry.
        type(R.id.et_update_pwd_old, "Wrong!2024");
        type(R.id.et_update_pwd_new, "Espresso!7");
        type(R.id.et_update_pwd_new_confirm, "Espresso!7");
        clickMainButton();
        assertTrue(dialogText().startsWith("The current password is incorrect."));
        clickDialog(R.id.btn_right);
        // Only the current password changes; the new password typed earlier is sent with it.
        type(R.id.et_update_pwd_old, "Coffee!2024");
        clickMainButton();
        dialogText();
        clickDialog(R.id.btn_right);
        // A successful change returns to the manage-account page.
        waitForPage(ManageAccountFragment.class);
    }
}

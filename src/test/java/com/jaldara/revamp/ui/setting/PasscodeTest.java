/*
 * Exercises the Settings passcode switch for the seed account: creating a code with a mistyped
 * confirmation, changing it and turning it off, then wrong codes, the forgot-passcode dialog and
 * the final lock-out. Digits are entered by tapping keypad views in the passcode dialog, and
 * switchOffAndPick reaches the change and turn-off rows through the option sheet. Results are read
 * back from the stored passcode and attempt count as well as from the screen.
 */
package com.jaldara.revamp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.account.AccountTestCase;
import com.jaldara.revamp.ui.dialog.ForgotPasscodeDialog;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;

/** The passcode lock from Settings: create, change, turn off; wrong codes, lock-out, forgot passcode. */
public class PasscodeTest extends AccountTestCase {

    /**
     * Indexed by digit, from the 0 key at KEYS[0] to the 9 key at KEYS[9], which enter relies on
     * when it maps each character with c - '0'; a non-digit character would fall outside the
     * array.
     */
    private static final int[] KEYS = {R.id.iv_pass_code_keyboard_0, R.id.iv_pass_code_keyboard_1, R.id.iv_pass_code_keyboard_2,
            R.id.iv_pass_code_keyboard_3, R.id.iv_pass_code_keyboard_4, R.id.iv_pass_code_keyboard_5, R.id.iv_pass_code_keyboard_6,
            R.id.iv_pass_code_keyboard_7, R.id.iv_pass_code_keyboard_8, R.id.iv_pass_code_keyboard_9};

    private void openSettingsSignedIn() {
        startAtHome();
        signIn("amy.tan@example.com", "Coffee!2024");
        click(R.id.iv_home_setting);
        waitForPage(SettingFragment.class);
    }

    private View pad() {
        return dialogView(dialog(CustomPasscodeBlurDialogFragment.class));
    }

    private void enter(String code) {
        View pad = pad();
        for (char c : code.toCharArray()) {
            pad.findViewById(KEYS[c - '0']).performClick();
        }
        // One idle after the last digit lets the dialog act on the full code before the caller
        // checks anything.
        idle();
    }

    private boolean switchOn() {
        return ((CompoundButton) current().getView().findViewById(R.id.sw_setting_pass_code)).isChecked();
    }

    /** Switch off with a passcode set: the option sheet, then one of its rows. */
    private void switchOffAndPick(int optionId) {
        // With a passcode set, tapping the switch opens the option sheet instead of turning the
        // lock off directly.
        click(R.id.sw_setting_pass_code);
        dialogView(dialog(PasscodeOptionSelectDialog.class)).findViewById(optionId).performClick();
        idle();
    }

    @Test
    public void createChangeAndTurnOff() {
        openSettingsSignedIn();
        assertFalse(switchOn());
        click(R.id.sw_setting_pass_code);
        enter("1234");
        enter("4321");  // confirmation differs: start again
        // The mismatch message shows on the same pad, which then takes a fresh code and its
        // confirmation.
        assertEquals(View.VISIBLE, pad().findViewById(R.id.tv_pass_code_do_not_match).getVisibility());
        enter("1234");
        enter("1234");
        waitFor("passcode saved", () -> !dialogShowing(CustomPasscodeBlurDialogFragment.class));
        assertEquals("1234", SharedPreferencesUtils.getPassCode(activity));
        assertTrue(switchOn());

        switchOffAndPick(R.id.tv_change);
        // Changing asks for the current code first, then for the new one twice.
        enter("1234");
        enter("5678");
        enter("5678");
        waitFor("passcode changed", () -> "5678".equals(SharedPreferencesUtils.getPassCode(activity)));
        assertTrue(switchOn());

        switchOffAndPick(R.id.tv_turn_off);
        enter("5678");
        waitFor("passcode off", () -> !dialogShowing(CustomPasscodeBlurDialogFragment.class));
        assertEquals("", SharedPreferencesUtils.getPassCode(activity));
        assertFalse(switchOn());
    }

    private String remaining() {
        return ((TextView) pad().findViewById(R.id.tv_pass_code_attept_remaining)).getText().toString();
    }

    private void forgotPasscode(String password) {
        pad().findViewById(R.id.tv_pass_code_forgot_passcode).performClick();
        idle();
        View forgot = dialogView(dialog(ForgotPasscodeDialog.class));
        ((EditText) forgot.findViewById(R.id.et_name)).setText(password);
        forgot.findViewById(R.id.btn_right).performClick();
        idle();
    }

    @Test
    public void wrongCodesCountDownForgotChecksPasswordLastAttemptSignsOut() {
        openSettingsSignedIn();
        // The code is stored directly, then Settings is left and reopened so that the switch is
        // drawn from the stored value.
        SharedPreferencesUtils.setPassCode(activity, "1234");
        activity.onBackPressed();
        waitForPage(com.jaldara.revamp.ui.home.HomeFragment.class);
        click(R.id.iv_home_setting);
        waitForPage(SettingFragment.class);
        assertTrue(switchOn());

        switchOffAndPick(R.id.tv_turn_off);
        enter("0000");
        // One wrong code takes one attempt off the default count, and the remaining-attempts text
        // shows 4.
        assertEquals(GlobalClass.PASS_CODE_DEFAULT_ATTEMPT - 1, SharedPreferencesUtils.getPassCodeAttempt(activity));
        assertTrue(remaining(), remaining().contains("4"));
        // forgot passcode: a wrong account password counts as a wrong code, the right one turns it off
        forgotPasscode("Wrong!2024");
        // The wrong password takes the count from 4 down to 3.
        waitFor("attempt used", () -> SharedPreferencesUtils.getPassCodeAttempt(activity) == 3);
        forgotPasscode("Coffee!2024");
        waitFor("passcode off", () -> "".equals(SharedPreferencesUtils.getPassCode(activity)));
        // The right password also restores the full attempt count and keeps the member signed in.
        assertEquals(GlobalClass.PASS_CODE_DEFAULT_ATTEMPT, SharedPreferencesUtils.getPassCodeAttempt(activity));
        assertTrue(StarbucksApplication.IS_LOGIN);

        // lock-out: the last wrong code signs out and the screen shows the signed-out settings
        click(R.id.sw_setting_pass_code);
        enter("1111");
        enter("1111");
        waitFor("passcode saved", () -> "1111".equals(SharedPreferencesUtils.getPassCode(activity)));
        switchOffAndPick(R.id.tv_turn_off);
        // Four wrong codes bring the count down to 1, and a warning dialog then waits for a tap
        // before the pad takes another code.
        for (int i = 0; i < 4; i++) {
            enter("9999");
        }
        assertEquals(1, SharedPreferencesUtils.getPassCodeAttempt(activity));
        clickDialog(R.id.btn_right);  // "1 attempt left": go on
        enter("9999");
        waitFor("signed out", () -> !StarbucksApplication.IS_LOGIN);
        assertEquals("", SharedPreferencesUtils.getPassCode(activity));
        waitFor("settings rebuilt", () -> current() instanceof SettingFragment && current().getView() != null
                && current().getView().findViewById(R.id.rl_sign_in).getVisibility() == View.VISIBLE);
    }
}

/*
 * Drives the sign-in page, opened from the Home account entry, through the shared AccountTestCase
 * helpers by typing into its fields and pressing the main button. One test signs in with the
 * remember option ticked and then checks what shared preferences hold: the login mode, the access
 * token, the e-mail, a refresh token and the profile. The other test checks three refusals. Empty
 * fields are refused locally. A server refusal shows its message and clears the password. A second
 * account's refusal leads to the password-reset page and a mailed reset token.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;

/** Sign in with e-mail and password from Home; the server's refusals. */
public class SignInTest extends AccountTestCase {

    @Test
    public void signInKeepingLoggedInStoresTheToken() {
        startAtHome();
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        // The trailing space and capital letters are typed on purpose, because the stored login
        // e-mail is expected back trimmed and in lowercase.
        type(R.id.et_sign_in_email, "Amy.Tan@example.com ");
        type(R.id.et_sign_in_pw, "Coffee!2024");
        // The remember option is ticked here, and the login mode is then expected to read back as
        // true.
        click(R.id.tv_rmbLogin);
        clickMainButton();
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN);
        assertTrue(SharedPreferencesUtils.getLoginMode(activity));
        assertEquals(StarbucksApplication.ACCESS_TOKEN, SharedPreferencesUtils.getAccessToken(activity));
        assertEquals("amy.tan@example.com", SharedPreferencesUtils.getLoginEmail(activity));
        assertNotNull(SharedPreferencesUtils.getRefreshToken(activity));
        waitFor("profile kept", () -> SharedPreferencesUtils.getCustomerInfo(activity) != null);
    }

    @Test
    public void refusedSignInShowsServerMessageAndResetCodeMailsReset() throws Exception {
        startAtHome();
        click(R.id.ll_home_account);
        SignInFragment signIn = waitForPage(SignInFragment.class);
        // empty fields are refused before any request
        clickMainButton();
        assertFalse(StarbucksApplication.IS_LOGIN);
        type(R.id.et_sign_in_email, "amy.tan@example.com");
        type(R.id.et_sign_in_pw, "wrong");
        clickMainButton();
        assertEquals("The e-mail or password is incorrect.", dialogText());
        clickDialog(R.id.btn_right);
        // The password field is expected to be empty once the refusal dialog is closed, while the
        // e-mail is kept.
        assertEquals("", ((EditText) signIn.getView().findViewById(R.id.et_sign_in_pw)).getText().toString());

        type(R.id.et_sign_in_email, "chloe.ng@example.com");
        type(R.id.et_sign_in_pw, "Mocha!2024");
        clickMainButton();
        // Pressing the right button of this account's refusal dialog is expected to open the
        // reset-success page and mail a reset token to the address, still without signing in.
        clickDialog(R.id.btn_right);
        waitForPage(ForgotPWSuccessFragment.class);
        assertNotNull(mailedToken("chloe.ng@example.com", "reset"));
        assertFalse(StarbucksApplication.IS_LOGIN);
    }
}

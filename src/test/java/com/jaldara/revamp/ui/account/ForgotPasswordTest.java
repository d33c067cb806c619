/*
 * Tests password recovery against the local server, whose mail endpoint the shared mailedToken
 * helper reads. The first test checks that an unknown address is refused and a known one reaches
 * the success page with a reset token on record. The second opens the update page with that token,
 * checks a mismatched confirmation and then a good one, that the token is used up and that the new
 * password signs in. The third drives the reset web page's WebViewClient callbacks by hand and
 * expects sign-out on success.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.ResetPasswordWebFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.pay.PayFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Forgot password from Sign in; new password with the mailed token; reset through the web page. */
public class ForgotPasswordTest extends AccountTestCase {

    @Test
    public void forgotPasswordSendsMailAndDoneReturnsToSignIn() throws Exception {
        startAtHome();
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        click(R.id.tv_sign_in_forgot_pw);
        waitForPage(ForgotPWFragment.class);
        type(R.id.et_forgot_pw_email, "nobody@example.com");
        clickMainButton();
        // The refusal is done once the latest dialog has closed and the page is still the
        // forgot-password form.
        waitFor("refusal", () -> !ShadowDialog.getLatestDialog().isShowing() && current() instanceof ForgotPWFragment);
        type(R.id.et_forgot_pw_email, "ben.lim@example.com");
        clickMainButton();
        waitForPage(ForgotPWSuccessFragment.class);
        // A non-null value means the server holds a reset entry for this address.
        assertNotNull(mailedToken("ben.lim@example.com", "reset"));
        clickMainButton();
        waitForPage(SignInFragment.class);
    }

    @Test
    public void mailedTokenSetsNewPasswordOnce() throws Exception {
        startAtHome();
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        click(R.id.tv_sign_in_forgot_pw);
        waitForPage(ForgotPWFragment.class);
        type(R.id.et_forgot_pw_email, "chloe.ng@example.com");
        clickMainButton();
        waitForPage(ForgotPWSuccessFragment.class);
        String token = mailedToken("chloe.ng@example.com", "reset");

        // The test opens the update page itself, passing the mailed token under the "token"
        // argument.
        ForgotPWUpdateFragment update = new ForgotPWUpdateFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        update.setArguments(args);
        activity.replaceFragmentNoBottomBar(update);
        waitForPage(ForgotPWUpdateFragment.class);
        type(R.id.et_update_pwd_new, "Mocha!2025");
        // The confirmation differs from the new password by one digit.
        type(R.id.et_update_pwd_new_confirm, "Mocha!2026");
        clickMainButton();
        // The mismatch is caught on the page: no message dialog appears.
        assertFalse(dialogShowing(com.jaldara.revamp.ui.dialog.MessageTitleDialog.class));
        type(R.id.et_update_pwd_new_confirm, "Mocha!2025");
        clickMainButton();
        // Waits for the success dialog; its text is not checked.
        dialogText();
        clickDialog(R.id.btn_right);
        waitForPage(SignInFragment.class);
        // After use, no reset entry is left for the address.
        assertNull(mailedToken("chloe.ng@example.com", "reset"));
        // Pops Sign in so the signIn helper starts from Home, as it expects.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForPage(HomeFragment.class);
        signIn("chloe.ng@example.com", "Mocha!2025");
        // a member with no card: Pay offers only Add card
        activity.bottomBarClicked(GlobalClass.MainBottomBarType.PAY);
        // A member who has no card sees only the add-card row on Pay; the wait also covers the
        // page loading.
        waitFor("Add card", () -> current() instanceof PayFragment && current().getView().findViewById(R.id.rl_add_card).isShown());
        assertFalse(current().getView().findViewById(R.id.rv_other_card).isShown());
    }

    @Test
    public void resetWebPageSignsOutOnChangedPassword() {
        startAtHome();
        signIn("amy.tan@example.com", "Coffee!2024");
        ResetPasswordWebFragment web = new ResetPasswordWebFragment();
        Bundle args = new Bundle();
        // The URL only gives the page something to load; the test reports page loads itself below.
        args.putString("urlLink", "http://127.0.0.1:" + port + "/stub/mail?email=amy.tan@example.com");
        args.putString("title", "Reset");
        web.setArguments(args);
        activity.replaceFragmentNoBottomBar(web);
        waitForPage(ResetPasswordWebFragment.class);
        WebView wv = web.getView().findViewById(R.id.wv_web);
        // the host stands in for the page loading: it reports the pages the web view finished
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://127.0.0.1:" + port + "/reset?step=2");
        idle();
        // A finished page that is not the success URL shows no dialog.
        assertFalse(dialogShowing(com.jaldara.revamp.ui.dialog.MessageTitleDialog.class));
        // A finished URL carrying changedpassword=success must show the success message.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, "http://127.0.0.1:" + port + "/reset?changedpassword=success");
        assertEquals(activity.getString(R.string.reset_password_success_msg), dialogText());
        clickDialog(R.id.btn_right);
        waitForPage(SignInFragment.class);
        // Confirming the success message signs the user out and lands on Sign in.
        assertFalse(StarbucksApplication.IS_LOGIN);
    }
}

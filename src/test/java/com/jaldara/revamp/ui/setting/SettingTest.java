/*
 * Drives the settings page through the UI in two tests. The signed-out test checks the hidden
 * signed-in rows, the version label, the terms page, the feedback phone list, the share chooser
 * and the sign-in link. The signed-in test checks the shake-to-pay switch, sign-out and account
 * deletion. Both tests start at home and reach settings through openSettings, and each step waits
 * for the expected page before touching its views.
 */
package com.jaldara.revamp.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.BuildConfig;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.account.AccountTestCase;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.dialog.bottomSheet.ListSelectorBottomSheetDialog;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;

/** The settings screen, signed out and signed in. */
public class SettingTest extends AccountTestCase {

    /**
     * Taps the home screen's settings icon, then blocks until a SettingFragment is the current
     * page and returns it, so callers must be on the home page first.
     */
    private SettingFragment openSettings() {
        click(R.id.iv_home_setting);
        return waitForPage(SettingFragment.class);
    }

    /**
     * Reads the visibility of a view on the current page; if the page has no view with that id,
     * findViewById gives null and this throws NullPointerException.
     */
    private int visibility(int id) {
        return current().getView().findViewById(id).getVisibility();
    }

    @Test
    public void signedOutSettingsPagesFeedbackShareAndSignIn() {
        startAtHome();
        // the Android build writes the version into the package; the Maven build leaves it out
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = BuildConfig.VERSION_NAME;
        openSettings();
        // Signed out, the pass-code row and the delete-account link are expected to be hidden.
        assertEquals(View.GONE, visibility(R.id.ll_setting_pass_code));
        assertEquals(View.GONE, visibility(R.id.tv_delete_ac));
        // The label must read "Version " plus the build's version name, which holds only because
        // of the package-info override above.
        String version = ((TextView) current().getView().findViewById(R.id.tv_app_version)).getText().toString();
        assertEquals("Version " + BuildConfig.VERSION_NAME, version);

        // The terms row opens a WebFragment whose urlLink argument must hold the terms page
        // address.
        click(R.id.tv_term_of_use);
        WebFragment web = waitForPage(WebFragment.class);
        assertEquals("https://www.shop.example/terms-of-use.php", web.getArguments().getString("urlLink"));
        // Back must land on settings again before the next row is clicked, or the click would go
        // to the web page.
        activity.onBackPressed();
        waitForPage(SettingFragment.class);

        click(R.id.tv_feedback);
        // The feedback row opens a list bottom sheet whose RecyclerView gets no layout pass here,
        // so it is measured at 720 wide and up to 1280 tall and laid out by hand to create rows
        // before the first one is clicked.
        View list = dialogView(dialog(ListSelectorBottomSheetDialog.class)).findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        ((RecyclerView) list).getChildAt(0).performClick();
        // The looper is idled so the click's intent is recorded; the first row must dial the
        // feedback number from the string resources.
        idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.setting_feed_phone_num), dial.getDataString());

        // Sharing starts a chooser, and the real SEND intent travels inside it as EXTRA_INTENT,
        // whose text must contain the download link.
        click(R.id.tv_tell_fd);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.shop.example/app-download.aspx"));

        // Signed out, the sign-in row leads to the sign-in page.
        click(R.id.rl_sign_in);
        waitForPage(SignInFragment.class);
    }

    @Test
    public void signedInShakeSwitchSignOutAndDeleteAccount() {
        startAtHome();
        signIn("amy.tan@example.com", "Coffee!2024");
        openSettings();
        // Signed in, the pass-code row shows and the sign-in row is hidden.
        assertEquals(View.VISIBLE, visibility(R.id.ll_setting_pass_code));
        assertEquals(View.GONE, visibility(R.id.rl_sign_in));
        // The stored switch value is read before the click rather than assumed, so the check holds
        // whatever it starts as; one click must flip it.
        boolean shake = SharedPreferencesUtils.getShakeToPayOnOff(activity);
        click(R.id.sw_shake_to_pay);
        assertEquals(!shake, SharedPreferencesUtils.getShakeToPayOnOff(activity));

        // Sign-out asks for confirmation, and the right dialog button confirms it; the app must
        // return home with the login flag cleared.
        click(R.id.rl_sign_out);
        clickDialog(R.id.btn_right);
        waitForPage(HomeFragment.class);
        assertFalse(StarbucksApplication.IS_LOGIN);

        // A second account signs in and is deleted the same way, but deletion is expected to land
        // on the sign-in page, not home.
        signIn("ben.lim@example.com", "Latte!2024");
        openSettings();
        click(R.id.tv_delete_ac);
        clickDialog(R.id.btn_right);
        waitForPage(SignInFragment.class);
        assertFalse(StarbucksApplication.IS_LOGIN);
        // Signing in again with the deleted account's details must fail with a dialog starting
        // with the incorrect-credentials message.
        type(R.id.et_sign_in_email, "ben.lim@example.com");
        type(R.id.et_sign_in_pw, "Latte!2024");
        clickMainButton();
        assertTrue(dialogText().startsWith("The e-mail or password is incorrect."));
    }
}

/*
 * Walks through turning biometric sign-in on in Settings and then signing in with it.
 * Robolectric's biometric shadows stand in for the device: the manager reports a usable sensor,
 * and the prompt shadow ends the current prompt session with an error or a success. The steps
 * follow a fixed order: password sign-in, a refused then an accepted prompt on the Settings
 * switch, sign-out, then a sign-in that the prompt alone completes.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.widget.CompoundButton;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.setting.SettingFragment;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/**
 * Biometric sign-in turned on in Settings, then used to sign in; the host plays the user
 * at the biometric prompt.
 */
public class BiometricSignInTest extends AccountTestCase {

    /**
     * Makes the app's BiometricManager report that authentication is possible; it must run before
     * the switch is tapped, or the app would not offer the prompt.
     */
    private static void enrolFingerprint(Context context) {
        ShadowBiometricManager manager = Shadow.extract(context.getSystemService(BiometricManager.class));
        manager.setCanAuthenticate(true);
    }

    /**
     * Reads the switch on the current page, so it is only meaningful while Settings is shown.
     */
    private boolean bioSwitchOn() {
        return ((CompoundButton) current().getView().findViewById(R.id.sw_bio_login)).isChecked();
    }

    @Test
    public void turnOnInSettingsThenSignInWithBiometricToken() {
        startAtHome();
        enrolFingerprint(RuntimeEnvironment.getApplication());
        signIn("amy.tan@example.com", "Coffee!2024");
        click(R.id.iv_home_setting);
        waitForPage(SettingFragment.class);
        // a refused prompt leaves it off
        click(R.id.sw_bio_login);
        // Ends the prompt with an error; both the switch and the stored preference must stay off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
        idle();
        assertFalse(bioSwitchOn());
        assertFalse(SharedPreferencesUtils.getSwBiometric(activity));
        // Dismisses the message the error leaves on screen.
        clickDialog(R.id.btn_right);

        click(R.id.sw_bio_login);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertTrue(bioSwitchOn());
        // The biometric token is stored later than the switch changes, so this polls until it is
        // non-empty.
        waitFor("biometric token", () -> !SharedPreferencesUtils.getBiometricToken(activity).isEmpty());

        click(R.id.rl_sign_out);
        // Confirms the sign-out dialog.
        clickDialog(R.id.btn_right);
        waitForPage(HomeFragment.class);
        assertFalse(StarbucksApplication.IS_LOGIN);

        // Sign in opens the prompt by itself; a recognised finger signs in with the kept token
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        // Sign-in opened the prompt without a tap; a success here must finish sign-in with the
        // stored token and no password.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN && current() instanceof HomeFragment);
        // The switch preference survives sign-out and the biometric sign-in.
        assertTrue(SharedPreferencesUtils.getSwBiometric(activity));
    }
}

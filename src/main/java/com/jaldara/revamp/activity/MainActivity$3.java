/*
 * Runnable that shows a ForgotPWUpdateFragment on the activity and does nothing when the activity
 * reference is null.
 */
package com.jaldara.revamp.activity;

import android.os.Bundle;

import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.ForgotPWUpdateFragment;

final class MainActivity$3 implements Runnable {
    private MainActivity activity;
    private String token;
    private int resetLegacyAccount;

    MainActivity$3(MainActivity activity, String token, int resetLegacyAccount) {
        this.activity = activity;
        this.token = token;
        this.resetLegacyAccount = resetLegacyAccount;
    }

    @Override
    public final void run() {
        if (this.activity != null) {
            BaseFragment fragment = new ForgotPWUpdateFragment();
            Bundle bundle = new Bundle();
            // The fragment reads these arguments by the keys token and isResetLegacyAccount, so
            // the key strings here must match the ones it uses.
            bundle.putString("token", this.token);
            bundle.putInt("isResetLegacyAccount", this.resetLegacyAccount);
            fragment.setArguments(bundle);
            this.activity.replaceFragmentNoBottomBar(fragment);
        }
    }
}

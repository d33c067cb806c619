/*
 * Runnable that shows an EmailFragment carrying the email of the paused account state, and does
 * nothing when the activity is null.
 */
package com.jaldara.revamp.activity;

import android.os.Bundle;

import common.AccountState;
import common.BaseFragment;
import common.BuildFlags;
import common.EmailFragment;

final class MainActivity$5 implements Runnable {
    private MainActivity activity;
    private AccountState paused;

    MainActivity$5(MainActivity activity, AccountState paused) {
        this.activity = activity;
        this.paused = paused;
    }

    @Override
    public final void run() {
        if (this.activity != null) {
            // Only the activity is null-checked, so paused and its account must be non-null when
            // this runs.
            String email = this.paused.account.getEmail();
            boolean logEnabled = BuildFlags.LOG_ENABLED;
            BaseFragment fragment = new EmailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.setArguments(bundle);
            this.activity.showFragment(fragment);
        }
    }
}

/*
 * Runnable that shows the sign-up form once the registration link's token was accepted, and does
 * nothing when the activity is null. The accepting reply carries no email in this version, so the
 * form starts without one.
 */
package com.jaldara.revamp.activity;

import android.os.Bundle;

import com.jaldara.revamp.GradleConfig;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;

final class MainActivity$5 implements Runnable {
    private MainActivity activity;
    private BaseEvent paused;

    MainActivity$5(MainActivity activity, BaseEvent paused) {
        this.activity = activity;
        this.paused = paused;
    }

    @Override
    public final void run() {
        if (this.activity != null) {
            boolean logEnabled = GradleConfig.IS_LOGCAT;
            BaseFragment fragment = new SignUpFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
            this.activity.replaceFragmentNoBottomBar(fragment);
        }
    }
}

/*
 * Runnable that shows the sign-up form, with the e-mail from the accepting reply, once the
 * registration link's token was accepted, and does nothing when the activity is null.
 */
package com.jaldara.revamp.activity;

import android.os.Bundle;

import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RegisterEmailValidateEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;

final class MainActivity$5 implements Runnable {
    private MainActivity activity;
    private BaseEvent response;

    MainActivity$5(MainActivity activity, BaseEvent response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        if (this.activity != null) {
            String email = ((RegisterEmailValidateEvent) this.response).getRegisterEmailValidateResult().getEmail();
            BaseFragment fragment = new SignUpFragment();
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            fragment.setArguments(bundle);
            this.activity.replaceFragmentNoBottomBar(fragment);
        }
    }
}

/*
 * Dialog button action that opens the given URL in a ResetPasswordWebFragment through the
 * activity's replaceFragmentNoBottomBar. The fragment's title is the reset-password button string.
 */
package com.jaldara.revamp.activity;

import android.os.Bundle;

import com.jaldara.my.R;

import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.ResetPasswordWebFragment;

final class MainActivity$12 implements MsgDialogBtnListener {
    private MainActivity activity;
    private String url;

    MainActivity$12(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick() {
        BaseFragment fragment = new ResetPasswordWebFragment();
        Bundle bundle = new Bundle();
        // The title is read from the activity's resources when the action runs, not when it is
        // created.
        bundle.putString("title", activity.getString(R.string.forgot_PW_main_button_reset));
        bundle.putString("urlLink", this.url);
        bundle.putBoolean("isWebViewGoBack", false);
        fragment.setArguments(bundle);
        activity.replaceFragmentNoBottomBar(fragment);
    }
}

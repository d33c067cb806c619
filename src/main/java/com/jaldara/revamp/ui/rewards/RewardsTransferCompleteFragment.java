/*
 * Confirmation screen shown when a reward transfer has been sent; it displays the recipient email
 * taken from the "Email" argument. Three exits call popFragment4Times: the "got it" main button,
 * the close icon in the top bar, and the back key handled in onResume. popFragment4Times closes
 * the keyboard and then calls the activity's back handling four times. A screen view is reported
 * once, in onCreate.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class RewardsTransferCompleteFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    /**
     * Handles the close icon in the top bar and leaves the screen the same way the main button
     * does.
     */
    private TopBarListener leftTopBarListener;

    private CustomTextView tvSentOffEmail;
    /**
     * Holds the "Email" argument, or an empty string when that key is missing.
     */
    private String email;

    @Override
    protected String setButtonText() {
        return getActivity().getString(R.string.rewards_transfer_got_it);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Assigns the inherited mainButtonListener field and returns the same instance.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
            popFragment4Times();
            }
        };

        return mainButtonListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GAManager.sendScreenView(StarbucksApplication.getInstance(),
                "Rewards_Share Rewards Confirmation");

        FAManager.sendScreenView(getActivity(), "Rewards_Share Rewards Confirmation");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view must be focusable in touch mode and hold focus, or its OnKeyListener receives
        // no key events; it is registered again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // back key leaves the whole transfer flow
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs popFragment4Times once per press; the ACTION_DOWN
                // event returns false and falls through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    popFragment4Times();
                    return true;
                }
                return false;
            }
        });
    }

    private void findView(View view) {
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        this.topToolbar = view.findViewById(R.id.tb_top);
        this.tvSentOffEmail = (CustomTextView) view.findViewById(R.id.tv_rewards_transfer_complete);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_transfer_complete, container, false);
        findView(view);

        config();
        return view;
    }

    private void config() {
        this.leftTopBarListener = new TopBarListener() {
            @Override
            public void onClick() {
                popFragment4Times();
            }
        };

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout
                , getString(R.string.page_rewards_share_sent));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, this.leftTopBarListener, null, 0, null);

        Bundle arg = getArguments();
        if (arg != null) {
            // When there are no arguments at all, this whole block is skipped and the text view
            // keeps its layout text.
            this.email = arg.getString("Email", "");

            // The email is inserted into the rewards_transfer_confirmed_email_tag template; an
            // empty email leaves the placeholder blank.
            String emailTag = String.format(getActivity().getString(R.string.rewards_transfer_confirmed_email_tag), this.email);
            this.tvSentOffEmail.setText(emailTag);
        }
    }

    private void popFragment4Times() {
        // The keyboard is closed first, while getActivity() is still certain to be attached.
        GeneralUtils.closeKeyboard(getActivity());
        // getActivity() is checked again on each pass, because a back press can detach this
        // fragment; after that, getActivity() returns null and the remaining passes do nothing.
        for (int i = 0; i < 4; i++) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }
}

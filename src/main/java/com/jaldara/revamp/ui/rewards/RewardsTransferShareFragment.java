/*
 * Collects the address a reward is shared with and moves on to the confirm step. onCreateView
 * inflates the layout, keeps the two input views, and sets up the collapsing title and a top bar
 * with only a close icon. The main button, set up through setButtonText and setButtonListener,
 * runs toConfirmFragment. That method checks the trimmed address and either marks the field in
 * error or forwards this screen's own arguments together with the address.
 */
package com.jaldara.revamp.ui.rewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomEditText;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Asks for the e-mail address the chosen reward is shared with, then hands the reward, the member
 * level and that address on to RewardsTransferShareConfirmFragment.
 */
public class RewardsTransferShareFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private CustomEditText etEmail;
    private TextInputLayout tilEmail;

    @Override
    protected String setButtonText() {
        return getString(R.string.btn_continue);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The bottom main button has no click logic of its own; it only starts the check and
        // navigation in toConfirmFragment.
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {
                toConfirmFragment();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rewards_transfer_share, container, false);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        etEmail = view.findViewById(R.id.et_rewards_transfer_share_email);
        tilEmail = view.findViewById(R.id.til_rewards_transfer_share_email);

        GlobalClass.setCollapsingToolbarLayoutWithColor(collapsingToolbarLayout, getString(R.string.page_rewards_share_share), getResources().getColor(R.color.black100));
        // getActivity() is cast to BaseActivity, so this screen must run inside one.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);
        return view;
    }

    private void toConfirmFragment() {
        // Trimming first means an address typed with stray spaces still passes the check and is
        // sent without them.
        String email = etEmail.getText().toString().trim();
        if (!GeneralUtils.checkEmail(email)) {
            // On a bad address the error is shown on the input layout and nothing is forwarded, so
            // the user stays on this screen.
            GlobalClass.textInputLayoutSetError(etEmail, tilEmail, null, getString(R.string.sign_in_email_error_msg), getActivity());
            return;
        }
        // The error from an earlier failed try is cleared before leaving, so it is not still
        // showing on return.
        GlobalClass.textInputLayoutCancelError(etEmail, tilEmail);
        GeneralUtils.closeKeyboard(getActivity());

        Bundle bundle = new Bundle();
        // Both values are copied through unchanged as strings, so this fragment must be opened
        // with arguments holding these keys; getArguments() returning null would throw here.
        bundle.putString("MyRewardsObject", getArguments().getString("MyRewardsObject"));
        bundle.putString("MemberLevel", getArguments().getString("MemberLevel"));
        bundle.putString("Email", email);

        RewardsTransferShareConfirmFragment confirmFragment = new RewardsTransferShareConfirmFragment();
        confirmFragment.setArguments(bundle);
        ((MainActivity) getActivity()).replaceFragmentNoBottomBar(confirmFragment);
    }
}

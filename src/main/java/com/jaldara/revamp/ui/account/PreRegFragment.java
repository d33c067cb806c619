/*
 * Collects an email address on a sign-up page and asks a registration service to send an email to
 * it. The button that BaseFragment supplies calls preReg. preReg checks the address through
 * SignUpErrorUtil and, if it passes, shows a loading dialog and sends an asynchronous request. The
 * reply either opens a confirmation dialog whose OK button leads to HomeFragment, or shows the
 * server's message. Editing the field clears its error state. Each resume warns when there is no
 * network, and each pause closes the keyboard.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RegisterEmailSendEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class PreRegFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar, btnJoinNow;
    private CustomEditText etSignUpEmail;
    private TextInputLayout tilSignUpEmail;
    private CustomTextView tvSignUpEmailDesc;
    /**
     * Read from the "fromWhere" argument, and set to an empty string when the key is absent.
     */
    private String fromWhere;
    private boolean isFirstTimeSetAutoFocus = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment's container attaches the returned
        // view itself.
        final View view = inflater.inflate(R.layout.fragment_prereg, container, false);
        findView(view);
        // Must run after findView, since config uses the fields that findView fills in.
        config();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setButtonText() {
        return getActivity().getString(R.string.sign_in_join_now);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // Kept in the inherited mainButtonListener field as well as returned, so the stored
        // listener and the returned one are the same object.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                preReg();
            }
        };

        return mainButtonListener;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only warns; the page stays usable offline, and the check repeats on every resume.
        if (!NetUtil.checkNet(getActivity()))
            showMessage(getString(R.string.no_network_msg));
    }

    @Override
    public void onPause() {
        super.onPause();

        // close keyboard
        GeneralUtils.closeKeyboard(getActivity());
    }

    private void preReg(){
        // The typed text and both input views go to the check, whose boolean alone decides whether
        // a request is sent.
        boolean checkRegisetrStatus = SignUpErrorUtil.checkEmailIsOK(etSignUpEmail.getText().toString(), etSignUpEmail, tilSignUpEmail, getContext());

        // The description line is hidden when the address fails the check and shown when it
        // passes.
        if (!checkRegisetrStatus) {
            tvSignUpEmailDesc.setVisibility(View.GONE);
        } else {
            checkRegisetrStatus = true;
            tvSignUpEmailDesc.setVisibility(View.VISIBLE);
        }

        if(checkRegisetrStatus) {
            // The dialog is dismissed only in the response path, after the activity check.
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestRegisterEmailSendContributor(etSignUpEmail.getText().toString(), new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    // The reply can arrive after the page has left its activity; it is dropped then.
                    if (getActivity() == null) {
                        return;
                    }
                    // The cast relies on this request always answering with a
                    // RegisterEmailSendEvent.
                    RegisterEmailSendEvent registerEvent = (RegisterEmailSendEvent) event;

                    // Dismissed before branching, so both success and failure clear the loading
                    // dialog.
                    dismissLoadingDialog();
                    if(registerEvent.isSuccess()) {
                        // On success the user must press OK, and that tap adds HomeFragment on top
                        // with the bottom bar shown.
                        MessageDialogUtil.showMessageOneButtonDialog(getActivity(), getString(R.string.signup_validate_email), getString(R.string.btn_ok), new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new HomeFragment());
                            }
                        });
                    }
                    else {
                        // On failure the server's own message text is shown, and the user stays on
                        // this page to retry.
                        showMessage(registerEvent.getMessage());
                    }
                }
            });
        }
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_top);
        topToolbar = view.findViewById(R.id.tb_top);
        etSignUpEmail = (CustomEditText) view.findViewById(R.id.et_sign_up_email);
        tilSignUpEmail = (TextInputLayout) view.findViewById(R.id.til_sign_up_email);
        tvSignUpEmailDesc = (CustomTextView) view.findViewById(R.id.tv_sign_up_email_desc);
        btnJoinNow = view.findViewById(R.id.tv_join_now);
    }

    private void config() {
        // The two-argument getString returns the default "" when the key is missing, so fromWhere
        // is non-null whenever arguments exist.
        if (getArguments() != null)
            fromWhere = getArguments().getString("fromWhere", "");

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_sign_in));
        // The top bar is given only a close icon; the other slots get null or 0.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);

        etSignUpEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so an error shown by the last check disappears as soon as
                // the user changes the address.
                GlobalClass.textInputLayoutCancelError(etSignUpEmail, tilSignUpEmail);
            }
        });

    }

}

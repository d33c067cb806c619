/*
 * Asks for an account email and requests a password-reset message for it, moving to
 * ForgotPWSuccessFragment when the service reports success. onCreate logs a screen view to two
 * analytics managers, and onCreateView inflates the layout, binds the views in findView, then sets
 * the toolbar and listeners in config. The main button and the keyboard's Done action both call
 * processResetPW, which checks the trimmed email for emptiness, format and network access before
 * calling WebServiceModel.
 */
package com.jaldara.revamp.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.ForgotPasswordSendEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ForgotPWFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    // main
    private TextInputLayout tilEmail;
    private CustomEditText etEmail;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_pw, container, false);
        // setting up the View
        findView(v);
        // config the View
        config();
        return v;
    }


    /**
     * Runs once per fragment instance, so the screen view is logged on creation and not again each
     * time the view is rebuilt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "SignIn_Forgot Password");
        FAManager.sendScreenView(getActivity(), "SignIn_Forgot Password");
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
    }

    @Override
    protected String setButtonText() {
        return getString(R.string.forgot_PW_main_button_reset);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                // The button click logs an analytics event before submitting, which the Done
                // action does not.
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_FORGOT_PW, GAEvent.ACTION_BUTTON, GAEvent.LABEL_RESET_PW);
                processResetPW();
            }
        };
        return mainButtonListener;
    }


    private void findView(View v) {
        tilEmail = (TextInputLayout) v.findViewById(R.id.til_forgot_pw_email);
        etEmail = (CustomEditText) v.findViewById(R.id.et_forgot_pw_email);
        collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.ctb_sign_in);
        topToolbar = v.findViewById(R.id.tb_top);
    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.sign_in_forgot_pw));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(),
                null, 0, null, null,
                0, null);

        // Starts the email field with no error and with its error area disabled.
        tilEmail.setError(null);
        tilEmail.setErrorEnabled(false);

        // Only IME_ACTION_DONE is consumed; returning false for other actions lets the editor
        // handle them normally.
        etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    processResetPW();
                    return true;
                }
                return false;
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the email error, so a message set by processResetPW lasts only
                // until the next keystroke.
                GlobalClass.textInputLayoutCancelError(etEmail, tilEmail);
            }
        });
        // Opens the keyboard on the email field as soon as the view is configured.
        GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
    }

    /**
     * Checks run in order and each returns early; the two input failures mark the field and reopen
     * the keyboard, while the network failure only shows a message.
     */
    private void processResetPW() {
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            GlobalClass.textInputLayoutSetError(etEmail, tilEmail, getString(R.string.sign_in_email), null, getActivity());
            GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
            return;
        }
        // An empty address gets only the field prompt as its error, while a malformed one also
        // gets the format message.
        if (!GeneralUtils.checkEmail(etEmail.getText().toString().trim())) {
            GlobalClass.textInputLayoutSetError(etEmail, tilEmail, getString(R.string.sign_in_email),
                    getString(R.string.sign_in_email_error_msg), getActivity());
            GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
            return;
        }
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        // The keyboard is closed only once validation and the network check have passed.
        GeneralUtils.closeKeyboard(getActivity());
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestForgotPasswordSendContributor(
                etEmail.getText().toString().trim(), new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // Skips all handling if the fragment lost its activity before the reply arrived.
                if (getActivity() == null) return;
                dismissLoadingDialog();
                ForgotPasswordSendEvent forgotPasswordSendEvent = (ForgotPasswordSendEvent) event;
                // Only a non-null successful event navigates; any other reply just dismisses the
                // loading dialog and leaves the form as it is.
                if (forgotPasswordSendEvent != null) {
                    if (forgotPasswordSendEvent.isSuccess()) {
                        toForgotPasswordSuccessFragment();
                    }
                }
            }
        });
    }

    private void toForgotPasswordSuccessFragment() {
        ((MainActivity) getActivity()).replaceFragment(new ForgotPWSuccessFragment());
    }
}

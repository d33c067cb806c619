/*
 * Drives the sign-in screen. It validates an email and password, asks WebServiceModel for a token,
 * stores the result through SharedPreferencesUtils, and then hands off to
 * GlobalClass.signInOrSignUpSuccess. A sign-in can start from the main button, the keyboard Done
 * action, or a biometric prompt. After the prompt succeeds, it either resubmits the typed
 * credentials or, when a stored switch and biometric token exist, requests a token with empty
 * credentials. Every token response reaches handleBaseEvent, whose boolean argument tells those
 * two paths apart, and one error code in a failure message becomes an offer to reset the password
 * through the forgot-password API.
 */
package com.jaldara.revamp.ui.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.ForgotPasswordSendEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.BiometricUtils;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.concurrent.Executor;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class SignInFragment extends BaseFragment {

    private TextInputLayout tilEmail, tilPw;
    private CustomEditText etEmail, etPw;
    private CustomTextView tvForgotPW, tvKeepLogin, tvEnableTouchID;
    private AppCompatCheckBox cbKeepLogin, cbEnableTouchID;

    private LinearLayout llBiometricEnable;

    /**
     * Listener for the password field's right-hand icon. It is assigned late in config, but the
     * password TextWatcher reads it only when text changes, by which time it is set.
     */
    private RightDrawableListener pwDrawableListener;

    /**
     * Executor, prompt and prompt info are rebuilt on each startTouchIdListener call that finds
     * biometrics available, and stay null until then.
     */
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    private View topToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Read from the fragment arguments in config, with an empty string for a missing key, and left
     * null when the fragment has no arguments at all; fromWhere is passed on to
     * signInOrSignUpSuccess.
     */
    private String fromWhere;
    private String cardNumberFromArgument;
    private String cardCodeFromArgument;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);

        // findView must run before config, because config dereferences every view that findView
        // fills in; reversing the calls would throw a NullPointerException.
        findView(view);
        config();

        return view;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both screen-view trackers fire from onCreate, so they run once per fragment instance
        // rather than on every resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "SignIn_Home");
        FAManager.sendScreenView(getActivity(), "SignIn_Home");
    }

    @Override
    protected String setButtonText() {
        return getActivity().getString(R.string.sign_in_main_button);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The listener is kept in the inherited mainButtonListener field as well as returned. With
        // the biometric box ticked, the button first demands a biometric match and submits the
        // typed credentials only after it succeeds, with isBiometricLogin false; otherwise it
        // submits at once.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {

                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_IN,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_SIGN_IN);
                FAManager.sendEventMethod("login", FAEvent.LABEL_SIGN_IN);

                if(cbEnableTouchID.isChecked()){
                    startTouchIdListener(false);
                }else{
                    processLogin();
                }


            }
        };

        return mainButtonListener;
    }

    private void findView(View view) {
        tilEmail = view.findViewById(R.id.til_sign_in_email);
        tilPw = view.findViewById(R.id.til_sign_in_pw);

        etEmail = view.findViewById(R.id.et_sign_in_email);
        etPw = view.findViewById(R.id.et_sign_in_pw);
        tvForgotPW = view.findViewById(R.id.tv_sign_in_forgot_pw);

        tvKeepLogin = view.findViewById(R.id.tv_rmbLogin);
        cbKeepLogin = view.findViewById(R.id.cb_sign_in_rmbLogin);

        tvEnableTouchID = view.findViewById(R.id.tv_enable_touchid);
        cbEnableTouchID = view.findViewById(R.id.cb_sign_in_enable_touchid);

        llBiometricEnable = view.findViewById(R.id.ll_enable_biometric);


        collapsingToolbarLayout = view.findViewById(R.id.ctb_top);
        topToolbar = view.findViewById(R.id.tb_top);
    }

    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_sign_in));


        // Top bar with a close icon and a join-now action. A tap logs a GAManager event under the
        // sign-up category here, and toRegistrationFragment then logs a second event under the
        // sign-in category.
        GlobalClass.setTopToolBarLayout(topToolbar, ((BaseActivity) getActivity()), null,
                R.drawable.icon_close_brown, null, getString(R.string.sign_in_join_now),
                0, new TopBarListener() {
                    @Override
                    public void onClick() {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_UP_FROM,
                                GAEvent.ACTION_BUTTON, GAEvent.LABEL_JOIN_NOW);
                        toRegistrationFragment();
                    }
                });

        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
            cardNumberFromArgument = getArguments().getString("cardNumber", "");
            cardCodeFromArgument = getArguments().getString("cardCode", "");
        }
        // Hides the biometric row when fingerprintChecking reports biometrics unusable on this
        // device.
        if(!BiometricUtils.fingerprintChecking(getContext())){
            llBiometricEnable.setVisibility(View.GONE);
        }
        // Prompts automatically only when the stored switch is on and a biometric token is saved;
        // a match then runs processBiometricLogin rather than the typed credentials. If biometrics
        // are unavailable, startTouchIdListener unticks the box and hides the row instead.
        if(SharedPreferencesUtils.getSwBiometric(getActivity())
                && !TextUtils.isEmpty(SharedPreferencesUtils.getBiometricToken(getActivity()))){
            cbEnableTouchID.setChecked(true);
            startTouchIdListener(true);
        }
        // Uses a bitwise OR so any paint flags already set on the label are kept alongside the
        // underline.
        tvForgotPW.setPaintFlags(tvForgotPW.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Starts both fields with no error text and with error display disabled.
        tilEmail.setError(null);
        tilEmail.setErrorEnabled(false);
        tilPw.setError(null);
        tilPw.setErrorEnabled(false);
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the email clears its error at once, while the password watcher acts
                // only when an error is enabled.
                GlobalClass.textInputLayoutCancelError(etEmail, tilEmail);

            }
        });
        etPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done on the password keyboard submits the typed credentials directly and skips
                // the biometric prompt, even when the biometric box is ticked.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    processLogin();
                    return true;
                }

                return false;
            }
        });
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only while an error is shown. Clearing the error also resets the right-hand
                // icon, so the icon is reinstalled to match the current state: the hide icon while
                // masked (transformation set) and the off icon while shown as plain text.
                if (tilPw.isErrorEnabled()) {
                    GlobalClass.textInputLayoutCancelError(etPw, tilPw);
                    if (etPw.getTransformationMethod() != null) {
                        GlobalClass.editTextDrawableRightCallBack(etPw, R.drawable.password_hide, pwDrawableListener);
                    } else {
                        GlobalClass.editTextDrawableRightCallBack(etPw, R.drawable.password_off, pwDrawableListener);
                    }
                }
            }
        });

        tvKeepLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_IN,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_KEEP_ME_LOGGED_IN);
                // Lets taps on the label toggle the box. Its state is read only after a successful
                // sign-in.
                cbKeepLogin.setChecked(!cbKeepLogin.isChecked());
            }
        });

        tvEnableTouchID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flips the checkbox; the prompt appears later, when the main button is
                // pressed.
                cbEnableTouchID.setChecked(!cbEnableTouchID.isChecked());

            }
        });

        tvForgotPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toForgotPWFragment();
            }
        });

        pwDrawableListener = new RightDrawableListener() {
            @Override
            public void onClick() {
                // A null transformation means the password is shown as plain text. Each tap flips
                // between that and PasswordTransformationMethod, and reinstalls the icon with this
                // same listener so later taps keep working.
                if (etPw.getTransformationMethod() != null) { // show password
                    etPw.setTransformationMethod(null);
                    GlobalClass.editTextDrawableRightCallBack(etPw, R.drawable.password_off, pwDrawableListener);
                } else {
                    etPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    GlobalClass.editTextDrawableRightCallBack(etPw, R.drawable.password_hide, pwDrawableListener);
                }
            }
        };
        // Sets the initial icon to the masked state.
        GlobalClass.editTextDrawableRightCallBack(etPw, R.drawable.password_hide, pwDrawableListener);

        // Opens the keyboard on the email field after a delay handled by GeneralUtils.
        GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
    }

    private void toForgotPWFragment() {
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_IN,
                GAEvent.ACTION_BUTTON, GAEvent.LABEL_FORGOT_PW);
        // Logs to both trackers, then replaces this screen with the forgot-password screen; the
        // cast requires the host activity to be MainActivity.
        FAManager.sendEventItemName(FAEvent.EVENT_SIGN_IN, FAEvent.LABEL_FORGOT_PW);
        ((MainActivity) getActivity()).replaceFragment(new ForgotPWFragment());
    }

    private void toRegistrationFragment() {
        // Logs under the sign-in category, then swaps to PreRegFragment; this also casts the host
        // to MainActivity.
        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_IN,
                GAEvent.ACTION_TOP_BAR_BUTTON, GAEvent.LABEL_JOIN_NOW);
        ((MainActivity) getActivity()).replaceFragment(new PreRegFragment());
    }

    /**
     * Validation runs before the network check, so field errors appear even when offline. Only
     * after both pass are the keyboard closed and the loading dialog shown; handleBaseEvent later
     * dismisses the dialog.
     */
    private void processLogin() {

        if (!checkValidForCallApi()) {
            return;
        }
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        GeneralUtils.closeKeyboard(getActivity());
        showLoadingDialog();

        // Sends the trimmed email and password and whether the biometric box is ticked. This path
        // passes 11 as the first argument, while processBiometricLogin passes 14 with empty
        // credentials.
        WebServiceModel.getInstance(getActivity()).requestTokenContributors(11,
                etEmail.getText().toString().trim(), etPw.getText().toString().trim(), cbEnableTouchID.isChecked(), new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        // The response can arrive after the fragment has detached; returning early
                        // keeps handleBaseEvent from running without an activity.
                        if (getActivity() == null) {
                            return; // fragment not attached to Activity
                        }
                        handleBaseEvent(event, false);
                    }
                });
    }

    /**
     * Checks both fields without stopping at the first failure, so both errors can appear
     * together. Example: with an empty email and an empty password, the email step sets valid to
     * false; the password step then sets its own error, sends the keyboard to the email field
     * because valid is already false, and the method returns false.
     */
    private boolean checkValidForCallApi() {
        boolean valid = true;

        // An empty email gets only the title error with a null message. A non-empty email that
        // fails GeneralUtils.checkEmail also gets the explanatory message.
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            GlobalClass.textInputLayoutSetError(etEmail, tilEmail, getString(R.string.sign_in_email_error),
                    null, getContext());
            GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
            valid = false;
        } else if (!GeneralUtils.checkEmail(etEmail.getText().toString().trim())) {
            GlobalClass.textInputLayoutSetError(etEmail, tilEmail, getString(R.string.sign_in_email_error),
                    getString(R.string.sign_in_email_error_msg), getContext());
            GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
            valid = false;
        }

        // The password has no format rule, only a non-empty check after trimming, so a password of
        // only spaces counts as empty.
        if (TextUtils.isEmpty(etPw.getText().toString().trim())) {
            GlobalClass.textInputLayoutSetErrorNoIcon(etPw, tilPw, null,
                    getString(R.string.sign_in_password_error), getContext());
            if (!valid) {
                GeneralUtils.showKeyboardWithDelay(getActivity(), etEmail);
            } else {
                GeneralUtils.showKeyboardWithDelay(getActivity(), etPw);
            }
            valid = false;
        }



        return valid;
    }

    private void handleBaseEvent(BaseEvent event, boolean isBiometricLogin) {
        // Dismisses the loading dialog first so it closes on success and failure alike.
        dismissLoadingDialog();

        TokenEvent tokenEvent = (TokenEvent) event;
        if (tokenEvent != null) {

            if (tokenEvent.isSuccess()) {
                // save deviceId
                String deviceId = SharedPreferencesUtils.getDeviceId(getActivity());
                // Rewrites the device id only when none is stored or it differs ignoring case. A
                // stored "ab12" and a returned "AB12" leave the stored value unchanged.
                if (TextUtils.isEmpty(deviceId)
                        || !deviceId.equalsIgnoreCase(tokenEvent.getTokenResult().getDeviceId())) {
                    SharedPreferencesUtils.setDeviceId(getActivity(),
                            tokenEvent.getTokenResult().getDeviceId());

                    LogUtil.info(TAG, "DeviceId:" + SharedPreferencesUtils.getDeviceId(getActivity()));
                }

                // Login mode follows the keep-login box. The access token and token type are saved
                // only when the box is ticked; otherwise the flag for showing the sign-out message
                // is set back to true.
                SharedPreferencesUtils.setLoginMode(getActivity(), cbKeepLogin.isChecked());

                // save keep login token
                if (cbKeepLogin.isChecked()) {
                    SharedPreferencesUtils.setAccessToken(getActivity(),
                            tokenEvent.getTokenResult().getAccessToken());
                    SharedPreferencesUtils.setAuthTokenType(getActivity(),
                            tokenEvent.getTokenResult().getTokenType());

                } else {
                    // set show logout msg config again
                    SharedPreferencesUtils.setShowSignOutMsg(getActivity(), true);
                }

                // Only the credential path updates the stored biometric switch from the checkbox;
                // the biometric path already set it to true in onAuthenticationSucceeded.
                if(!isBiometricLogin){
                    if(cbEnableTouchID.isChecked()){
                        SharedPreferencesUtils.setSwBiometric(getActivity(), true);
                    }else{
                        SharedPreferencesUtils.setSwBiometric(getActivity(), false);
                    }
                }

                LogUtil.info(TAG, "SignIn BiometricToken received:"
                        + !TextUtils.isEmpty(tokenEvent.getTokenResult().getBiometric_token()));
                // Stores a biometric token only when the response carries a non-empty one, so a
                // response without one keeps any token saved earlier.
                if(!TextUtils.isEmpty(tokenEvent.getTokenResult().getBiometric_token())){
                    SharedPreferencesUtils.setBiometricToken(getActivity(), tokenEvent.getTokenResult().getBiometric_token());
                }

                // Passes the email field as typed and untrimmed; after a biometric login this
                // field may be empty.
                GlobalClass.signInOrSignUpSuccess(tokenEvent, etEmail.getText().toString(), getActivity(), fromWhere);

            } else {
                // A failure with an empty message shows nothing beyond dismissing the loading
                // dialog.
                if (!TextUtils.isEmpty(tokenEvent.getMessage())) {

                    GAManager.sendScreenView(StarbucksApplication.getInstance(), "SignIn_Error Popup");
                    FAManager.sendScreenView(getActivity(), "SignIn_Error Popup");
                    // this error code offers a password reset instead of the plain error
                    if (tokenEvent.getMessage().contains("Code=RPH001")) {

                        // The reset offer's confirm button calls callForgotPWApi, which sends
                        // whatever the email field holds at that moment.
                        String title = getString(R.string.sign_in_error_reset_pw_title);


                        MessageDialogUtil.showTitleMessageOneButtonWithCrossDialog(getActivity(), null, title,
                                getString(R.string.btn_confirm), new MsgDialogBtnListener() {
                                    @Override
                                    public void onClick() {
                                        callForgotPWApi();
                                    }
                                });
                    } else {
                        // Any other failure shows the server's message; closing the dialog clears
                        // the password and refocuses that field for another try.
                        showTitleMessageOneButtonDialog(getString(R.string.sign_in_error), tokenEvent.getMessage(),
                                new MsgDialogBtnListener() {
                                    @Override
                                    public void onClick() {
                                        etPw.setText("");
                                        GeneralUtils.showKeyboardWithDelay(getActivity(), etPw);
                                    }
                                });
                    }
                }
            }
        }
    }

    private void callForgotPWApi() {

        // Only network availability is checked here; the email field is sent after trimming, with
        // no format check.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        GeneralUtils.closeKeyboard(getActivity());
        showLoadingDialog();

        WebServiceModel.getInstance(getActivity()).requestForgotPasswordSendContributor(etEmail.getText().toString().trim(),
                new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        if (getActivity() == null) {
                            return; // fragment not attached to Activity
                        }
                        // The dialog is dismissed only after the attachment check. On failure the
                        // user stays on this screen and no message is shown.
                        dismissLoadingDialog();

                        ForgotPasswordSendEvent forgotPasswordSendEvent = (ForgotPasswordSendEvent) event;

                        if (forgotPasswordSendEvent != null) {
                            if (forgotPasswordSendEvent.isSuccess()) {
                                ForgotPWSuccessFragment forgotPWSuccessFragment = new ForgotPWSuccessFragment();
                                Bundle bundle = new Bundle();
                                // On success, opens the confirmation screen without the bottom bar
                                // and sets its fromWhere argument to "legacy".
                                bundle.putString("fromWhere","legacy");
                                forgotPWSuccessFragment.setArguments(bundle);
                                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(forgotPWSuccessFragment);
                            }
                        }
                    }
                });
    }


    // shows the biometric prompt; on success signs in by biometric token or by the entered credentials
    private void startTouchIdListener(boolean isBiometricLogin){
        LogUtil.info(TAG, "bioX startTouchIdListener");
        // Availability is checked again on every call because the automatic prompt from config can
        // reach here even after the row was hidden.
        if(BiometricUtils.fingerprintChecking(getContext())) {
            // The main executor runs the callbacks on the UI thread, so they can show messages and
            // start requests directly.
            executor = ContextCompat.getMainExecutor(getContext());
            biometricPrompt = new BiometricPrompt(SignInFragment.this,executor, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);

                    // The negative (cancel) button is closed silently; every other error code
                    // shows the text the system supplied.
                    if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON){
                        showMessage(String.valueOf(errString));
                    }
                    LogUtil.info(TAG, "bioX onAuthenticationError " + errorCode);
                }
                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    LogUtil.info(TAG, "bioX onAuthenticationSucceeded");
                    // The flag set by the caller picks the path. The automatic prompt from config
                    // signs in with the stored biometric token and turns the stored switch on; the
                    // main button submits the typed credentials.
                    if(isBiometricLogin){
                        SharedPreferencesUtils.setSwBiometric(getActivity(), true);
                        LogUtil.info(TAG, "bioX processBiometricLogin()");
                        processBiometricLogin();
                    }else{
                        LogUtil.info(TAG, "bioX processLogin()");
                        processLogin();
                    }
                }
                @Override
                public void onAuthenticationFailed() {
                    // A non-matching attempt is only logged; the prompt stays open for another
                    // try.
                    super.onAuthenticationFailed();
                    LogUtil.info(TAG, "bioX onAuthenticationFailed");

                }
            });

            // BiometricPrompt requires negative button text when device-credential fallback is not
            // allowed, so this line keeps build() from throwing.
            promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getContext().getString(R.string.biometric_bio_tnc_setting_touchid_for_starbucksth))
                    .setNegativeButtonText(getContext().getString(R.string.btn_cancel))
                    .build();
            biometricPrompt.authenticate(promptInfo);
        }else{
            // With no usable biometrics, unticks the box and hides the row, so the main button
            // falls back to plain processLogin.
            cbEnableTouchID.setChecked(false);
            llBiometricEnable.setVisibility(View.GONE);
        }
    }

    private void processBiometricLogin(){
        showLoadingDialog();
        // Requests a token with an empty email and password and the biometric flag set to true.
        // The response goes to handleBaseEvent with true, so the stored switch set earlier is left
        // as it is.
        WebServiceModel.getInstance(getActivity()).requestTokenContributors(14,
                "", "", true, new ResponseListener() {
                    @Override
                    public void response(BaseEvent event) {
                        if (getActivity() == null) {
                            return; // fragment not attached to Activity
                        }
                        handleBaseEvent(event, true);
                    }
                });
    }
}

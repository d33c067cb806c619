/*
 * Builds the settings screen: after the layout is inflated, view lookup and then configuration
 * show either the signed-in controls (preferences, passcode, shake to pay, biometric login,
 * security, sign out, delete account) or only sign-in, and wire each row to analytics and its
 * action. Three switches keep their state through SharedPreferencesUtils. Code often sets the
 * passcode and biometric switches itself, so their listeners are detached around each such
 * setChecked and reattached afterwards, which keeps the change from starting the user flow again.
 * Each resume reloads the passcode switch from storage and, when signed in, refreshes the stored
 * customer info from the server. Biometric login stays on only after a BiometricPrompt succeeds,
 * and deleting the account calls the server, then logs out and opens sign-in.
 */
package com.jaldara.revamp.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.LogoutDoneListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.event.RemoveAllCreditCardEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.BiometricUtils;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;

import java.util.concurrent.Executor;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Several handlers cast getActivity() to MainActivity or BaseActivity, so attaching this fragment
 * to any other activity type makes those casts throw ClassCastException.
 */
public class SettingFragment extends BaseFragment {

    private LinearLayout llPassCode, llPreference;
    private SwitchCompat swPassCode, swShakeToPay, swBioLogin;
    private View viewSignIn, viewSignOut, viewShakeToPay, viewBioLogin, viewSecurity;
    private View topToolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CustomTextView tvAppVersion, tvFAQ, tvTermOfUse, tvPrivacy, tvFeedback, tvTellFd, tvDeleteAccount;
    /**
     * These listeners are held in fields so that code can detach and then reattach the same
     * instance around its own setChecked calls.
     */
    private CompoundButton.OnCheckedChangeListener passCodeOnChangeListener, bioLoginOnChangeListener;
    /**
     * One listener serves every passcode dialog this screen opens (create, turn off, change), so
     * each dialog result ends by reloading the switch from storage.
     */
    private CustomPasscodeBlurDialogFragment.PassCodePageListener passCodePageListener;
    /**
     * These are created again on each enable attempt in startTouchIdListener and are held so the
     * prompt and its callback executor outlive that method.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Executor executor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order is required because findView must fill the fields before config reads them.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    protected String setButtonText() {
        return "";
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The no-op listener is stored in the inherited mainButtonListener field as well as
        // returned, so this screen's main button does nothing.
        return mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
            }
        };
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

        // This runs on every resume, so the passcode switch matches the stored passcode whenever
        // the screen comes back to the foreground.
        updatePassCodeStatus();

        // Only signed-in users get a customer info refresh, and getMemberInfo handles the loading
        // dialog and the no-network message itself.
        if (StarbucksApplication.IS_LOGIN) {
            getMemberInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen views are logged once per fragment creation, not once per resume, and the GA name
        // is chosen from the sign-in state at that moment.
        FAManager.sendScreenView(getActivity(), "Settings");
        // GA
        if (StarbucksApplication.IS_LOGIN) {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Home_Authenticated");
        } else {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Home_Unauthenticated");
        }
    }

    private void findView(View view) {
        llPreference = view.findViewById(R.id.ll_preferences);
        llPassCode = view.findViewById(R.id.ll_setting_pass_code);
        swPassCode = view.findViewById(R.id.sw_setting_pass_code);
        viewSignIn = view.findViewById(R.id.rl_sign_in);
        viewSignOut = view.findViewById(R.id.rl_sign_out);
        collapsingToolbarLayout = view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        viewShakeToPay = view.findViewById(R.id.ll_shake_to_pay);
        swShakeToPay = view.findViewById(R.id.sw_shake_to_pay);
        viewBioLogin = view.findViewById(R.id.ll_bio_login);
        swBioLogin = view.findViewById(R.id.sw_bio_login);
        tvAppVersion = view.findViewById(R.id.tv_app_version);
        viewSecurity = view.findViewById(R.id.ll_security);
        tvFAQ = view.findViewById(R.id.tv_card_faq);
        tvTermOfUse = view.findViewById(R.id.tv_term_of_use);
        tvPrivacy = view.findViewById(R.id.tv_privacy_policy);
        tvFeedback = view.findViewById(R.id.tv_feedback);
        tvTellFd = view.findViewById(R.id.tv_tell_fd);
        tvDeleteAccount = view.findViewById(R.id.tv_delete_ac);
    }

    /**
     * Visibility is decided only here, from IS_LOGIN at view creation, so a change in sign-in
     * state shows only after the view is recreated (see onShouldLogout).
     */
    private void config() {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_setting));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0, null, null, 0, null);

        if (StarbucksApplication.IS_LOGIN) {
            llPreference.setVisibility(View.VISIBLE);
            llPassCode.setVisibility(View.VISIBLE);
            viewShakeToPay.setVisibility(View.VISIBLE);
            viewBioLogin.setVisibility(View.VISIBLE);
            viewSignIn.setVisibility(View.GONE);
            viewSignOut.setVisibility(View.VISIBLE);
            viewSecurity.setVisibility(View.VISIBLE);
            tvDeleteAccount.setVisibility(View.VISIBLE);
        } else {
            llPreference.setVisibility(View.GONE);
            llPassCode.setVisibility(View.GONE);
            viewShakeToPay.setVisibility(View.GONE);
            viewBioLogin.setVisibility(View.GONE);
            viewSignIn.setVisibility(View.VISIBLE);
            viewSignOut.setVisibility(View.GONE);
            viewSecurity.setVisibility(View.GONE);
            tvDeleteAccount.setVisibility(View.GONE);
        }

        // This runs after the sign-in block so that a device failing the fingerprint check hides
        // the biometric row even for signed-in users.
        if (!BiometricUtils.fingerprintChecking(getContext())) {
            viewBioLogin.setVisibility(View.GONE);
        }

        // The saved state is applied before the listener is attached, so this first setChecked
        // neither logs analytics nor writes back to storage.
        swShakeToPay.setChecked(SharedPreferencesUtils.getShakeToPayOnOff(getActivity()));
        swShakeToPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS, GAEvent.ACTION_SWITCH, GAEvent.LABEL_SHAKE_PAY);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_SHAKE_PAY);
                // Every toggle is logged and saved locally at once, and no server call is made.
                SharedPreferencesUtils.setShakeToPayOnOff(getActivity(), isChecked);
            }
        });

        // The saved state is applied before bioLoginOnChangeListener is attached, so the initial
        // value starts no prompt.
        swBioLogin.setChecked(SharedPreferencesUtils.getSwBiometric(getActivity()));
        bioLoginOnChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When offline, the toggle is undone without firing this listener again (detach,
                // flip back, reattach), so neither enabling nor disabling runs without a network.
                if (!NetUtil.checkNet(getActivity())) {
                    swBioLogin.setOnCheckedChangeListener(null);
                    swBioLogin.setChecked(!isChecked);
                    swBioLogin.setOnCheckedChangeListener(bioLoginOnChangeListener);
                    return;
                }

                // When online, true starts the biometric prompt and false disables biometric
                // login.
                initBiometricLogin(isChecked);
            }
        };

        swBioLogin.setOnCheckedChangeListener(bioLoginOnChangeListener);
        passCodePageListener = new CustomPasscodeBlurDialogFragment.PassCodePageListener() {
            @Override
            public void onPassCodeResult(boolean isSuccess) {
                // Whatever the result, the stored passcode is read again; for example, leaving the
                // create dialog without a passcode saved turns the switch back off.
                updatePassCodeStatus();
            }

            @Override
            public void onShouldLogout() {
                // MainActivity is asked to rebuild this fragment so config runs again with the
                // current sign-in state.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).refreshFragment(SettingFragment.this);
                }
            }
        };

        // Passcode switch listener
        passCodeOnChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_PASSCODE_LOCK);
                // Every toggle is logged. Turning on opens the create dialog only when no passcode
                // is stored, and turning off with a stored passcode offers turn off or change. The
                // switch state is settled later, by updatePassCodeStatus or onReturn. This
                // listener is first attached by updatePassCodeStatus, not by config.
                if (isChecked) {
                    // GA
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                            GAEvent.ACTION_SWITCH, GAEvent.LABEL_PASSCODE_LOCK_ON);
                    // Check pass code first, if no pass code, go to create page, if it has pass code, don't go
                    if (TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity()))) {
                        // The dialog reports its result through passCodePageListener, which
                        // reloads the switch.
                        DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(), GlobalClass.PassCodeType.PASS_CODE_CREATE, passCodePageListener);
                    }
                } else {

                    // GA
                    GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                            GAEvent.ACTION_SWITCH, GAEvent.LABEL_PASSCODE_LOCK_OFF);

                    if (!TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity()))) {
                        // The switch already shows off at this point; the option dialog either
                        // goes on to a passcode dialog or, on return, puts the switch back on.
                        showPassCodeOnOptionDialog();
                    }
                }
            }
        };

        viewSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SIGN_OUT);
                // FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_SIGN_OUT);
                // Sign out goes through the shared logout helper with no completion listener,
                // unlike callDeleteAccountApi, which passes one.
                GlobalClass.logOut((MainActivity) getActivity(), null, true);
            }
        });
        viewSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS, GAEvent.ACTION_BUTTON, GAEvent.LABEL_SIGN_IN);
                // FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_SIGN_IN);
                Bundle bundle = new Bundle();
                // The sign-in page gets its origin under the fromWhere key as the name string of
                // the SETTING enum.
                bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.SETTING.toString());
                SignInFragment signInFragment = new SignInFragment();
                signInFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragment(signInFragment);
            }
        });

        // A null version hides the label instead of formatting null into the version string.
        String appVersion = GeneralUtils.getAppVersion();
        if (appVersion == null) {
            tvAppVersion.setVisibility(View.GONE);
        } else {
            tvAppVersion.setText(String.format(getString(R.string.profile_app_version), appVersion));
            tvAppVersion.setVisibility(View.VISIBLE);
        }

        tvFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_CARD_FAQ);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_CARD_FAQ);
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Card FAQ");
                FAManager.sendScreenView(getActivity(), "Settings_Card FAQs");
                // The page opens inside the app with WebView back navigation enabled, without the
                // bottom bar.
                toWebviewFragment(getString(R.string.setting_page_card_faq), "https://card.shop.example", true);
            }
        });

        tvTermOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_TERM_OF_USE);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_TERM_OF_USE);
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Terms of Use");
                FAManager.sendScreenView(getActivity(), "Settings_Terms of Use");
                // Like the FAQ row, this opens an in-app web page with WebView back navigation
                // enabled.
                toWebviewFragment(getString(R.string.setting_page_terms_of_use), "https://www.shop.example/terms-of-use.php", true);
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_PRIVACY_POLICY);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_PRIVACY_POLICY);
                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Privacy Policy");
                toWebviewFragment(getString(R.string.setting_page_privacy_policy), "https://www.shop.example/online-policies.php", true);
            }
        });

        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_FEEDBACK);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_FEEDBACK);
                // The guard skips the customer service helper if the fragment has already detached
                // when the click arrives.
                if (getActivity() != null) {
                    GlobalClass.callMYCustomerService((BaseActivity) getActivity(), false);
                }
            }
        });

        tvTellFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //GA
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SETTINGS,
                        GAEvent.ACTION_BUTTON, GAEvent.LABEL_TELL_A_FRIEND);
                //FA
                FAManager.sendEventItemName(FAEvent.EVENT_SETTINGS, FAEvent.LABEL_TELL_A_FRIEND);
                // Share is logged before the chooser opens, so it is counted even if the user
                // cancels the chooser.
                showShareDialog();
            }
        });

        tvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button triggers the delete request, and the cancel button is
                // given no listener.
                MessageDialogUtil.showTitleMessageTwoButtonDialog(requireActivity(),
                        getString(R.string.setting_page_delete_account_title),
                        getString(R.string.setting_page_delete_account_msg),
                        getString(R.string.btn_cancel),
                        null,
                        getString(R.string.btn_confirm),
                        new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                // call delete account api
                                callDeleteAccountApi();
                            }
                        });
            }
        });
    }

    private void showShareDialog() {
        // The share text is built by putting the download link into a localized template.
        String msg = String.format(getString(R.string.setting_page_share_msg), "https://download.shop.example/app-download.aspx");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sendIntent.setType("text/plain");

        // The chooser lets the user pick any app that accepts plain text, and its title is a fixed
        // English string.
        Intent shareIntent = Intent.createChooser(sendIntent, "Tell a friend");
        startActivity(shareIntent);
    }

    /**
     * The title, URL and back-navigation flag are passed as arguments, and nothing opens if the
     * fragment has detached.
     */
    private void toWebviewFragment(String title, String urlLink, Boolean isWebViewGoBack) {
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("urlLink", urlLink);
        bundle.putBoolean("isWebViewGoBack", isWebViewGoBack);
        webFragment.setArguments(bundle);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).replaceFragmentNoBottomBar(webFragment);
        }
    }

    /**
     * This is reached after the user switched off while a passcode exists. Turn off and change
     * each open a passcode dialog whose result reloads the switch, and return puts the switch back
     * on.
     */
    private void showPassCodeOnOptionDialog() {
        DialogUtil.showPasscodeOptionSelectDialog((BaseActivity) getActivity(), new PasscodeOptionSelectDialog.PasscodeOptionSelectListener() {
            @Override
            public void onTurnOffSelect() {
                // show the passcode dialog to turn the passcode off
                DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(), GlobalClass.PassCodeType.PASS_CODE_OFF, passCodePageListener);
            }

            @Override
            public void onChangePassCode() {
                // open passcode page to change passcode
                DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(), GlobalClass.PassCodeType.PASS_CODE_CHANGE, passCodePageListener);
            }

            @Override
            public void onReturn() {
                // cancel the change, switch back on
                swPassCode.setOnCheckedChangeListener(null);
                // The listener is detached so that restoring on does not run
                // passCodeOnChangeListener again and log a second switch event.
                swPassCode.setChecked(true);
                swPassCode.setOnCheckedChangeListener(passCodeOnChangeListener);
            }
        });
    }


    /**
     * The switch is set from storage: an empty or missing passcode means off, anything else means
     * on, and signed out leaves it unchanged. The listener is detached for the update so no create
     * or off flow starts, and it is always reattached at the end, which is also where it is first
     * attached.
     */
    private void updatePassCodeStatus() {
        swPassCode.setOnCheckedChangeListener(null);

        if (StarbucksApplication.IS_LOGIN) {
            String passCode = SharedPreferencesUtils.getPassCode(getActivity());

            if (TextUtils.isEmpty(passCode)) {
                swPassCode.setChecked(false);
            } else {
                swPassCode.setChecked(true);
            }
        }

        swPassCode.setOnCheckedChangeListener(passCodeOnChangeListener);
    }

    /**
     * A loading dialog is shown before the request to remove all saved credit cards, and the
     * response is ignored if the fragment has detached.
     */
    private void callRemoveCreditCardApi() {
        showLoadingDialog();

        WebServiceModel.getInstance(getActivity()).requestRemoveAllCreditCardContributors(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (getActivity() == null) {
                    return;
                }
                dismissLoadingDialog();
                handleRemoveCreditCardEvent(event);
            }
        });
    }

    /**
     * The generic event is cast to the removal event and a null one shows nothing; success shows a
     * localized confirmation and failure shows the server message.
     */
    private void handleRemoveCreditCardEvent(BaseEvent event) {
        RemoveAllCreditCardEvent removeCardEvent = (RemoveAllCreditCardEvent) event;

        if (removeCardEvent != null) {
            dismissLoadingDialog();

            if (removeCardEvent.isSuccess()) {
                showMessage(getString(R.string.setting_remove_credit_card_success));
            } else {
                showMessage(removeCardEvent.getMessage());
            }
        }
    }

    /**
     * When offline, a message is shown and no request is sent. On success the customer info result
     * is saved to shared preferences as JSON, and on failure the server message is shown.
     */
    private void getMemberInfo() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetCustomerInfo(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                // The loading dialog is dismissed before the detach check, so it closes even when
                // the screen is gone.
                dismissLoadingDialog();

                if (getActivity() == null) {
                    return;
                }

                CustomerInfoEvent customerInfoEvent = (CustomerInfoEvent) event;

                if (customerInfoEvent.isSuccess()) {
                    if (customerInfoEvent != null) {
                        // Gson turns the result into a JSON string so it can be stored as a plain
                        // preference value.
                        SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(),
                                new Gson().toJson(customerInfoEvent.getCustomerInfoResult()));
                    }
                } else {
                    showMessage(customerInfoEvent.getMessage());
                }
            }
        });
    }

    /**
     * When offline, a message is shown and no request is sent. After a successful delete the user
     * is logged out, and the logout callback goes home, clears open dialogs and opens sign-in; a
     * failed delete shows nothing.
     */
    private void callDeleteAccountApi() {
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestDeleteAccountContributor(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                dismissLoadingDialog();

                if (getActivity() == null) {
                    return;
                }

                if (event.isSuccess()) {
                    GlobalClass.logOut((MainActivity) getActivity(), new LogoutDoneListener() {
                        @Override
                        public void logoutDone() {
                            // The activity comes from the static WebServiceModel.mainActivity
                            // field, so this callback does not depend on the fragment still being
                            // attached.
                            MainActivity mainActivity = WebServiceModel.mainActivity;
                            mainActivity.homeButtonClick();
                            DialogUtil.clearAllDialog();
                            DialogUtil.clearAllMopDialog();
                            mainActivity.replaceFragmentNoBottomBar(new SignInFragment());
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Turning on saves nothing yet: the switch is forced off with its listener detached, and only
     * a successful prompt turns it on. Turning off clears biometric login at once.
     */
    private void initBiometricLogin(boolean isChecked) {
        if (isChecked) {
            swBioLogin.setOnCheckedChangeListener(null);
            swBioLogin.setChecked(false);
            // The listener stays detached while the prompt is open, and biometricSetToOff or the
            // success callback reattaches it.
            startTouchIdListener();
        } else {
            // sw off
            GlobalClass.disableBiometric(getContext());
        }
    }

    private void startTouchIdListener() {
        // The fingerprint check runs again because it may now fail even though the row was shown,
        // and in that case the row is hidden and no prompt opens.
        if (!BiometricUtils.fingerprintChecking(getContext())) {
            viewBioLogin.setVisibility(View.GONE);
            return;
        }

        // A main-thread executor lets the callbacks change the switch and show messages directly.
        executor = ContextCompat.getMainExecutor(getContext());
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Any error, including the cancel button, disables biometric login and reattaches
                // the switch listener.
                biometricSetToOff();
                // no message when the user pressed the cancel button
                if (errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    // Appending an empty string turns the CharSequence into a String for
                    // showMessage.
                    showMessage(errString + "");
                }
                LogUtil.info(TAG, "bioX onAuthenticationError " + errorCode);
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // The choice is saved first and then a token is requested. The switch is set with
                // its listener detached so no new prompt starts, and the listener is reattached
                // afterwards.
                SharedPreferencesUtils.setSwBiometric(getContext(), true);
                callBiometricTokenApi();
                swBioLogin.setOnCheckedChangeListener(null);
                swBioLogin.setChecked(true);
                swBioLogin.setOnCheckedChangeListener(bioLoginOnChangeListener);
                LogUtil.info(TAG, "bioX onAuthenticationSucceeded");
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // BiometricPrompt calls this for each unrecognized attempt while the prompt can
                // stay open, and each call resets the setting to off.
                biometricSetToOff();
                LogUtil.info(TAG, "bioX onAuthenticationFailed");
            }
        });

        // BiometricPrompt requires a negative button when device credentials are not allowed, and
        // pressing it reports ERROR_NEGATIVE_BUTTON, which skips the message.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getContext().getString(R.string.biometric_bio_tnc_setting_touchid_for_starbucksth))
                .setNegativeButtonText(getContext().getString(R.string.btn_cancel))
                .build();
        biometricPrompt.authenticate(promptInfo);
    }

    /**
     * This clears the stored biometric state, shows the switch as off, then reattaches the
     * listener. After startTouchIdListener the listener was detached, so this setChecked(false)
     * starts nothing.
     */
    private void biometricSetToOff() {
        GlobalClass.disableBiometric(getContext());
        swBioLogin.setChecked(false);
        swBioLogin.setOnCheckedChangeListener(bioLoginOnChangeListener);
    }

    private void callBiometricTokenApi() {
        // The shared WebServiceModel instance is obtained with the application context and asked
        // for a refreshed token, with true passed.
        WebServiceModel.getInstance(StarbucksApplication.getInstance()).requestRefreshTokenContributorsForSetting(true);
    }
}

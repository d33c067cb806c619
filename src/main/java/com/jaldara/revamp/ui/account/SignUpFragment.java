/*
 * Runs the account sign-up form: it inflates the layout, binds every input, and wires listeners
 * that clear errors as the user types. Each resume fetches month, state and gender options into
 * lists that the date picker and list dialogs index into; the chosen positions are kept in fields
 * such as monthIndex and stateIndex. Pressing Join Now calls register, which checks every field
 * through SignUpErrorUtil, builds a RegisterCustomer and sends it. On success it signs in with the
 * same email and password and then hands the token to GlobalClass.signInOrSignUpSuccess.
 */
package com.jaldara.revamp.ui.account;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.RegisterCustomer;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.RegisterOptionEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.RegisterOptionResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class SignUpFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private NestedScrollView nsvScroll;
    private CustomEditText etSignUpEmail;
    private TextInputLayout tilEmail;
    private CustomEditText etSignUpPwd;
    private TextInputLayout tilSignUpPwd;
    private CustomEditText etSignUpConfirmPwd;
    private TextInputLayout tilSignUpConfirmPwd;
    private CustomEditText etSignUpCardNo;
    private TextInputLayout tilSignUpCardNo;
    private CustomEditText etSignUpCardCode;
    private CustomEditText etSignUpCardNickName;
    private TextInputLayout tilSignUpCardCode;
    private CustomEditText etSignUpName;
    private CustomEditText etSignUpPhone;
    private TextInputLayout tilSignUpName;
    private TextInputLayout tilSignUpState;
    private TextInputLayout tilSignUpPhone;
    private TextInputLayout tilSignUpZipcode;
    private TextInputLayout tilSignUpCity;
    private TextInputLayout tilSignUpAddress;
    private TextInputLayout tilSignUpBirthday;
    private TextInputLayout tilSignUpDay;
    private TextInputLayout tilSignUpMonth;
    private TextInputLayout tilSignUpYear;
    private CustomEditText etSignUpDay;
    private CustomEditText etSignUpMonth;
    private CustomEditText etSignUpYear;
    private CustomEditText etSignUpState;
    private CustomEditText etSignupGender;
    private TextInputLayout tilSignUpGender;
    private View viewSignUpTncError;
    private View viewSignUpTnc;
    private CustomTextView tvSignUpTnc;
    private CheckBox cbSignUpTnc;
    private View btnJoinNow;
    private View viewSignUpReceive;
    private AppCompatCheckBox cbSignUpReceive;
    /**
     * Password rule checklist, shown only while the password field has focus, as set by its focus
     * listener in config.
     */
    private View signUpVerifyPasswordLayout;

    /**
     * ivVerify1 to ivVerify6 each show a check or a cross for one password status, updated on
     * every password edit in config.
     */
    private ImageView ivVerify1;
    private ImageView ivVerify2;
    private ImageView ivVerify3;
    private ImageView ivVerify4;
    private ImageView ivVerify5;
    private ImageView ivVerify6;
    private CustomEditText etSignUpCity;
    private CustomEditText etSignUpZipcode;
    private CustomEditText etSignUpAddress;
    /**
     * Taken from the "fromWhere" argument and passed unchanged to
     * GlobalClass.signInOrSignUpSuccess after a successful sign-in.
     */
    private String fromWhere;
    private CustomTextView tvSignUpEmailDesc;
    private CustomTextView tvSignUpCardCodeDesc;
    private View llBg;
    /**
     * config runs each time the view is created, but this flag lives with the fragment instance,
     * so the keyboard opens on the email field only on the first view creation.
     */
    private boolean isFirstTimeSetAutoFocus = true;
    /**
     * Built once per config call; the day, month and year fields all open this same dialog.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Card number and code passed in as arguments; they prefill the card fields only when
     * non-empty.
     */
    private String cardNumberFromArgument;
    private String cardCodeFromArgument;

    /**
     * findView must run before config, because config reads the view fields that findView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        findView(view);
        config();
        return view;
    }

    /**
     * Screen views go to both analytics managers once per fragment creation, not on each view
     * recreation or resume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Account Creation_Home");
        FAManager.sendScreenView(getActivity(), "Account Creation_Home");
    }

    /**
     * The option lists are requested on every resume, so returning from the terms page fetches
     * them again. Without a network only a message is shown, and the lists keep whatever they last
     * held, which is empty on first entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
        } else {
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestRegisterOptionResult(new ResponseListener() {
                @Override
                public void response(BaseEvent baseEvent) {
                    // The reply can arrive after the fragment has detached; returning here avoids
                    // touching views or resources with no activity.
                    if (getActivity() == null) return;
                    RegisterOptionEvent registerOptionEvent = (RegisterOptionEvent) baseEvent;
                    if (null == registerOptionEvent) return;
                    dismissLoadingDialog();
                    // Each success replaces all three lists wholesale. Positions already stored in
                    // monthIndex or stateIndex refer to the previous lists.
                    if (registerOptionEvent.isSuccess()) {
                        monthsList = registerOptionEvent.getRegisterOptionResult().getMonths();
                        statesList = registerOptionEvent.getRegisterOptionResult().getStates();
                        genderList = registerOptionEvent.getRegisterOptionResult().getGender();
                    } else {
                        showMessage(registerOptionEvent.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Runs every check even after one fails, so all errors appear at once. isNextToPassword stays
     * true only if every check passes. nextViewFocusController keeps the first failing field in
     * form order, because each later check assigns it only while it is still null. For example,
     * with a valid email, an empty password and a bad card number, focus goes to the password
     * field.
     */
    private void register() {

        boolean isNextToPassword = true;

        CustomEditText nextViewFocusController = null;
        // The email description text is shown when the email passes and hidden when it fails,
        // while the error is displayed.
        if (!SignUpErrorUtil.checkEmailIsOK(etSignUpEmail.getText().toString(), etSignUpEmail, tilEmail, getContext())) {
            isNextToPassword = false;
            nextViewFocusController = etSignUpEmail;
            tvSignUpEmailDesc.setVisibility(View.GONE);
        }else {
            tvSignUpEmailDesc.setVisibility(View.VISIBLE);
        }

        // checkPasswordIsOK returns a list of statuses, and the password passes only when that
        // list contains OK.
        if (!SignUpErrorUtil.checkPasswordIsOK(etSignUpPwd.getText().toString(), etSignUpPwd, tilSignUpPwd).contains(SignUpErrorUtil.PasswordStatus.OK)) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpPwd;
            }
        }
        // An empty password also gets the sign-in password error text set on its layout. This is a
        // separate step from the status check above.
        if (TextUtils.isEmpty(etSignUpPwd.getText().toString())) {
            GlobalClass.textInputLayoutSetErrorNoIcon(etSignUpPwd, tilSignUpPwd, null, getString(R.string.sign_in_password_error), (BaseActivity) getActivity());
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpPwd;
            }
        }


        // The confirm field is checked together with the current password text, which the call
        // receives as its last text argument.
        if (!SignUpErrorUtil.checkConfirmPasswordIsOK(etSignUpConfirmPwd.getText().toString(), etSignUpConfirmPwd, tilSignUpConfirmPwd, etSignUpPwd.getText().toString(), getContext())) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpConfirmPwd;
            }
        }

        if (!SignUpErrorUtil.checkCardNoIsOK(etSignUpCardNo.getText().toString(), etSignUpCardNo, tilSignUpCardNo, (BaseActivity) getActivity())) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpCardNo;
            }
        }

        // As with email, the card code description is hidden while that field shows an error and
        // shown again when it passes.
        if (!SignUpErrorUtil.checkCardCodeIsOK(etSignUpCardCode.getText().toString(), etSignUpCardCode, tilSignUpCardCode, (BaseActivity) getActivity())) {
            isNextToPassword = false;
            tvSignUpCardCodeDesc.setVisibility(View.GONE);
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpCardCode;
            }
        }else {
            tvSignUpCardCodeDesc.setVisibility(View.VISIBLE);
        }

        // Builds the label that checkTextIsOK receives for the name field. If signup_name were
        // "Name", the label would be "a name.".
        String name = "a " + getString(R.string.signup_name).toLowerCase() + ".";
        if (!SignUpErrorUtil.checkTextIsOK(etSignUpName.getText().toString(), etSignUpName, tilSignUpName, name, getContext())) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpName;
            }
        }

        // Phone is optional: it is validated only when something has been typed.
        if (!TextUtils.isEmpty(etSignUpPhone.getText().toString())) {
            if (!SignUpErrorUtil.checkPhoneIsOK(etSignUpPhone.getText().toString(), etSignUpPhone, tilSignUpPhone, getContext())) {
                isNextToPassword = false;
                if (nextViewFocusController == null) {
                    nextViewFocusController = etSignUpPhone;
                }
            }
        }

        // The state field's text is checked first, and the state label string is passed to the
        // check.
        if (!SignUpErrorUtil.checkTextIsOKNoIconDropDown(etSignUpState.getText().toString(), etSignUpState, tilSignUpState, getString(R.string.signup_state), getContext())) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpState;
            }
        }


        // A state also counts only once it has been picked from the list dialog, because
        // submission looks the name up by stateIndex rather than using the field text.
        if (stateIndex == -1) {
            isNextToPassword = false;
            if (nextViewFocusController == null) {
                nextViewFocusController = etSignUpState;
            }
        }


        // The terms checkbox has no focus target. If it is the only failure,
        // nextViewFocusController stays null and the bottom-scroll branch below runs so that the
        // error row is visible.
        if (!cbSignUpTnc.isChecked()) {
            viewSignUpTncError.setVisibility(View.VISIBLE);
            isNextToPassword = false;
        }
        if (isNextToPassword) {
            RegisterCustomer registerCustomer = new RegisterCustomer();
            registerCustomer.setEmail(etSignUpEmail.getText().toString().trim());
            // The password sent is read from the confirm field, which has passed
            // checkConfirmPasswordIsOK against the password field by this point.
            registerCustomer.setPassword(etSignUpConfirmPwd.getText().toString().trim());
            registerCustomer.setCardNumber(etSignUpCardNo.getText().toString().trim());
            registerCustomer.setCardPin(etSignUpCardCode.getText().toString().trim());
            registerCustomer.setName(etSignUpName.getText().toString().trim());
            // The state sent is the name from statesList at stateIndex, not the displayed text.
            // stateIndex is at least 0 here because of the check above.
            registerCustomer.setState(statesList.get(stateIndex).getName().trim());
            registerCustomer.setCardNickname(etSignUpCardNickName.getText().toString().trim());
            registerCustomer.setGender(etSignupGender.getText().toString().trim());
            registerCustomer.setDobDay(etSignUpDay.getText().toString().trim());
            // monthIndex comes from the date picker (0 to 11). While no date has been picked it is
            // -1, and the month is left unset on the request.
            if (monthIndex > -1 && monthIndex < 12) {
                registerCustomer.setDobMonth(monthsList.get(monthIndex).getId());
            }
            registerCustomer.setDobYear(etSignUpYear.getText().toString().trim());
            registerCustomer.setPhone(etSignUpPhone.getText().toString().trim());
            // Address, zipcode and city are sent as typed, without the trim that the other text
            // fields get.
            registerCustomer.setAddress(etSignUpAddress.getText().toString());
            registerCustomer.setZipcode(etSignUpZipcode.getText().toString());
            registerCustomer.setCity(etSignUpCity.getText().toString());
            // The receive checkbox state is passed directly to setOptOut.
            registerCustomer.setOptOut(cbSignUpReceive.isChecked());

            // The network is checked again at submit time, since it may have dropped after the
            // options were loaded.
            if (!NetUtil.checkNet(getActivity())) {
                showMessage(getString(R.string.no_network_msg));
            } else {
                showLoadingDialog();
                WebServiceModel.getInstance(getActivity()).requestRegisterAccountResult(registerCustomer, new ResponseListener() {
                    @Override
                    public void response(BaseEvent baseEvent) {
                        if (getActivity() == null) return;
                        dismissLoadingDialog();
                        TokenEvent reponseEvent = (TokenEvent) baseEvent;
                        if (null != reponseEvent) {
                            // A failed registration logs the failed-popup screen view and shows
                            // the server message under the sign-up error title.
                            if (!reponseEvent.isSuccess()) {
                                GAManager.sendScreenView(StarbucksApplication.getInstance(), "Account Creation_Failed popup");
                                showTitleMessageOneButtonDialog(getActivity().getString(R.string.signup_error_title), reponseEvent.getMessage(), null);
                            } else {
                                GeneralUtils.closeKeyboard(getActivity());
                                // The registration message is kept for the dialog shown if the
                                // follow-up sign-in fails.
                                final String message = reponseEvent.getMessage();
                                showLoadingDialog();

                                // After registering, a token is requested with the same trimmed
                                // email and confirm-password values. The constant 11 and the false
                                // flag are passed as they stand.
                                WebServiceModel.getInstance(getActivity()).requestTokenContributors(11,
                                        etSignUpEmail.getText().toString().trim(), etSignUpConfirmPwd.getText().toString().trim(), false, new ResponseListener() {
                                            @Override
                                            public void response(BaseEvent baseEvent) {
                                                if (getActivity() == null) return;
                                                dismissLoadingDialog();

                                                TokenEvent tokenEvent = (TokenEvent) baseEvent;
                                                if (null != tokenEvent) {
                                                    if (tokenEvent.isSuccess()) {
                                                        // The stored device id is overwritten only when none
                                                        // is stored or it differs, compared
                                                        // case-insensitively, from the one in the token
                                                        // result.
                                                        String preDeviceId = SharedPreferencesUtils.getDeviceId(getActivity());
                                                        if (TextUtils.isEmpty(preDeviceId) || !preDeviceId.equalsIgnoreCase(tokenEvent.getTokenResult().getDeviceId())) {
                                                            SharedPreferencesUtils.setDeviceId(getActivity(), tokenEvent.getTokenResult().getDeviceId());
                                                            LogUtil.info(TAG, "DeviceId:" + SharedPreferencesUtils.getDeviceId(getActivity()));
                                                        }
                                                        SharedPreferencesUtils.setShowSignOutMsg(getActivity(), true);
                                                        // Completes sign-in using the token, the untrimmed
                                                        // email text, and the fromWhere value read from the
                                                        // arguments.
                                                        GlobalClass.signInOrSignUpSuccess(tokenEvent, etSignUpEmail.getText().toString(), getActivity(), fromWhere);
                                                    } else {
                                                        // Registration succeeded but sign-in did not. The
                                                        // registration message is shown in a dialog that
                                                        // cannot be dismissed casually, and closing it opens
                                                        // HomeFragment with the bottom bar.
                                                        MessageDialogUtil.showMessageNoDismiss((MainActivity) getActivity(), message, new DialogDismissListener() {
                                                            @Override
                                                            public void onDismiss() {
                                                                ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new HomeFragment());
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                        });
                            }
                        } else {
                            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Account Creation_Failed popup");
                            showTitleMessageOneButtonDialog(getActivity().getString(R.string.signup_error_title), "", null);
                        }
                    }
                });
            }
        } else {
            // Scrolls to the first failing field. Text fields get the keyboard after a delay. The
            // state field instead closes it, because that field is filled from a list dialog
            // rather than by typing.
            if (nextViewFocusController != null) {
                GeneralUtils.focusOnView(nsvScroll, nextViewFocusController);
                if(nextViewFocusController != etSignUpState) {
                    GeneralUtils.showKeyboardWithDelay(getActivity(), nextViewFocusController);
                }else {
                    GeneralUtils.closeKeyboard(getActivity());
                }
            } else {
                // Reached only when the terms checkbox is the sole failure. The 300 ms delay lets
                // the newly visible error row lay out before scrolling fully down.
                try {
                    nsvScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed task may run after detachment, so it stops when there is
                            // no activity.
                            if (getActivity() == null) return;
                            nsvScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 300);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both base-class hooks return null; this fragment submits through btnJoinNow, wired in
     * config.
     */
    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    /**
     * Binds every view from the inflated layout. Each cast must match the widget type declared in
     * fragment_sign_up, or a ClassCastException is thrown here.
     */
    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_top);
        topToolbar = view.findViewById(R.id.tb_top);
        nsvScroll = (NestedScrollView) view.findViewById(R.id.nsv_scroll);
        etSignUpEmail = (CustomEditText) view.findViewById(R.id.et_sign_up_email);
        tilEmail = (TextInputLayout) view.findViewById(R.id.til_sign_up_email);
        etSignUpPwd = (CustomEditText) view.findViewById(R.id.et_sign_up_pwd);
        tilSignUpPwd = (TextInputLayout) view.findViewById(R.id.til_sign_up_pwd);
        etSignUpConfirmPwd = (CustomEditText) view.findViewById(R.id.et_sign_up_confirm_pwd);
        tilSignUpConfirmPwd = (TextInputLayout) view.findViewById(R.id.til_sign_up_confirm_pwd);
        etSignUpCardNo = (CustomEditText) view.findViewById(R.id.et_sign_up_card_no);
        tilSignUpCardNo = (TextInputLayout) view.findViewById(R.id.til_sign_up_card_no);
        etSignUpCardCode = (CustomEditText) view.findViewById(R.id.et_sign_up_card_code);
        tilSignUpCardCode = (TextInputLayout) view.findViewById(R.id.til_sign_up_card_code);

        etSignUpName = (CustomEditText) view.findViewById(R.id.et_sign_up_name);
        tilSignUpName = (TextInputLayout) view.findViewById(R.id.til_sign_up_name);
        etSignUpState = (CustomEditText) view.findViewById(R.id.et_sign_up_state);
        tilSignUpState = (TextInputLayout) view.findViewById(R.id.til_sign_up_state);
        etSignupGender = (CustomEditText) view.findViewById(R.id.et_sign_up_gender);
        etSignUpPhone = (CustomEditText) view.findViewById(R.id.et_sign_up_phone);
        tilSignUpPhone = (TextInputLayout) view.findViewById(R.id.til_sign_up_phone);
        etSignUpAddress = (CustomEditText) view.findViewById(R.id.et_sign_up_address);
        tilSignUpAddress = (TextInputLayout) view.findViewById(R.id.til_sign_up_address);
        etSignUpZipcode = (CustomEditText) view.findViewById(R.id.et_sign_up_zipcode);
        tilSignUpZipcode = (TextInputLayout) view.findViewById(R.id.til_sign_up_zipcode);
        etSignUpCity = (CustomEditText) view.findViewById(R.id.et_sign_up_city);
        tilSignUpCity = (TextInputLayout) view.findViewById(R.id.til_sign_up_city);
        etSignUpCardNickName = (CustomEditText) view.findViewById(R.id.et_sign_up_card_nick_name);
        tilSignUpDay = (TextInputLayout) view.findViewById(R.id.til_sign_up_day);
        etSignUpDay = (CustomEditText) view.findViewById(R.id.et_sign_up_day);
        tilSignUpMonth = (TextInputLayout) view.findViewById(R.id.til_sign_up_month);
        etSignUpMonth = (CustomEditText) view.findViewById(R.id.et_sign_up_month);
        tilSignUpYear = (TextInputLayout) view.findViewById(R.id.til_sign_up_year);
        etSignUpYear = (CustomEditText) view.findViewById(R.id.et_sign_up_year);
        tilSignUpBirthday = (TextInputLayout) view.findViewById(R.id.til_sign_up_birthday);


        viewSignUpTncError = view.findViewById(R.id.ll_sign_up_tnc_error);
        tvSignUpTnc = (CustomTextView) view.findViewById(R.id.tv_sign_up_tnc);
        viewSignUpTnc = view.findViewById(R.id.ll_sign_up_tnc);
        cbSignUpTnc = (CheckBox) view.findViewById(R.id.cb_sign_up_tnc);

        viewSignUpReceive = view.findViewById(R.id.ll_sign_up_receive);
        cbSignUpReceive = (AppCompatCheckBox) view.findViewById(R.id.cb_sign_up_receive);

        signUpVerifyPasswordLayout = view.findViewById(R.id.ll_signup_verify_password_layout);

        ivVerify1 = (ImageView) view.findViewById(R.id.iv_verify1);
        ivVerify2 = (ImageView) view.findViewById(R.id.iv_verify2);
        ivVerify3 = (ImageView) view.findViewById(R.id.iv_verify3);
        ivVerify4 = (ImageView) view.findViewById(R.id.iv_verify4);
        ivVerify5 = (ImageView) view.findViewById(R.id.iv_verify5);
        ivVerify6 = (ImageView) view.findViewById(R.id.iv_verify6);
        tvSignUpEmailDesc = (CustomTextView) view.findViewById(R.id.tv_sign_up_email_desc);
        tvSignUpCardCodeDesc = (CustomTextView) view.findViewById(R.id.tv_sign_up_card_code_desc);
        llBg = view.findViewById(R.id.ll_bg);
        btnJoinNow = view.findViewById(R.id.tv_join_now);
    }

    /**
     * Reads the "fromWhere", "email", "cardNumber" and "cardCode" arguments, each defaulting to an
     * empty string, then installs all listeners and builds the birth-date dialog.
     */
    private void config() {
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
            etSignUpEmail.setText(getArguments().getString("email", ""));
        }


        // The collapsing toolbar title uses the page_sign_in string, and the top toolbar gets the
        // brown close icon.
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_sign_in));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, null, null, 0, null);

        if (null != getArguments()) {
            cardNumberFromArgument = getArguments().getString("cardNumber", "");
            cardCodeFromArgument = getArguments().getString("cardCode", "");
            // Card fields are prefilled only for non-empty arguments, so an absent key leaves the
            // fields untouched.
            if(!TextUtils.isEmpty(cardNumberFromArgument))
                etSignUpCardNo.setText(cardNumberFromArgument);
            if(!TextUtils.isEmpty(cardCodeFromArgument))
                etSignUpCardCode.setText(cardCodeFromArgument);
        }

        if(isFirstTimeSetAutoFocus){
            GeneralUtils.showKeyboardWithDelay(getActivity(), etSignUpEmail);
            isFirstTimeSetAutoFocus = false;
        }

        // Nested scrolling is turned off on the scroll view.
        nsvScroll.setNestedScrollingEnabled(false);

        // Checking the box hides the terms error. Unchecking does not show it again; only the next
        // register call does.
        cbSignUpTnc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewSignUpTncError.setVisibility(View.GONE);
                }
            }
        });
        // Tapping anywhere on the terms row toggles the checkbox.
        viewSignUpTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSignUpTnc.setChecked(!cbSignUpTnc.isChecked());
            }
        });
        // Opens the terms page in a WebFragment through the "title", "urlLink" and
        // "isWebViewGoBack" arguments, closing the keyboard first so it does not stay over the web
        // view.
        tvSignUpTnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GeneralUtils.closeKeyboard(getActivity());
                WebFragment termsFragment = new WebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.signup_term_title));
                bundle.putString("urlLink", "https://coffee-shop.example/terms-of-use.php");
                bundle.putBoolean("isWebViewGoBack", false);
                termsFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragment(termsFragment);
            }
        });

        // Tapping the receive row toggles its checkbox, the same way the terms row does.
        viewSignUpReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSignUpReceive.setChecked(!cbSignUpReceive.isChecked());
            }
        });

        // Any edit clears the email error shown by the last register attempt.
        etSignUpEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etSignUpEmail, tilEmail);
            }
        });

        // The rule checklist is visible only while the password field has focus.
        etSignUpPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    signUpVerifyPasswordLayout.setVisibility(View.VISIBLE);
                }else{
                    signUpVerifyPasswordLayout.setVisibility(View.GONE);
                }
                LogUtil.info(TAG, "etSignUpPwd onFocusChange:" + hasFocus);
            }
        });
        etSignUpPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Maps each status to one icon. For example, if the list holds LENGTH_ERROR and
                // UPPERCASE_ERROR, icons 1 and 2 show a cross and icons 3 to 6 show a check.
                ArrayList<SignUpErrorUtil.PasswordStatus> statusArrayList = SignUpErrorUtil.checkPasswordIsOK(editable.toString(), etSignUpPwd, tilSignUpPwd);
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.LENGTH_ERROR)) {
                    ivVerify1.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify1.setImageResource(R.drawable.small_check);
                }
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.UPPERCASE_ERROR)) {
                    ivVerify2.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify2.setImageResource(R.drawable.small_check);
                }
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.LOWERCASE_ERROR)) {
                    ivVerify3.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify3.setImageResource(R.drawable.small_check);
                }
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.NUMBERICAL_ERROR)) {
                    ivVerify4.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify4.setImageResource(R.drawable.small_check);
                }
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.SPECIALCHAR_ERROR)) {
                    ivVerify5.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify5.setImageResource(R.drawable.small_check);
                }
                if (statusArrayList.contains(SignUpErrorUtil.PasswordStatus.ALLCHAR_NOTVALID_ERROR)) {
                    ivVerify6.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify6.setImageResource(R.drawable.small_check);
                }
                // Clearing the password sets the signup_pw text on its layout through
                // textInputLayoutSetErrorNoIcon.
                if (TextUtils.isEmpty(etSignUpPwd.getText().toString())) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etSignUpPwd, tilSignUpPwd, getActivity().getString(R.string.signup_pw), null, (BaseActivity) getActivity());
                }
                // Changing the password re-runs the confirm check, so the confirm field's state
                // updates live. This happens only when the confirm field already has text, so an
                // untouched confirm field shows no error.
                if (!TextUtils.isEmpty(etSignUpConfirmPwd.getText().toString())) {
                    SignUpErrorUtil.checkConfirmPasswordIsOK(etSignUpConfirmPwd.getText().toString(), etSignUpConfirmPwd, tilSignUpConfirmPwd, etSignUpPwd.getText().toString(), getContext());
                }
            }
        });
        // Adds the show/hide eye icon to the password field; the confirm field gets the same icon
        // below.
        setPasswordIconForEditText(etSignUpPwd);


        etSignUpConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the confirm field clears its error without an icon, matching how its
                // error is shown.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etSignUpConfirmPwd, tilSignUpConfirmPwd);
            }
        });
        setPasswordIconForEditText(etSignUpConfirmPwd);

        etSignUpCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etSignUpCardNo, tilSignUpCardNo);
            }
        });
        etSignUpCardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etSignUpCardCode, tilSignUpCardCode);
            }
        });
        etSignUpName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etSignUpName, tilSignUpName);
            }
        });
        etSignUpPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                GlobalClass.textInputLayoutCancelError(etSignUpPhone, tilSignUpPhone);
            }
        });

        // Today's date is the dialog's initial selection and, through a fresh Calendar, its
        // maximum.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // earliest selectable birth date is 99 years ago
        calendar.add(Calendar.YEAR, -99);
        // A Holo light dialog theme with a transparent window background.
        datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based and index monthsList directly. Picking
                        // March gives monthOfYear 2, so the name shown is monthsList.get(2) and
                        // monthIndex becomes 2 for register. This assumes the list is ordered
                        // January to December.
                        String monthTxt = monthOfYear < monthsList.size() ? monthsList.get(monthOfYear).getName() : "";
                        LogUtil.info(TAG, "aa monthTxt:" + monthOfYear);
                        monthIndex = monthOfYear < monthsList.size() ? monthOfYear : -1;
                        // Day and year are shown as plain numbers, and the month is shown by its
                        // name from the options list.
                        etSignUpDay.setText("" + dayOfMonth);
                        etSignUpMonth.setText(monthTxt);
                        etSignUpYear.setText("" + year);
                    }
                }, year, month, day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        // calendar was moved back 99 years above, so selectable dates run from 99 years ago up to
        // now.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        // The day, month and year fields all open the same dialog, which sets all three fields
        // together.
        etSignUpDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });
        etSignUpMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });
        etSignUpYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        etSignUpDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The day field clears both its own error and the shared birthday error.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etSignUpDay, tilSignUpDay);
                GlobalClass.textInputLayoutCancelErrorNoIcon(etSignUpDay, tilSignUpBirthday);
            }
        });
        etSignUpMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.textInputLayoutCancelErrorNoIcon(etSignUpMonth, tilSignUpMonth);
            }
        });
        etSignUpYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.textInputLayoutCancelErrorNoIcon(etSignUpYear, tilSignUpYear);
                // Every year change also sets the dropdown icon back on the right side of the year
                // field.
                etSignUpYear.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_dropdown_selector, 0);
            }
        });


        // Logs the Join Now button event, then runs validation and submission.
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_SIGN_UP_FROM, GAEvent.ACTION_BUTTON, GAEvent.LABEL_JOIN_NOW);
                register();
            }
        });

        // The gender names are rebuilt from genderList on each tap, so a list refreshed in
        // onResume is used. The last choice is passed as the highlighted row.
        etSignupGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> finalStringList = new ArrayList<>();
                for (int i = 0; i < genderList.size(); i++) {
                    finalStringList.add(genderList.get(i).getName());
                }
                DialogUtil.showListDialog((BaseActivity) getActivity(), getString(R.string.signup_member_gender),
                        finalStringList, signGenderHighLightIndex, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each row's tag holds its position in finalStringList, which
                                // matches its position in genderList.
                                int index = (int) v.getTag();
                                signGenderHighLightIndex = index;
                                genderIndex = index;
                                etSignupGender.setText(finalStringList.get(index));
                            }
                        });

            }
        });


        // Works like the gender picker. It also records stateIndex, which register requires and
        // uses to look up the state name.
        etSignUpState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> finalStringList = new ArrayList<>();
                for (int i = 0; i < statesList.size(); i++) {
                    finalStringList.add(statesList.get(i).getName());
                }
                DialogUtil.showListDialog((BaseActivity) getActivity(), getString(R.string.signup_state),
                        finalStringList, stateHighLightIndex, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int index = (int) v.getTag();
                                stateHighLightIndex = index;
                                etSignUpState.setText(finalStringList.get(index));
                                stateIndex = index;
                            }
                        });
            }
        });
    }

    /**
     * Adds a tappable right icon that toggles masking. A null transformation method means the text
     * is visible, so a tap with masking on removes it and shows password_off, and a tap with
     * masking off restores PasswordTransformationMethod and shows password_hide.
     */
    public void setPasswordIconForEditText(final CustomEditText passwordIconForEditText) {
        GlobalClass.editTextDrawableRightCallBack(passwordIconForEditText, R.drawable.password_hide, new RightDrawableListener() {
            @Override
            public void onClick() {
                if (passwordIconForEditText.getTransformationMethod() != null) {
                    passwordIconForEditText.setTransformationMethod(null);
                    passwordIconForEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_off, 0);
                } else {
                    passwordIconForEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordIconForEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_hide, 0);
                }
            }
        });
    }

    /**
     * Row highlighted in the gender dialog; -1 means none has been chosen yet.
     */
    private int signGenderHighLightIndex = -1;


    /**
     * The lists start empty, so the pickers show nothing until the options response arrives in
     * onResume.
     */
    private ArrayList<RegisterOptionResult.State> statesList = new ArrayList<>();
    private ArrayList<RegisterOptionResult.Month> monthsList = new ArrayList<>();
    private ArrayList<RegisterOptionResult.Gender> genderList = new ArrayList<>();


    /**
     * monthIndex stays -1 until a date is picked, and stateIndex stays -1 until a state is chosen.
     * register refuses to submit while stateIndex is -1.
     */
    private int monthIndex = -1;
    private int stateIndex = -1;
    private int genderIndex = -1;

    private int signMonthHighLightIndex = -1;
    /**
     * Row highlighted in the state dialog, updated together with stateIndex.
     */
    private int stateHighLightIndex = -1;
    private int genderHighLightIndex = -1;

}

/*
 * Shows and edits the signed-in customer's personal profile, reusing the sign-up layout with its
 * sign-up-only sections hidden and an account email field and change-password link shown instead.
 * Each onResume sends two requests in parallel: one for the month, state and gender option lists,
 * and one for customer info, which is saved to shared preferences. Each reply sets its own done
 * flag and calls checkApiCallFinish, which fills the form from the stored customer info only once
 * both flags are set. The main button validates email and phone, posts the update, then reloads
 * customer info and shows a success dialog that leads to the home screen.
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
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
import com.jaldara.revamp.item.RegisterCustomer;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.AccountUpdateEvent;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.event.RegisterOptionEvent;
import com.jaldara.revamp.net.result.CustomerInfoResult;
import com.jaldara.revamp.net.result.RegisterOptionResult;
import com.jaldara.revamp.ui.BaseFragment;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Profile screen fragment. The inherited main button drives saving, and its label and listener
 * come from the two overrides below.
 */
public class ManageAccountFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private NestedScrollView nsvScroll;

    /**
     * Inputs shared with the sign-up layout. Only some are shown or filled on this screen, as
     * config and setDataToLayout decide.
     */
    private CustomEditText etSignUpEmail, etSignUpName, etSignUpState,
            etSignUpPhone, etSignUpCardNickName, etSignUpAddress, etSignUpZipcode, etSignUpCity, etSignUpDay, etSignUpMonth, etSignUpYear, etBirthdayTxt, etSignupGender;

    private TextInputLayout tilEmail, tilSignUpName, tilSignUpState, tilSignUpPhone,
            tilSignUpAddress, tilSignUpZipcode, tilSignUpCity, tilSignUpGender, tilSignUpBirthday, tilSignUpDay, tilSignUpMonth, tilSignUpYear, tilSignUpBirthdayDateTime;

    private CustomTextView tvSignUpDobDesc1, tvSignUpEmailDesc, tvSignUpTnc, tvChangePw, tvSignUpCardCodeDesc;
    private CheckBox cbSignUpTnc;
    private AppCompatCheckBox cbSignUpReceive;
    /**
     * Section containers toggled in config, so the shared layout shows only the profile parts.
     */
    private View viewSignUpCardLayout, viewSignUpEmailLayout, viewBottomLayout, viewSignUpTncLayout, signUpVerifyPasswordLayout, viewSignUpReceive, viewSignUpTnc, viewSignUpTncError, llBg, btnJoinNow;

    private LinearLayout llSignUpBirthday;

    /**
     * Account email row. It replaces the sign-up email section and is the email that gets
     * validated and sent on update.
     */
    private View viewManageAccountEmail;
    private CustomEditText etManageAccountEmail;
    private TextInputLayout tilManageAccountEmail;

    private int dobMonth;

    private String fromWhere;

    /**
     * Option lists start empty and are replaced whole by the register option reply. Until that
     * reply arrives, the gender and state pickers open with no entries and no state or gender can
     * be matched.
     */
    private ArrayList<RegisterOptionResult.State> statesList = new ArrayList<>();
    private ArrayList<RegisterOptionResult.Month> monthsList = new ArrayList<>();
    private ArrayList<RegisterOptionResult.Gender> genderList = new ArrayList<>();
    /**
     * Selected positions in the option lists, with -1 meaning nothing chosen. monthIndex is set
     * only by the date picker and read in updateProfile to look up the month id.
     */
    private int monthIndex = -1;
    private int stateIndex = -1;
    private int genderIndex = -1;
    /**
     * Row preselected when the matching list dialog opens. Both the dialog click and the match in
     * setDataToLayout set it together with the selection index.
     */
    private int signMonthHighLightIndex = -1;
    private int stateHighLightIndex = -1;
    private int genderHighLighiIndex = -1;

    private boolean isFirstTimeSetAutoFocus = true;

    /**
     * Built only in setDataToLayout, and only when the stored birthday is incomplete. The day,
     * month and year fields open it.
     */
    private DatePickerDialog datePickerDialog;
    private String cardNumberFromArgument;
    private String cardCodeFromArgument;

    /**
     * Completion flags for the two onResume requests. checkApiCallFinish fills the form only when
     * both are true.
     */
    private boolean isGetCustomerInfoApiDone = false;
    private boolean isGetRegisterOptionApiDone = false;

    private View topView;
    private CustomTextView tvPersonalTitle;
    private ImageView ivVerify1, ivVerify2, ivVerify3, ivVerify4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // findView must run before config, because config uses the fields that findView assigns.
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        findView(view);
        config();
        return view;
    }

    @Override
    protected String setButtonText() {
        // Label for the inherited main button, taken from the activity's string resources.
        return getActivity().getString(R.string.profile_update_credit_card);
    }

    @Override
    protected MainButtonListener setButtonListener() {

        // Kept in the inherited mainButtonListener field as well as returned.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(),
                        GAEvent.CATEGORY_PERSONAL,
                        GAEvent.ACTION_BUTTON,
                        GAEvent.LABEL_UPDATE);

                FAManager.sendEventItemName(
                        FAEvent.EVENT_PERSONAL,
                        FAEvent.LABEL_UPDATE);

                // The analytics events go out before validation, so they are sent even when
                // updateProfile rejects the form.
                updateProfile();
            }
        };
        return mainButtonListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen-view analytics are sent once per fragment creation, not on every resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Profile_Personal");
        FAManager.sendScreenView(getActivity(), "Profile_Personal");
    }

    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_top);
        topToolbar = view.findViewById(R.id.tb_top);
        nsvScroll = (NestedScrollView) view.findViewById(R.id.nsv_scroll);
        etSignUpEmail = (CustomEditText) view.findViewById(R.id.et_sign_up_email);
        tilEmail = (TextInputLayout) view.findViewById(R.id.til_sign_up_email);
        etSignUpName = (CustomEditText) view.findViewById(R.id.et_sign_up_name);
        tilSignUpName = (TextInputLayout) view.findViewById(R.id.til_sign_up_name);
        etSignUpState = (CustomEditText) view.findViewById(R.id.et_sign_up_state);
        tilSignUpState = (TextInputLayout) view.findViewById(R.id.til_sign_up_state);
        tvChangePw = (CustomTextView) view.findViewById(R.id.tv_sign_up_change_pw);
        etSignupGender = (CustomEditText) view.findViewById(R.id.et_sign_up_gender);
        etSignUpPhone = (CustomEditText) view.findViewById(R.id.et_sign_up_phone);
        tilSignUpPhone = (TextInputLayout) view.findViewById(R.id.til_sign_up_phone);
        etSignUpCardNickName = (CustomEditText) view.findViewById(R.id.et_sign_up_card_nick_name);
        etSignUpAddress = (CustomEditText) view.findViewById(R.id.et_sign_up_address);
        tilSignUpAddress = (TextInputLayout) view.findViewById(R.id.til_sign_up_address);
        etSignUpZipcode = (CustomEditText) view.findViewById(R.id.et_sign_up_zipcode);
        tilSignUpZipcode = (TextInputLayout) view.findViewById(R.id.til_sign_up_zipcode);
        etSignUpCity = (CustomEditText) view.findViewById(R.id.et_sign_up_city);
        tilSignUpCity = (TextInputLayout) view.findViewById(R.id.til_sign_up_city);
        tilSignUpBirthday = (TextInputLayout) view.findViewById(R.id.til_sign_up_birthday);
        tilSignUpDay = (TextInputLayout) view.findViewById(R.id.til_sign_up_day);
        etSignUpDay = (CustomEditText) view.findViewById(R.id.et_sign_up_day);
        tilSignUpMonth = (TextInputLayout) view.findViewById(R.id.til_sign_up_month);
        etSignUpMonth = (CustomEditText) view.findViewById(R.id.et_sign_up_month);
        tilSignUpYear = (TextInputLayout) view.findViewById(R.id.til_sign_up_year);
        etSignUpYear = (CustomEditText) view.findViewById(R.id.et_sign_up_year);
        tilSignUpBirthdayDateTime = (TextInputLayout) view.findViewById(R.id.til_sign_up_birthday_datetime);
        llSignUpBirthday = (LinearLayout) view.findViewById(R.id.ll_sign_up_dob_select);
        etBirthdayTxt = (CustomEditText) view.findViewById(R.id.et_sign_up_birthday_txt);
        tvSignUpDobDesc1 = (CustomTextView) view.findViewById(R.id.tv_sign_up_birthday_desc1);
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
        tvSignUpEmailDesc = (CustomTextView) view.findViewById(R.id.tv_sign_up_email_desc);
        tvSignUpCardCodeDesc = (CustomTextView) view.findViewById(R.id.tv_sign_up_card_code_desc);
        llBg = view.findViewById(R.id.ll_bg);
        btnJoinNow = view.findViewById(R.id.tv_join_now);
        viewSignUpEmailLayout = view.findViewById(R.id.ll_signup_email_layout);
        viewSignUpCardLayout = view.findViewById(R.id.ll_signup_card_layout);
        viewSignUpTncLayout = view.findViewById(R.id.ll_sign_up_tnc_layout);
        tvPersonalTitle = (CustomTextView) view.findViewById(R.id.tv_personal_title);
        viewBottomLayout = view.findViewById(R.id.view_bottom);
        viewManageAccountEmail = view.findViewById(R.id.ll_manage_account);
        etManageAccountEmail = (CustomEditText) view.findViewById(R.id.et_manage_account_email);
        tilManageAccountEmail = (TextInputLayout)  view.findViewById(R.id.til_manage_account_email);
    }

    private void config() {
        // fromWhere falls back to an empty string when the arguments lack the key. It stays null
        // when there are no arguments at all.
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
        }

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.profile_personal));
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, 0,
                null, null, 0, null);
        // The name cannot be edited here, but updateProfile still reads it and sends it with the
        // update.
        etSignUpName.setEnabled(false);

        // Hides the sign-up-only sections of the shared layout: sign-up email, card, title, join
        // button and terms.
        viewSignUpEmailLayout.setVisibility(View.GONE);
        viewSignUpCardLayout.setVisibility(View.GONE);
        tvPersonalTitle.setVisibility(View.GONE);
        btnJoinNow.setVisibility(View.GONE);
        viewSignUpTncLayout.setVisibility(View.GONE);
        viewBottomLayout.setVisibility(View.VISIBLE);

        viewManageAccountEmail.setVisibility(View.VISIBLE);
        tvChangePw.setVisibility(View.VISIBLE);

        // The account email is styled grey with no background and its error is cleared. It is not
        // disabled: updateProfile still validates it and sends it.
        int colorNotEnableTextColor = getResources().getColor(R.color.txtColorGrey);
        etManageAccountEmail.setTextColor(colorNotEnableTextColor);
        GlobalClass.textInputLayoutCancelError(etManageAccountEmail, tilManageAccountEmail);
        etManageAccountEmail.setBackground(null);

        // Tapping anywhere on the row toggles the checkbox, not just the box itself. Its state is
        // sent as the opt-out flag.
        viewSignUpReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbSignUpReceive.setChecked(!cbSignUpReceive.isChecked());
            }
        });

        etSignupGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The name list is rebuilt from the current genderList on every tap, so it
                // reflects the latest option reply.
                final ArrayList finalStringList = new ArrayList<>();

                for (int i = 0; i < genderList.size(); i++) {
                    finalStringList.add(genderList.get(i).getName());
                }

                // genderHighLighiIndex preselects the row. The clicked row's view carries its
                // index as its tag.
                DialogUtil.showListDialog((BaseActivity) getActivity(), getString(R.string.signup_member_gender), finalStringList, genderHighLighiIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag must be an Integer position into finalStringList. The same value
                        // becomes both the highlight and the selection.
                        int index = (int) v.getTag();
                        genderHighLighiIndex = index;
                        genderIndex = index;
                        etSignupGender.setText((CharSequence) finalStringList.get(index));
                    }
                });
            }
        });

        etSignUpPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the phone error, so a rejected number's message disappears as
                // soon as the user types.
                GlobalClass.textInputLayoutCancelError(etSignUpPhone, tilSignUpPhone);
            }
        });

        tvChangePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePWFragment changePWFragment = new ChangePWFragment();

                Bundle bundle = new Bundle();
                // The change-password screen receives the shown profile email.
                bundle.putString("email", etManageAccountEmail.getText().toString().trim());
                changePWFragment.setArguments(bundle);

                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(changePWFragment);
            }
        });

        // The state picker follows the same pattern as gender: names rebuilt per tap, highlight
        // preselected, and the tag index stored.
        etSignUpState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final ArrayList finalStringList = new ArrayList<>();

                for (int i = 0; i < statesList.size(); i++) {
                    finalStringList.add(statesList.get(i).getName());
                }

                DialogUtil.showListDialog((BaseActivity) getActivity(), getString(R.string.signup_state), finalStringList, stateHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        stateHighLightIndex = index;
                        etSignUpState.setText((CharSequence) finalStringList.get(index));
                        stateIndex = index;
                    }
                });

            }
        });

    }

    /**
     * Adds a right-hand icon to the given field. Tapping the icon toggles the field between masked
     * and plain text.
     */
    public void setPasswordIconForEditText(final CustomEditText passwordIconForEditText) {
        GlobalClass.editTextDrawableRightCallBack(passwordIconForEditText, R.drawable.password_hide, new RightDrawableListener() {
            @Override
            public void onClick() {
                // A non-null transformation means the text is masked. Clearing it shows plain text
                // with the password_off icon, and setting the password transformation masks it
                // again with password_hide.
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

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).disableScreenCap();

        // When offline, neither request is sent and the flags are left as they were, so the form
        // is not refilled on this resume.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        // The flags are reset before any request. A true left over from an earlier resume would
        // otherwise let the first reply fill the form early.
        isGetCustomerInfoApiDone = false;
        isGetRegisterOptionApiDone = false;
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestRegisterOptionResult(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                // If the fragment is detached, the reply is dropped without setting its flag.
                if (getActivity() == null)
                    return;

                RegisterOptionEvent registerOptionEvent = (RegisterOptionEvent) event;

                if (registerOptionEvent != null) {

                    if (registerOptionEvent.isSuccess()) {

                        // All three lists are replaced from the same result. On failure the
                        // previous lists are kept and the server message is shown.
                        monthsList = registerOptionEvent.getRegisterOptionResult().getMonths();
                        statesList = registerOptionEvent.getRegisterOptionResult().getStates();
                        genderList = registerOptionEvent.getRegisterOptionResult().getGender();
                    } else {
                        showMessage(registerOptionEvent.getMessage());
                    }
                }
                // The flag is set even after a failure or a null event, so the form is still
                // filled once customer info arrives.
                isGetRegisterOptionApiDone = true;
                checkApiCallFinish();
            }
        });

        // Sent right after the option request without waiting. The two replies may come in either
        // order, and the flags handle both.
        getCustomerInfo(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).enableScreenCap();
    }

    /**
     * Validates the form, posts the update and, on success, reloads customer info in finish mode.
     * On failure it focuses the first invalid field.
     */
    private void updateProfile() {
        CustomEditText focusView = null;
        boolean isFormOK = true;
        // The email is always checked. Any result replaces isFormOK, which is still its initial
        // true at this point.
        isFormOK = SignUpErrorUtil.checkEmailIsOK(etManageAccountEmail.getText().toString(), etManageAccountEmail, tilManageAccountEmail, getContext());
        if (!isFormOK && focusView == null) {
            focusView = etManageAccountEmail;
        }
        // Phone is optional and is checked only when not empty. The trailing && isFormOK keeps an
        // earlier failure: a bad email with a good phone still gives false, and focus stays on the
        // email field.
        if (!TextUtils.isEmpty(etSignUpPhone.getText().toString())) {
            isFormOK = SignUpErrorUtil.checkPhoneIsOK(etSignUpPhone.getText().toString(), etSignUpPhone, tilSignUpPhone, getContext()) && isFormOK;
            if (!isFormOK && focusView == null) {
                focusView = etSignUpPhone;
            }
        }

        if (isFormOK) {
            //Online Save Customer API
            RegisterCustomer customer = new RegisterCustomer();
            customer.setEmail(etManageAccountEmail.getText().toString().trim());
            customer.setName(etSignUpName.getText().toString().trim());
            customer.setState(etSignUpState.getText().toString().trim());
            customer.setGender(etSignupGender.getText().toString());
            customer.setDobDay(etSignUpDay.getText().toString().trim());

            // The month id is sent only for an index from 0 to 11. With monthIndex at -1, because
            // the birthday was stored or no date was picked, no month is set.
            if (monthIndex > -1 && monthIndex < 12)
                customer.setDobMonth(monthsList.get(monthIndex).getId());

            customer.setDobYear(etSignUpYear.getText().toString().trim());
            customer.setPhone(etSignUpPhone.getText().toString().trim());
            customer.setAddress(etSignUpAddress.getText().toString());
            customer.setZipcode(etSignUpZipcode.getText().toString());
            customer.setCity(etSignUpCity.getText().toString());
            customer.setOptOut(cbSignUpReceive.isChecked());
            // The network check comes after the customer object is built, so going offline only
            // shows a message and nothing is sent.
            if (!NetUtil.checkNet(getActivity())) {
                showMessage(getString(R.string.no_network_msg));
                return;
            }
            LogUtil.info(TAG, "Update profile all ok");
            showLoadingDialog();
            // The reply is ignored once the fragment is detached. Otherwise the loading dialog is
            // dismissed before the result is handled.
            WebServiceModel.getInstance(getActivity()).requestAccountUpdateResult(customer, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    if (getActivity() == null) return;
                    dismissLoadingDialog();
                    AccountUpdateEvent accountUpdateEvent = (AccountUpdateEvent) event;

                    // On success the keyboard is closed and customer info is reloaded with
                    // isUpdateFinish true. That reload shows the success dialog and refills the
                    // form. On failure only the server message is shown.
                    if (accountUpdateEvent.isSuccess()) {
                        GeneralUtils.closeKeyboard(getActivity());
                        LogUtil.info(TAG, "Update account ok1");
                        if (accountUpdateEvent != null) {
                            LogUtil.info(TAG, "Update account ok2");
                            getCustomerInfo(true);
                        }
                    } else {
                        showMessage(accountUpdateEvent.getMessage());
                    }
                }
            });
        } else {

            // Scrolls to the first invalid field and opens the keyboard on it after a delay.
            if (focusView != null) {

                GeneralUtils.focusOnView(nsvScroll, focusView);
                GeneralUtils.showKeyboardWithDelay(getActivity(), focusView);
            } else {
                try {
                    // Scrolls to the bottom of the form 300 ms later, skipping the scroll if the
                    // fragment has been detached by then.
                    nsvScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() == null)
                                return;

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
     * Fetches customer info and stores it, then marks its flag and calls checkApiCallFinish. With
     * isUpdateFinish true, it also shows the success dialog that leads home.
     */
    private void getCustomerInfo(final boolean isUpdateFinish) {
        LogUtil.info(TAG, "getCustomerInfo()");
        // When offline it returns before any request, so isGetCustomerInfoApiDone stays false and
        // the form is not filled.
        if (!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }
        showLoadingDialog();
        WebServiceModel.getInstance(getActivity()).requestGetCustomerInfo(new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                // This happens before the result is inspected, so in finish mode the success
                // dialog appears even when this reload fails. Dismissing it adds a HomeFragment on
                // top with the bottom bar shown.
                if (isUpdateFinish && getActivity() != null) {
                    dismissLoadingDialog();

                    MessageDialogUtil.showMessageDismiss(getActivity(),
                            getString(R.string.manage_account_successful),
                            new DialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ((MainActivity) getActivity()).addFragmentToTopShowBottomBar(new HomeFragment());
                                }
                            });
                }

                CustomerInfoEvent customerInfoEvent = (CustomerInfoEvent) event;
                // The result is stored as Gson JSON in shared preferences. setDataToLayout reads
                // it back from there, not from this event, so a failed reload leaves the
                // previously stored info on screen.
                if (customerInfoEvent.isSuccess()) {
                    if (customerInfoEvent != null) {
                        SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(), new Gson().toJson(customerInfoEvent.getCustomerInfoResult()));
                    }
                } else {
                    showMessage(customerInfoEvent.getMessage());
                }
                // The flag is set before the detach check. After an update, the option flag is
                // still true from onResume, so this call alone triggers checkApiCallFinish and
                // refills the form.
                isGetCustomerInfoApiDone = true;
                if (getActivity() == null) {
                    return;
                }
                checkApiCallFinish();
            }
        });
    }

    /**
     * Fills the form from the stored customer info and the current option lists. It runs only from
     * checkApiCallFinish, after both replies have arrived.
     */
    private void setDataToLayout() {

        CustomerInfoResult customerInfoResult = SharedPreferencesUtils.getCustomerInfo(getActivity());
        etSignUpName.setText(customerInfoResult.getFirstName());
        etSignUpPhone.setText(customerInfoResult.getPhone());
        etSignUpAddress.setText(customerInfoResult.getAddress1());
        etSignUpZipcode.setText(customerInfoResult.getZipCode());
        etSignUpCity.setText(customerInfoResult.getCity());

        // The birthday parts must be numeric strings. A zero in any of day, month or year counts
        // as no birthday on record.
        int checkDay = Integer.parseInt(customerInfoResult.getDobDay());

        if (checkDay == 0 || Integer.parseInt(customerInfoResult.getDobMonth()) == 0
                || Integer.parseInt(customerInfoResult.getDobYear()) == 0) {
            // With no birthday stored, the editable day, month and year row and its description
            // are shown, and the read-only birthday field is hidden.
            tilSignUpBirthday.setVisibility(View.VISIBLE);
            llSignUpBirthday.setVisibility(View.VISIBLE);
            tilSignUpBirthdayDateTime.setVisibility(View.GONE);
            tvSignUpDobDesc1.setVisibility(View.VISIBLE);

            // The picker opens on today's date.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            datePickerDialog = new DatePickerDialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                    // The DatePicker month is zero-based and indexes monthsList directly. Picking
                    // March gives mMonth 2, which shows monthsList.get(2)'s name and sets
                    // monthIndex to 2. A month beyond the list gives empty text and an index of
                    // -1.
                    String selectedMonth = mMonth < monthsList.size() ? monthsList.get(mMonth).getName() : "";
                    monthIndex = mMonth < monthsList.size() ? mMonth : -1;
                    etSignUpDay.setText(mDay + "");
                    etSignUpMonth.setText(selectedMonth);
                    etSignUpYear.setText(mYear + "");

                    LogUtil.info(TAG, "Birthday: " + mYear + " - " + mMonth + " - " + mDay);
                }
            }, year, month, day);
            // The dialog window gets a transparent background in place of its default one.
            datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Date minDate = null;
            try {
                // The picker does not allow dates earlier than 1 January 1920. If parsing fails,
                // only the stack trace is printed and no minimum is set.
                minDate = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1920");
                datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Day, month and year all open the same dialog, and the dialog sets all three fields
            // at once.
            etSignUpDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show();
                }
            });

            etSignUpMonth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show();
                }
            });

            etSignUpYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show();
                }
            });

        } else {
            // With a full birthday stored, it is shown read-only in a single greyed field with no
            // background, and the editable row is hidden.
            tilSignUpBirthday.setVisibility(View.GONE);
            llSignUpBirthday.setVisibility(View.GONE);
            tilSignUpBirthdayDateTime.setVisibility(View.VISIBLE);
            tvSignUpDobDesc1.setVisibility(View.GONE);

            etBirthdayTxt.setTextColor(getResources().getColor(R.color.txtColorGrey));
            etBirthdayTxt.setBackground(null);
            etBirthdayTxt.setEnabled(false);

            // The parts are joined with slashes before the format conversion. For example, day 5,
            // month 3 and year 1990 give "5/3/1990".
            String tempDob = customerInfoResult.getDobDay() + "/" + customerInfoResult.getDobMonth() + "/" + customerInfoResult.getDobYear();
            String dateString = GeneralUtils.dateFormatConverter(tempDob, GeneralUtils.DATE_FORMAT_FULL_DATE_3, GeneralUtils.DATE_FORMAT_FULL_DATE_4);

            etBirthdayTxt.setText(dateString);
        }

        // The stored state may match an option by id or by name. The loop does not stop at the
        // first match, so the last matching entry wins. With no match, the state field keeps
        // whatever text it already had.
        if (customerInfoResult.getState() != null) {
            for (int i = 0; i < statesList.size(); i++) {
                if (customerInfoResult.getState().equals(statesList.get(i).getId())
                        || customerInfoResult.getState().equals(statesList.get(i).getName())) {
                    stateHighLightIndex = i;
                    stateIndex = i;
                    etSignUpState.setText(statesList.get(i).getName());
                }
            }
        }

        if (customerInfoResult.getGender() != null) {
            for (int i = 0; i < genderList.size(); i++) {
                // The comparison is a case-insensitive prefix test. For example, a stored "m"
                // would match an option named "Male". As with state, the last match wins.
                if (genderList.get(i).getName().toUpperCase().startsWith(customerInfoResult.getGender().toUpperCase())) {
                    genderHighLighiIndex = i;
                    genderIndex = i;
                    etSignupGender.setText(genderList.get(i).getName());
                }
            }
        }

        // The checkbox shows the stored opt-out flag, and the account email is filled last.
        cbSignUpReceive.setChecked(customerInfoResult.isOptOut());
        etManageAccountEmail.setText(customerInfoResult.getEmail());

    }

    /**
     * Gate for both onResume requests. The loading dialog is dismissed and the form filled only
     * when both flags are true, and every reply calls this method.
     */
    private void checkApiCallFinish() {
        if (isGetRegisterOptionApiDone && isGetCustomerInfoApiDone) {
            // All api calls are finish
            dismissLoadingDialog();
            setDataToLayout();
        }
    }
}

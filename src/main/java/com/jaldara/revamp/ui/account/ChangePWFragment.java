/*
 * Shows a form for changing the account password with current, new and confirm fields, and submits
 * it through the fragment's main button. onCreateView inflates the layout, findView binds every
 * widget into the fields, and config then wires listeners to them, so findView has to run before
 * config. While the new-password field has focus, a six-item checklist is shown and refreshed on
 * each edit from the statuses returned by SignUpErrorUtil.checkPasswordIsOK. updatePW validates
 * all three fields and either moves focus to the first invalid one or sends a ResetPWItem through
 * WebServiceModel, then reports the outcome in a dialog.
 */
package com.jaldara.revamp.ui.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.ResetPWItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.util.SignUpErrorUtil.PasswordStatus;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ChangePWFragment extends BaseFragment {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    // main
    private NestedScrollView nsvScroll;

    private TextInputLayout tilPwdOld, tilPwdNew, tilPwdConfirm;

    private CustomEditText etPwdOld, etPwdNew, etPwdConfirm;
    /**
     * Container for the six rule indicators; it is visible only while etPwdNew has focus.
     */
    private View UpdatePasswordVerifyLayout;
    /**
     * Indicators filled in afterTextChanged in this order: length, uppercase, lowercase, numeric,
     * special character and all-characters-valid.
     */
    private ImageView ivVerify1, ivVerify2, ivVerify3, ivVerify4, ivVerify5, ivVerify6;
    private CustomTextView tvForgotPW;

    /**
     * Email passed in the arguments, sent with the update PW api request.
     */
    private String email;


    /**
     * Inflates the layout, then binds views before configuring them, because config dereferences
     * the fields that findView sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_change_pw, container, false);
        // setting up the View
        findView(v);
        // config the View
        config();
        return v;
    }


    private void findView(View v) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) v.findViewById(R.id.ctb_update_pwd);
        topToolbar = v.findViewById(R.id.tb_top);

        // main
        nsvScroll = (NestedScrollView) v.findViewById(R.id.nsv_scroll);

        tilPwdOld = (TextInputLayout) v.findViewById(R.id.til_update_pwd_old);
        etPwdOld = (CustomEditText) v.findViewById(R.id.et_update_pwd_old);

        tilPwdNew = (TextInputLayout) v.findViewById(R.id.til_update_pwd_new);
        tilPwdConfirm = (TextInputLayout) v.findViewById(R.id.til_update_pwd_new_confirm);

        etPwdNew = (CustomEditText) v.findViewById(R.id.et_update_pwd_new);
        etPwdConfirm = (CustomEditText) v.findViewById(R.id.et_update_pwd_new_confirm);

        UpdatePasswordVerifyLayout = v.findViewById(R.id.ll_updatepw_verify_password_layout);

        ivVerify1 = (ImageView) v.findViewById(R.id.iv_verify1);
        ivVerify2 = (ImageView) v.findViewById(R.id.iv_verify2);
        ivVerify3 = (ImageView) v.findViewById(R.id.iv_verify3);
        ivVerify4 = (ImageView) v.findViewById(R.id.iv_verify4);
        ivVerify5 = (ImageView) v.findViewById(R.id.iv_verify5);
        ivVerify6 = (ImageView) v.findViewById(R.id.iv_verify6);

        tvForgotPW = (CustomTextView) v.findViewById(R.id.tv_updatepw_forgot_pw);
    }

    private void config() {

        /**
         * get email from the arguments
         */
        if (getArguments() != null) {
            // The email stays null when no arguments bundle is passed, and becomes "" when the
            // bundle lacks the "email" key; either value is sent as is in updatePW.
            email = getArguments().getString("email", "");
        }

        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_change_PW));

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(),
                null, 0, null, null,
                0, null);

        // The forgot-password link is hidden whenever the application's login flag is set, but its
        // listener is still attached below.
        if (StarbucksApplication.IS_LOGIN) {
            tvForgotPW.setVisibility(View.GONE);
        }
        // OR-ing the flag adds underlining while keeping whatever paint flags the view already
        // has.
        tvForgotPW.setPaintFlags(tvForgotPW.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvForgotPW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toForgotPWFragment();
            }
        });

        setPasswordIconForEditText(etPwdOld);

        // Ties the checklist's visibility to focus, so moving to another field hides it again.
        etPwdNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UpdatePasswordVerifyLayout.setVisibility(View.VISIBLE);
                } else {
                    UpdatePasswordVerifyLayout.setVisibility(View.GONE);
                }
                LogUtil.info(TAG, "etPwdNew onFocusChange:" + hasFocus);
            }
        });

        etPwdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each indicator shows a cross if its status is in the returned list and a check
                // otherwise; if the list held only UPPERCASE_ERROR, ivVerify2 would show the cross
                // and the other five would show checks.
                ArrayList<SignUpErrorUtil.PasswordStatus> passwordStatuses = SignUpErrorUtil.checkPasswordIsOK(s.toString(), etPwdNew, tilPwdNew);
                if (passwordStatuses.contains(PasswordStatus.LENGTH_ERROR)) {
                    ivVerify1.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify1.setImageResource(R.drawable.small_check);
                }
                if (passwordStatuses.contains(PasswordStatus.UPPERCASE_ERROR)) {
                    ivVerify2.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify2.setImageResource(R.drawable.small_check);
                }
                if (passwordStatuses.contains(PasswordStatus.LOWERCASE_ERROR)) {
                    ivVerify3.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify3.setImageResource(R.drawable.small_check);
                }
                if (passwordStatuses.contains(PasswordStatus.NUMBERICAL_ERROR)) {
                    ivVerify4.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify4.setImageResource(R.drawable.small_check);
                }
                if (passwordStatuses.contains(PasswordStatus.SPECIALCHAR_ERROR)) {
                    ivVerify5.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify5.setImageResource(R.drawable.small_check);
                }
                if (passwordStatuses.contains(PasswordStatus.ALLCHAR_NOTVALID_ERROR)) {
                    ivVerify6.setImageResource(R.drawable.small_close_x);
                } else {
                    ivVerify6.setImageResource(R.drawable.small_check);
                }
                // When the field is emptied, its error is set to the new-password prompt text.
                if (TextUtils.isEmpty(etPwdNew.getText().toString())) {
                    GlobalClass.textInputLayoutSetErrorNoIcon(etPwdNew , tilPwdNew, getActivity().getString(R.string.signup_pw), null, (BaseActivity) getActivity());
                }
                // Rechecks a non-empty confirmation against the edited new password, so a mismatch
                // appears or clears live without the user retyping the confirmation.
                if (!TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
                    SignUpErrorUtil.checkConfirmPasswordIsOK(etPwdConfirm.getText().toString(),
                            etPwdConfirm, tilPwdConfirm,
                            etPwdNew.getText().toString(),
                            getContext());
                }
            }
        });

        setPasswordIconForEditText(etPwdNew);

        etPwdConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the confirmation clears its error; the match is checked again only
                // from the new-password watcher or from updatePW.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etPwdConfirm, tilPwdConfirm);
            }
        });
        setPasswordIconForEditText(etPwdConfirm);
    }

    /**
     * Adds a right-side drawable to the field; tapping it toggles between masked and plain text
     * and swaps the icon to match.
     */
    public void setPasswordIconForEditText(final CustomEditText editText) {
        GlobalClass.editTextDrawableRightCallBack(editText, R.drawable.password_hide, new RightDrawableListener() {
            @Override
            public void onClick() {
                // A non-null transformation method is treated as masked, so the first tap on a
                // masked field reveals the text and shows the password_off icon.
                if (editText.getTransformationMethod() != null) {
                    editText.setTransformationMethod(null);
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_off, 0);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.password_hide, 0);
                }
            }
        });
    }

    private void toForgotPWFragment() {
        ((MainActivity) getActivity()).replaceFragment(new ForgotPWFragment());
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String setButtonText() {
        return getActivity().getString(R.string.update_PW_main_button);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        // The listener is stored in the inherited mainButtonListener field and also returned.
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                updatePW();
            }
        };
        return mainButtonListener;
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields get their
     * error state, while invalidTextView keeps only the first one found, in the order old, new,
     * confirm.
     */
    private void updatePW() {
        CustomEditText invalidTextView = null;
        boolean inputIsOk = true;
        // An empty current password fails here; otherwise its content is not checked on the
        // client.
        if (TextUtils.isEmpty(etPwdOld.getText().toString())) {
            inputIsOk = false;
            GlobalClass.textInputLayoutSetErrorNoIcon(etPwdOld, tilPwdOld, getActivity().getString(R.string.update_PW_current), null, (BaseActivity) getActivity());
            invalidTextView = etPwdOld;
        }
        ArrayList<PasswordStatus> passwordStatuses = SignUpErrorUtil.checkPasswordIsOK(etPwdNew.getText().toString(), etPwdNew, tilPwdNew);
        // The new password passes only if the returned status list contains PasswordStatus.OK.
        if (!passwordStatuses.contains(PasswordStatus.OK)) {
            inputIsOk = false;
            if (invalidTextView == null) {
                invalidTextView = etPwdNew;
            }
        }

        // This runs after the status check, so for an empty field the new-password prompt is the
        // last error text applied.
        if (TextUtils.isEmpty(etPwdNew.getText().toString())) {
            inputIsOk = false;
            GlobalClass.textInputLayoutSetErrorNoIcon(etPwdNew, tilPwdNew, getActivity().getString(R.string.update_PW_new), null, (BaseActivity) getActivity());
            if (invalidTextView == null) {
                invalidTextView = etPwdNew;
            }
        }

        // The confirmation check returns false on failure and is also given both fields, the
        // layout and the context.
        if (!SignUpErrorUtil.checkConfirmPasswordIsOK(etPwdConfirm.getText().toString(), etPwdConfirm, tilPwdConfirm, etPwdNew.getText().toString(), getContext())) {
            inputIsOk = false;
            if (invalidTextView == null) {
                invalidTextView = etPwdConfirm;
            }
        }

        if (inputIsOk) {
            // Network availability is checked only after the input passes, so offline users still
            // see field errors first.
            if (!NetUtil.checkNet(getActivity())) {
                showMessage(getString(R.string.no_network_msg));
                return;
            }
            showLoadingDialog();
            ResetPWItem resetPWItem = new ResetPWItem();
            // Current and new passwords are sent exactly as typed, with no trimming.
            resetPWItem.setEmail(email);
            resetPWItem.setOldPwd(etPwdOld.getText().toString());
            resetPWItem.setNewPwd(etPwdNew.getText().toString());

            WebServiceModel.getInstance(getActivity()).requestResetPwdResult(resetPWItem, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    // The response can arrive after the fragment has detached; returning early
                    // avoids touching a null activity and leaves the loading dialog undismissed.
                    if (getActivity() == null) return;
                    dismissLoadingDialog();
                    if (event != null) {
                        if (event.isSuccess()) {
                            LogUtil.info(TAG, "update success");
                            // Dismissing the success dialog triggers the activity's back
                            // navigation, which leaves this screen.
                            MessageDialogUtil.showMessageOneButtonDialog(((MainActivity) getActivity()),
                                    getString(R.string.update_PW_success_msg), getString(R.string.btn_ok), new MsgDialogBtnListener() {
                                        @Override
                                        public void onClick() {
                                            ((MainActivity) getActivity()).onBackPressed();
                                        }
                                    });
                        } else {
                            // A failure with an empty message, or a null event, only dismisses the
                            // loading dialog and shows nothing else.
                            if (!TextUtils.isEmpty(event.getMessage())) {
                                LogUtil.info(TAG, "update fail");
                                LogUtil.info(TAG, "message " + event.getMessage());
                                if (!TextUtils.isEmpty(event.getMessage())) {
                                    String message = event.getMessage();
                                    showTitleMessageOneButtonDialog(getString(R.string.update_PW_unsuccess_msg), event.getMessage(), null);
                                }
                            }
                        }
                    }
                }
            });

        } else if (invalidTextView != null) {
            // Scrolls the first invalid field into view, then opens the keyboard on it after a
            // delay.
            GeneralUtils.focusOnView(nsvScroll, invalidTextView);
            GeneralUtils.showKeyboardWithDelay(getActivity(), invalidTextView);
        } else {
            try {
                nsvScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (((MainActivity) getActivity()) == null) {
                            return;
                        }
                        nsvScroll.fullScroll(View.FOCUS_DOWN);
                    }
                }, 300);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

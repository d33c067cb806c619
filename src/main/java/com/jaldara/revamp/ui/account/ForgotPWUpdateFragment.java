/*
 * Lets the user choose a new password with a token from the fragment arguments, reusing the
 * change-password layout with the old-password field and its forgot link hidden. config wires the
 * fields. A six-icon checklist is shown only while the new-password field has focus, and it is
 * redrawn after every edit from the status list that SignUpErrorUtil.checkPasswordIsOK returns.
 * The main button runs updatePW, which validates both fields and checks the network. It then sends
 * the token and new password through WebServiceModel with a loading dialog shown. On success a
 * dialog leads to the sign-in screen. On failure the server's message is shown. On invalid input
 * it scrolls to the first bad field and opens the keyboard.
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
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.ForgotPWUpdateItem;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 *     forgot -> update
 */
public class ForgotPWUpdateFragment extends BaseFragment  {

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;

    private NestedScrollView nsvScroll;
    /**
     * tilPwdOld and etPwdOld come from the shared layout; config hides the old-password field,
     * though it still wires a show/hide icon on it.
     */
    private TextInputLayout tilPwdOld, tilPwdNew, tilPwdConfirm;
    private CustomEditText etPwdOld, etPwdNew, etPwdConfirm;
    /**
     * Checklist container, made visible and hidden by the focus listener on etPwdNew.
     */
    private View UpdatePasswordVerifyLayout;
    /**
     * One icon per rule, in order: length, uppercase, lowercase, number, special character, and
     * all characters valid; each shows a check or an X.
     */
    private ImageView ivVerify1,ivVerify2,ivVerify3,ivVerify4,ivVerify5,ivVerify6;
    private CustomTextView tvForgotPW;

    /**
     * Read from the "token" argument, defaulting to an empty string; stays null if there are no
     * arguments, and is sent as-is in the update request.
     */
    private String token;
    /**
     * Read from the "isResetLegacyAccount" argument with 0 as the default when the key is missing.
     */
    private int isResetLegacyAccount;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // findView must run first because config uses every view it looks up.
        final View view = inflater.inflate(R.layout.fragment_change_pw, container, false);
        findView(view);
        config();
        return view;
    }


    private void findView(View view) {
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_update_pwd);
        topToolbar = view.findViewById(R.id.tb_top);

        nsvScroll = (NestedScrollView) view.findViewById(R.id.nsv_scroll);
        tilPwdOld = (TextInputLayout) view.findViewById(R.id.til_update_pwd_old);
        etPwdOld = (CustomEditText) view.findViewById(R.id.et_update_pwd_old);
        tilPwdNew = (TextInputLayout) view.findViewById(R.id.til_update_pwd_new);
        tilPwdConfirm = (TextInputLayout) view.findViewById(R.id.til_update_pwd_new_confirm);
        etPwdNew = (CustomEditText) view.findViewById(R.id.et_update_pwd_new);
        etPwdConfirm = (CustomEditText) view.findViewById(R.id.et_update_pwd_new_confirm);
        UpdatePasswordVerifyLayout=view.findViewById(R.id.ll_updatepw_verify_password_layout);
        ivVerify1=view.findViewById(R.id.iv_verify1);
        ivVerify2=view.findViewById(R.id.iv_verify2);
        ivVerify3=view.findViewById(R.id.iv_verify3);
        ivVerify4=view.findViewById(R.id.iv_verify4);
        ivVerify5=view.findViewById(R.id.iv_verify5);
        ivVerify6=view.findViewById(R.id.iv_verify6);
        tvForgotPW = (CustomTextView) view.findViewById(R.id.tv_updatepw_forgot_pw);
    }

    private void config(){
        if(getArguments()!=null){
            // Both values are read only when arguments exist; otherwise the fields keep their
            // defaults of null and 0.
            token = getArguments().getString("token", "");
            isResetLegacyAccount = getArguments().getInt("isResetLegacyAccount", 0);
        }

        if(isResetLegacyAccount!=0){
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_reset_PW));
        } else{
            GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, getString(R.string.page_reset_PW));
        }

        // The top toolbar gets no listeners here, unlike the success screen, which passes a
        // left-button listener.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null,0, null, null,0, null);

        tilPwdOld.setVisibility(View.GONE);
        tvForgotPW.setVisibility(View.GONE);
        // ORing in the underline flag keeps whatever paint flags the view already has.
        tvForgotPW.setPaintFlags(tvForgotPW.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setPasswordIconForEditText(etPwdOld);
        etPwdNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The checklist therefore disappears as soon as focus moves to the confirm field
                // or elsewhere.
                if(hasFocus){
                    UpdatePasswordVerifyLayout.setVisibility(View.VISIBLE);
                }else {
                    UpdatePasswordVerifyLayout.setVisibility(View.GONE);
                }
                LogUtil.info(TAG,"etPwdNew onFocusChange:"+hasFocus);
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
                // Runs after every edit; each icon shows an X only if its error status is in the
                // list. Example: a result holding LENGTH_ERROR and UPPERCASE_ERROR gives X on
                // icons 1 and 2 and checks on icons 3 to 6.
                ArrayList<SignUpErrorUtil.PasswordStatus> checkResult=SignUpErrorUtil.checkPasswordIsOK(s.toString(),etPwdNew,tilPwdNew);
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.LENGTH_ERROR)){
                    ivVerify1.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify1.setImageResource(R.drawable.small_check);
                }
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.UPPERCASE_ERROR)){
                    ivVerify2.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify2.setImageResource(R.drawable.small_check);
                }
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.LOWERCASE_ERROR)){
                    ivVerify3.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify3.setImageResource(R.drawable.small_check);
                }
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.NUMBERICAL_ERROR)){
                    ivVerify4.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify4.setImageResource(R.drawable.small_check);
                }
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.SPECIALCHAR_ERROR)){
                    ivVerify5.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify5.setImageResource(R.drawable.small_check);
                }
                if(checkResult.contains(SignUpErrorUtil.PasswordStatus.ALLCHAR_NOTVALID_ERROR)){
                    ivVerify6.setImageResource(R.drawable.small_close_x);
                }else{
                    ivVerify6.setImageResource(R.drawable.small_check);
                }
                // An emptied field also gets the signup_pw error text, set after the rule check
                // above.
                if(TextUtils.isEmpty(etPwdNew.getText().toString())){
                    GlobalClass.textInputLayoutSetErrorNoIcon(etPwdNew, tilPwdNew, getActivity().getString(R.string.signup_pw), null, (BaseActivity) getActivity());
                }
                // Revalidates the confirm field against the new value so a mismatch message
                // follows edits to the new password; an untouched, empty confirm field is left
                // without an error.
                if(!TextUtils.isEmpty(etPwdConfirm.getText().toString())){
                    SignUpErrorUtil.checkConfirmPasswordIsOK(etPwdConfirm.getText().toString(),etPwdConfirm, tilPwdConfirm, etPwdNew.getText().toString(),getContext());
                }
            }
        });
        // The same toggle is attached to each of the three password fields.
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
                //erase error message
                GlobalClass.textInputLayoutCancelErrorNoIcon(etPwdConfirm, tilPwdConfirm);
            }
        });
        setPasswordIconForEditText(etPwdConfirm);
    }


    // set Edit Text icon
    public void setPasswordIconForEditText(final CustomEditText passwordIconForEditText) {
        // The icon starts as password_hide. A non-null transformation method means the text is
        // masked. A click on a masked field removes masking and shows password_off; a click on an
        // unmasked field restores PasswordTransformationMethod and password_hide.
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
     * Casts the host to MainActivity, so it only works when the fragment sits in that activity.
     */
    private void toForgotPWFragment() {
        ((MainActivity)getActivity()).replaceFragment(new ForgotPWFragment());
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

    /**
     * update button
     */
    @Override
    protected String setButtonText() {
        // Uses getActivity(), so it requires the fragment to be attached when the base class asks
        // for the text.
        return getActivity().getString(R.string.update_PW_main_button);
    }

    @Override
    protected MainButtonListener setButtonListener() {
        mainButtonListener = new MainButtonListener() {
            @Override
            public void onButtonClick() {
                updatePW();
            }
        };
        return mainButtonListener;
    }

    /**
     *   update password
     *          check
     *          updatePassword
     */
    private void updatePW() {
        // Checks run in the order new password, then confirm. focusEt keeps the first failing
        // field, so the scroll and keyboard go to the topmost problem.
        boolean isValid = true;

        CustomEditText focusEt = null;
        // check new password
        ArrayList<SignUpErrorUtil.PasswordStatus> checkResult=SignUpErrorUtil.checkPasswordIsOK(etPwdNew.getText().toString(),etPwdNew,tilPwdNew);
        // A password counts as valid only when the returned list contains the OK status; any list
        // without it marks the field invalid.
        if(!checkResult.contains(SignUpErrorUtil.PasswordStatus.OK)){
            focusEt=etPwdNew;
            isValid = false;
        }
        // An empty new password gets the update_PW_new error text, which differs from the
        // signup_pw text used while typing; focusEt is kept if the rule check already set it.
        if (TextUtils.isEmpty(etPwdNew.getText().toString())) {
            GlobalClass.textInputLayoutSetErrorNoIcon(etPwdNew, tilPwdNew, getActivity().getString(R.string.update_PW_new), null, (BaseActivity) getActivity());
            if(focusEt==null)focusEt = etPwdNew;
            isValid = false;
        }

        //check confirm password
        if(!SignUpErrorUtil.checkConfirmPasswordIsOK(etPwdConfirm.getText().toString(),etPwdConfirm,tilPwdConfirm,etPwdNew.getText().toString(),getContext())){
            if(focusEt==null) focusEt = etPwdConfirm;
            isValid = false;
        }

        if(isValid) {
            // Offline, only a message is shown: no request goes out and no loading dialog appears.
            if (!NetUtil.checkNet(getActivity())) {
                showMessage(getString(R.string.no_network_msg));
                return;
            }

            // The request body carries just the token from the arguments and the new password
            // text.
            ForgotPWUpdateItem forgotPWUpdateItem = new ForgotPWUpdateItem();
            forgotPWUpdateItem.setToken(token);
            forgotPWUpdateItem.setPassword(etPwdNew.getText().toString());
            // Dismissed in the response callback once the fragment is still attached.
            showLoadingDialog();
            WebServiceModel.getInstance(getActivity()).requestForgotPasswordUpdateContributor(forgotPWUpdateItem, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    // If the fragment has lost its activity by the time the response arrives, the
                    // callback returns before touching any dialog or view.
                    if (getActivity() == null) {
                        return;
                    }
                    dismissLoadingDialog();
                    // A null event, or a failure with an empty message, only dismisses the loading
                    // dialog and shows nothing else.
                    if (event != null) {
                        if (event.isSuccess()) {
                            LogUtil.info(TAG, "update success");
                            // On OK the bottom bar is set to HOME, then HomeFragment and
                            // SignInFragment replace the content in that order, so the sign-in
                            // screen ends up showing.
                            MessageDialogUtil.showMessageOneButtonDialog((MainActivity) getActivity(), getString(R.string.update_PW_success_msg), getString(R.string.btn_ok), new MsgDialogBtnListener() {
                                @Override
                                public void onClick() {
                                    ((MainActivity) getActivity()).bottomBarClickedOnlyChangeLogo(GlobalClass.MainBottomBarType.HOME);
                                    ((MainActivity) getActivity()).replaceFragment(new HomeFragment());
                                    ((MainActivity) getActivity()).replaceFragment(new SignInFragment());
                                }
                            });
                        } else if (!TextUtils.isEmpty(event.getMessage())) {
                            LogUtil.info(TAG, "update fail");
                            LogUtil.info(TAG, "message " + event.getMessage());
                            if (!TextUtils.isEmpty(event.getMessage())) {
                                event.getMessage();
                                // The dialog title is the fixed unsuccess text and the body is the
                                // server's message; no button listener is passed.
                                showTitleMessageOneButtonDialog(getString(R.string.update_PW_unsuccess_msg), event.getMessage(), null);
                            }
                        }
                    }

                }
            });
        } else {
            // Scrolls the NestedScrollView to the first invalid field, then opens the keyboard on
            // it after a delay.
            if (focusEt != null) {
                GeneralUtils.focusOnView(nsvScroll, focusEt);
                GeneralUtils.showKeyboardWithDelay(getActivity(), focusEt);
            }else{
                try {
                    nsvScroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (((MainActivity) getActivity()) == null) {
                                return;
                            }
                            // Runs 300 ms later and skips the scroll if the fragment has lost its
                            // activity by then.
                            nsvScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}

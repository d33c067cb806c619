/*
 * Shows a full-screen blurred dialog with a four-digit on-screen keypad that creates, changes,
 * turns off or verifies an app passcode kept in shared preferences. The "Type" argument picks the
 * flow in config(). Each key press goes through onClick to setPassCodeDisplay, which moves
 * currentIndex, redraws the dots and digits, and on the fourth digit hands the joined code to
 * processPassCode. Wrong entries lower a stored attempt counter: one left shows a warning dialog,
 * and zero runs logOut, which swaps to guest credentials over the network. The forgot-passcode
 * link instead signs in with a password, and comparePassword sends the result back into
 * processPassCode with a null code.
 */
package com.jaldara.revamp.ui.dialog.blurDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.ForgotPasscodeDialogBtnListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.ui.dialog.ForgotPasscodeDialog;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomTextView;
import com.jaldara.revamp.view.blurView.BlurDialogFragment;

import java.util.ArrayList;

/**
 * Serves as the click listener for all eleven keypad keys, the cancel icon and the forgot link,
 * and feeds the blur hooks of its base class from values taken in the constructor.
 */
public class CustomPasscodeBlurDialogFragment extends BlurDialogFragment implements View.OnClickListener {

    private ImageView ivBack;
    private CustomTextView tvStatus;

    /**
     * Container of the four entry slots; it is the view that shakes on a mismatch.
     */
    private LinearLayout llCodeLayout;
    private ImageView ivDotOne;
    private CustomTextView tvCodeOne;
    private ImageView ivDotTwo;
    private CustomTextView tvCodeTwo;
    private ImageView ivDotThree;
    private CustomTextView tvCodeThree;
    private ImageView ivDotFour;
    private CustomTextView tvCodeFour;

    private CustomTextView tvAttemptRemaining;
    private CustomTextView tvNotMatch;
    private CustomTextView tvForgotPasscode;

    private ImageView ivKeyboard0;
    private ImageView ivKeyboard1;
    private ImageView ivKeyboard2;
    private ImageView ivKeyboard3;
    private ImageView ivKeyboard4;
    private ImageView ivKeyboard5;
    private ImageView ivKeyboard6;
    private ImageView ivKeyboard7;
    private ImageView ivKeyboard8;
    private ImageView ivKeyboard9;
    private ImageView ivKeyboardBack;

    /**
     * Holds the four dots in slot order. codeList below is parallel to it, so index i of both
     * lists is the same slot, and the loops rely on the two lists having equal size.
     */
    private ArrayList<ImageView> dotList;
    private ArrayList<CustomTextView> codeList;

    /**
     * Current flow. It starts as PASS_CODE_CREATE, may be replaced from the arguments, and is
     * switched to PASS_CODE_CREATE after a correct current code in the change flow.
     */
    private GlobalClass.PassCodeType type;
    /**
     * Index of the last filled slot: -1 means nothing entered and 3 means all four digits are in.
     */
    private int currentIndex;
    /**
     * First entry in the create flow. While empty, the next four digits are taken as the new code;
     * once set, they are compared against it as the confirmation.
     */
    private String setPassCode;

    /**
     * Becomes true only after a correct entry in the verify flow, and is what onDismiss reports to
     * the listener.
     */
    private boolean isPassCodeVerifySuccess;

    private int mRadius;

    private float mDownScaleFactor;

    private boolean mDimming;

    private boolean mDebug;

    private ForgotPasscodeDialog forgotPasscodeDialog;

    //for ga tag
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a screen view through FAManager as soon as the fragment is created.
        FAManager.sendScreenView(getActivity(), "Settings_Security_Passlock_Code");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain titleless dialog with a transparent window background, so only the
        // inflated layout shows over the blurred backdrop.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_passcode, null);
        // Views must be bound before config(), because config() sets text and listeners on them.
        findView(view);
        config();
        dialog.setContentView(view);

        findView(view);
        config();
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the dialog window fill the screen. This is done here because getDialog()
            // exists once onStart runs, and the check skips the call when there is none.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        getActivity().getWindowManager().getDefaultDisplay();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public CustomPasscodeBlurDialogFragment() {
        // Defaults used when no "Type" argument arrives: create flow, no first entry, no digits,
        // not verified.
        this.type = GlobalClass.PassCodeType.PASS_CODE_CREATE;

        this.setPassCode = "";

        this.currentIndex = -1;

        this.isPassCodeVerifySuccess = false;

        // The blur settings are read from radius, downScaleFactor, dimming and debug as they are
        // when the object is built, and the overrides below return these copies.
        this.mRadius = radius;

        this.mDownScaleFactor = downScaleFactor;

        this.mDimming = dimming;

        this.mDebug = debug;
    }

    @Override
    protected boolean isDebugEnable() {
        // Each hook below hands the base blur class one of the values captured in the constructor.
        return mDebug;
    }

    /*
     * Enable or disable dimming effect.
     */
    @Override
    protected boolean isDimmingEnable() {
        return mDimming;
    }

    /*
     * Blur the ActionBar as well.
     */
    @Override
    protected boolean isActionBarBlurred() {
        // Always true, whatever was captured.
        return true;
    }

    /*
     * Custom the down scale factor.
     */
    @Override
    protected float getDownScaleFactor() {
        return mDownScaleFactor;
    }

    @Override
    protected int getBlurRadius() {
        return mRadius;
    }

    private void findView(View view) {
        // Binds every view from dialog_passcode. The ids must exist in that layout, or the casts
        // and later calls fail on null.
        ivBack = (ImageView) view.findViewById(R.id.iv_pass_code_cancel);
        tvStatus = (CustomTextView) view.findViewById(R.id.tv_pass_code_status);

        llCodeLayout = (LinearLayout) view.findViewById(R.id.ll_pass_code_entry);
        ivDotOne = (ImageView) view.findViewById(R.id.iv_pass_code_dot_one);
        tvCodeOne = (CustomTextView) view.findViewById(R.id.tv_pass_code_code_one);
        ivDotTwo = (ImageView) view.findViewById(R.id.iv_pass_code_dot_two);
        tvCodeTwo = (CustomTextView) view.findViewById(R.id.tv_pass_code_code_two);
        ivDotThree = (ImageView) view.findViewById(R.id.iv_pass_code_dot_three);
        tvCodeThree = (CustomTextView) view.findViewById(R.id.tv_pass_code_code_three);
        ivDotFour = (ImageView) view.findViewById(R.id.iv_pass_code_dot_four);
        tvCodeFour = (CustomTextView) view.findViewById(R.id.tv_pass_code_code_four);

        tvAttemptRemaining = (CustomTextView) view.findViewById(R.id.tv_pass_code_attept_remaining);
        tvNotMatch = (CustomTextView) view.findViewById(R.id.tv_pass_code_do_not_match);

        tvForgotPasscode = (CustomTextView) view.findViewById(R.id.tv_pass_code_forgot_passcode);

        ivKeyboard0 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_0);
        ivKeyboard1 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_1);
        ivKeyboard2 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_2);
        ivKeyboard3 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_3);
        ivKeyboard4 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_4);
        ivKeyboard5 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_5);
        ivKeyboard6 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_6);
        ivKeyboard7 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_7);
        ivKeyboard8 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_8);
        ivKeyboard9 = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_9);
        ivKeyboardBack = (ImageView) view.findViewById(R.id.iv_pass_code_keyboard_back);
    }

    @Override
    public void config() {
        // The "Type" argument overrides the constructor default. A bundle without that key gives
        // null, so neither branch below matches and only the shared setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = (GlobalClass.PassCodeType) bundle.getSerializable("Type");
        }

        tvAttemptRemaining.setVisibility(View.GONE);
        tvNotMatch.setVisibility(View.GONE);
        // Creating needs no forgot link. The other three flows ask for the existing code and offer
        // the link.
        if (type == GlobalClass.PassCodeType.PASS_CODE_CREATE) {
            tvForgotPasscode.setVisibility(View.GONE);
            tvStatus.setText(getString(R.string.pass_code_set_passcode));
        } else if (type == GlobalClass.PassCodeType.PASS_CODE_OFF ||
                type == GlobalClass.PassCodeType.PASS_CODE_CHANGE || type == GlobalClass.PassCodeType.PASS_CODE_VERIFY) {
            tvForgotPasscode.setText(Html.fromHtml(getString(R.string.pass_code_forgot_passcode)));
            tvForgotPasscode.setVisibility(View.VISIBLE);
            if (type == GlobalClass.PassCodeType.PASS_CODE_VERIFY) {
                tvStatus.setText(getString(R.string.pass_code_enter_passcode));
            } else {
                tvStatus.setText(getString(R.string.pass_code_enter_current_passcode));
            }

            // A stored attempt count below the default means earlier wrong tries, so the remaining
            // count is shown from the start.
            if (SharedPreferencesUtils.getPassCodeAttempt(getActivity()) != GlobalClass.PASS_CODE_DEFAULT_ATTEMPT) {
                showAttemptRemainingView();
            }
        }

        // Slot order here (one to four) sets the order in which digits fill and the order in which
        // they are joined into the code.
        dotList = new ArrayList<>();
        dotList.add(ivDotOne);
        dotList.add(ivDotTwo);
        dotList.add(ivDotThree);
        dotList.add(ivDotFour);

        codeList = new ArrayList<>();
        codeList.add(tvCodeOne);
        codeList.add(tvCodeTwo);
        codeList.add(tvCodeThree);
        codeList.add(tvCodeFour);

        ivKeyboard0.setOnClickListener(this);
        ivKeyboard1.setOnClickListener(this);
        ivKeyboard2.setOnClickListener(this);
        ivKeyboard3.setOnClickListener(this);
        ivKeyboard4.setOnClickListener(this);
        ivKeyboard5.setOnClickListener(this);
        ivKeyboard6.setOnClickListener(this);
        ivKeyboard7.setOnClickListener(this);
        ivKeyboard8.setOnClickListener(this);
        ivKeyboard9.setOnClickListener(this);
        ivKeyboardBack.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        tvForgotPasscode.setOnClickListener(this);

        // Every flow starts from four grey dots and no digits.
        initPassCode();
    }

    public void setPassCodePageListener(PassCodePageListener listener) {
        // The listener is kept in the public field passCodePageListener, so callers can set it
        // either way.
        this.passCodePageListener = listener;
    }

    public PassCodePageListener getPassCodePageListener() {
        return this.passCodePageListener;
    }

    @Override
    public void onClick(View v) {
        // Digit keys pass their number to setPassCodeDisplay, and the back key passes -1, which
        // that method treats as delete.
        switch (v.getId()) {

            case R.id.iv_pass_code_cancel:
                // Dismissing here still runs onDismiss, so the listener is told the result, false
                // unless verification already succeeded.
                getDialog().dismiss();
                break;
            case R.id.iv_pass_code_keyboard_0: {
                setPassCodeDisplay(0);
                break;
            }
            case R.id.iv_pass_code_keyboard_1: {
                setPassCodeDisplay(1);
                break;
            }
            case R.id.iv_pass_code_keyboard_2: {
                setPassCodeDisplay(2);
                break;
            }
            case R.id.iv_pass_code_keyboard_3: {
                setPassCodeDisplay(3);
                break;
            }
            case R.id.iv_pass_code_keyboard_4: {
                setPassCodeDisplay(4);
                break;
            }
            case R.id.iv_pass_code_keyboard_5: {
                setPassCodeDisplay(5);
                break;
            }
            case R.id.iv_pass_code_keyboard_6: {
                setPassCodeDisplay(6);
                break;
            }
            case R.id.iv_pass_code_keyboard_7: {
                setPassCodeDisplay(7);
                break;
            }
            case R.id.iv_pass_code_keyboard_8: {
                setPassCodeDisplay(8);
                break;
            }
            case R.id.iv_pass_code_keyboard_9: {
                setPassCodeDisplay(9);
                break;
            }
            case R.id.iv_pass_code_keyboard_back: {
                setPassCodeDisplay(-1);
                break;
            }
            case R.id.tv_pass_code_forgot_passcode: {

                // Opens the forgot-passcode dialog. Cancel does nothing, and confirm closes that
                // dialog and signs in with the typed password through logIn.
                forgotPasscodeDialog = DialogUtil.showForgotPasscodeDialog((BaseActivity) getActivity(),
                        getString(R.string.pass_code_forgot_passcode_title), getString(R.string.pass_code_forgot_passcode_title)
                        , getString(R.string.pass_code_forgot_passcode_hints), getString(R.string.pass_code_forgot_passcode_hints), getString(R.string.btn_cancel),
                        new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                            }
                        }, getString(R.string.btn_confirm), new ForgotPasscodeDialogBtnListener() {
                            @Override
                            public void onClick(String password) {
                                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_FORGOT_PASSCODE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM);
                                if (forgotPasscodeDialog != null) {
                                    forgotPasscodeDialog.dismiss();
                                }
                                logIn(password);
                            }
                        });
                break;
            }
            default: {
                break;
            }
        }
    }

    private void initPassCode() {
        // Hides each digit view, clears its text and shows a grey dot, then sets currentIndex back
        // to -1 so the next key fills slot 0.
        for (int index = 0; index < dotList.size(); index++) {
            codeList.get(index).setVisibility(View.GONE);
            codeList.get(index).setText("");
            dotList.get(index).setVisibility(View.VISIBLE);
            dotList.get(index).getBackground().setColorFilter(getResources().getColor(R.color.black38), PorterDuff.Mode.SRC_ATOP);
        }
        currentIndex = -1;
    }

    /**
     * Moves currentIndex and repaints each slot. Slots before it show a green dot, the slot at it
     * shows its digit, and slots after it show a grey dot. For example, pressing 5 then 7 from -1
     * gives index 1: slot 0 has a green dot, slot 1 shows "7", and slots 2 and 3 are grey.
     */
    private void setPassCodeDisplay(int value) {
        // Delete steps back one slot but never below -1. A digit steps forward but never past 3.
        // On delete, the slot that becomes current shows its old digit again, because its text is
        // left as it was.
        if (value == -1) {
            if (currentIndex > -1) {
                currentIndex--;
            }
        } else {
            if (currentIndex < 3) {
                currentIndex++;
            }
        }

        for (int index = 0; index < dotList.size(); index++) {
            if (index < currentIndex) {
                codeList.get(index).setVisibility(View.GONE);
                dotList.get(index).setVisibility(View.VISIBLE);
                dotList.get(index).getBackground().setColorFilter(getResources().getColor(R.color.apronGreen), PorterDuff.Mode.SRC_ATOP);
            } else if (index == currentIndex) {
                dotList.get(index).setVisibility(View.GONE);
                codeList.get(index).setVisibility(View.VISIBLE);
                // Only digit presses write text. A hidden slot keeps its text, and that text is
                // what the join below reads.
                if (value != -1) {
                    codeList.get(index).setText(Integer.toString(value));
                }
            } else if (index > currentIndex) {
                if (currentIndex < dotList.size()) {
                    codeList.get(index).setVisibility(View.GONE);
                    dotList.get(index).setVisibility(View.VISIBLE);
                    dotList.get(index).getBackground().setColorFilter(getResources().getColor(R.color.black38), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // all four digits entered
        if (currentIndex == 3) {
            // Joins the text of all four digit views, including those now hidden behind green
            // dots. For example, entering 5, 7, 1, 2 produces "5712".
            String passCode = "";
            for (int index = 0; index < codeList.size(); index++) {
                passCode += codeList.get(index).getText().toString();
            }
            processPassCode(passCode, false);
        }
    }

    /**
     * Checks a full entry against the current flow. The code is null when the call comes from the
     * forgot-password sign-in, and in that case isForgetPassCodeAutoSignIn alone decides whether
     * the entry counts as correct.
     */
    private void processPassCode(String passCode, boolean isForgetPassCodeAutoSignIn) {
        //create
        tvNotMatch.setVisibility(View.GONE);
        if (type == GlobalClass.PassCodeType.PASS_CODE_CREATE) {
            // Create mode has no sign-in path, so a null code is ignored.
            if (passCode == null) {
                return;
            }

            // First pass stores the entry and asks for it again. Second pass saves it with a fresh
            // attempt count on a match, and on a mismatch it shakes and restarts from the first
            // entry.
            if (TextUtils.isEmpty(setPassCode)) {
                setPassCode = passCode;
                tvStatus.setText(getString(R.string.pass_code_confirm_passcode));
                initPassCode();
            } else {
                if (setPassCode.equals(passCode)) {
                    SharedPreferencesUtils.setPassCode(getActivity(), setPassCode);
                    SharedPreferencesUtils.setPassCodeAttempt(getActivity(), GlobalClass.PASS_CODE_DEFAULT_ATTEMPT);
                    getDialog().dismiss();
                } else {
                    startShakeAnimation(llCodeLayout);
                    setPassCode = "";
                    tvStatus.setText(getString(R.string.pass_code_set_passcode));
                    tvNotMatch.setVisibility(View.VISIBLE);
                    initPassCode();
                }
            }
        } else {
            boolean passCodeCorrect;
            if (passCode == null) {
                passCodeCorrect = isForgetPassCodeAutoSignIn;
            } else {
                // A correct stored code or a successful forgot-password sign-in both count as
                // correct.
                passCodeCorrect = passCode.equals(SharedPreferencesUtils.getPassCode(getActivity())) || isForgetPassCodeAutoSignIn;
            }

            if (passCodeCorrect) {
                // Any correct entry restores the full attempt count before the flow-specific step.
                SharedPreferencesUtils.setPassCodeAttempt(getActivity(), GlobalClass.PASS_CODE_DEFAULT_ATTEMPT);
                // Turning off clears the stored code. Changing stays in the dialog and switches to
                // the create flow for the new code. Verifying marks success, which onDismiss
                // passes to the listener.
                if (type == GlobalClass.PassCodeType.PASS_CODE_OFF) {
                    resetPasscodeToSharePerference();
                    getDialog().dismiss();
                } else if (type == GlobalClass.PassCodeType.PASS_CODE_CHANGE) {
                    tvForgotPasscode.setVisibility(View.GONE);
                    tvAttemptRemaining.setVisibility(View.GONE);
                    type = GlobalClass.PassCodeType.PASS_CODE_CREATE;
                    setPassCode = "";
                    tvStatus.setText(getString(R.string.pass_code_set_passcode));
                    initPassCode();
                } else if (type == GlobalClass.PassCodeType.PASS_CODE_VERIFY) {
                    isPassCodeVerifySuccess = true;
                    getDialog().dismiss();
                }
            } else {
                FAManager.sendScreenView(getActivity(), "Settings_Passcode_Mismatch_Error_State");

                // Stores one fewer attempt, then shows the new count. For example, with 2 left a
                // wrong entry stores 1 and shows the last-attempt warning, and with 1 left it
                // stores 0 and logs out.
                SharedPreferencesUtils.setPassCodeAttempt(getActivity(), SharedPreferencesUtils.getPassCodeAttempt(getActivity()) - 1);

                startShakeAnimation(llCodeLayout);
                initPassCode();

                showAttemptRemainingView();
                if (SharedPreferencesUtils.getPassCodeAttempt(getActivity()) == 1) {
                    showAttemptRemainingDialog();
                } else if (SharedPreferencesUtils.getPassCodeAttempt(getActivity()) == 0) {
                    logOut();
                }
            }
        }
    }

    /**
     * Warns that one attempt remains. Cancel closes the passcode dialog and OK only records the
     * event, leaving the user on the keypad.
     */
    private void showAttemptRemainingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showTitleMessageTwoButtonDialog(getString(R.string.pass_code_1_attempt_remain_title), getString(R.string.pass_code_1_attempt_remain_content),
                    getString(R.string.btn_cancel), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PASSCODE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_PASSCODE_REMAINING_CANCEL);
                            getDialog().dismiss();
                        }
                    }, getString(R.string.btn_ok), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_PASSCODE, GAEvent.ACTION_BUTTON, GAEvent.LABEL_PASSCODE_REMAINING_OK);
                        }
                    });
        }
    }

    private void showAttemptRemainingView() {
        // Fills the format string with the attempt count as it is stored right now, so call it
        // after any change to that count.
        tvAttemptRemaining.setText(String.format(getString(R.string.pass_code_attempt_remaining), String.valueOf(SharedPreferencesUtils.getPassCodeAttempt(getActivity()))));
        tvAttemptRemaining.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the last attempt is used up. It needs an attached activity and a network
     * connection, then sends a logout request with no listener and a token request with 12 and
     * empty credentials.
     */
    private void logOut() {
        //clear old user data
        if (getActivity() == null)
            return;
        if (!NetUtil.checkNet(getActivity())) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

        WebServiceModel.getInstance(getActivity()).requestLogoutContributors(null);

        WebServiceModel.getInstance(getActivity()).requestTokenContributors(12, "", "", false, new ResponseListener() {
            @Override
            public void response(BaseEvent response) {
                // The reply may arrive after the fragment is detached, and then nothing is done.
                if (getActivity() == null) {
                    return;
                }

                ((BaseActivity) getActivity()).dismissLoadingDialog();
                TokenEvent tokenEvent = (TokenEvent) response;

                if (tokenEvent != null) {
                    if (tokenEvent.isSuccess()) {
                        // On success it drops the user data, saves the guest token data, clears
                        // the passcode, closes the dialog and tells the listener to log out. In
                        // the verify flow it also returns to the home tab. On failure it only
                        // shows the server message.
                        GlobalClass.clearUserInfo();
                        APIUtil.saveGuestDataToDevice(tokenEvent);
                        resetPasscodeToSharePerference();
                        getDialog().dismiss();
                        if (passCodePageListener != null) {
                            passCodePageListener.onShouldLogout();
                        }
                        if (type == GlobalClass.PassCodeType.PASS_CODE_VERIFY) {
                            backToHomeFragment();
                        }
                    } else {
                        ((BaseActivity) getActivity()).showMessage(tokenEvent.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Closes the keyboard from the forgot dialog, then requests a token with 11, the stored login
     * account and the typed password, and hands the reply to comparePassword.
     */
    private void logIn(String password) {
        GeneralUtils.closeKeyboard(getActivity());
        if (getActivity() == null)
            return;
        if (!NetUtil.checkNet(getActivity())) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.no_network_msg));
            return;
        }

        ((BaseActivity) getActivity()).showLoadingDialog(getActivity());

        WebServiceModel.getInstance(getActivity()).requestTokenContributors(11, APIUtil.LOGIN_EMAIL_ACCOUNT, password, false,
                new ResponseListener() {
                    @Override
                    public void response(BaseEvent response) {
                        if (getActivity() == null) {
                            return;
                        }
                        ((BaseActivity) getActivity()).dismissLoadingDialog();
                        comparePassword(response);
                    }
                });
    }

    /**
     * Turns the sign-in reply into a passcode result. Success stores the new tokens and resets
     * attempts, then counts as a correct entry. Failure counts as a wrong entry and uses up an
     * attempt. A null reply changes nothing.
     */
    private void comparePassword(BaseEvent response) {
        TokenEvent tokenEvent = (TokenEvent) response;

        if (tokenEvent != null) {
            if (tokenEvent.isSuccess()) {
                updateToken(tokenEvent);
                SharedPreferencesUtils.setPassCodeAttempt(getActivity(), GlobalClass.PASS_CODE_DEFAULT_ATTEMPT);
                processPassCode(null, true);
            } else {
                processPassCode(null, false);

            }
        }
    }

    private void updateToken(TokenEvent tokenEvent) {
        // Access token and type go to preferences only when getLoginMode is true. Otherwise only
        // the sign-out message flag is set.
        if (SharedPreferencesUtils.getLoginMode(getActivity())) {
            SharedPreferencesUtils.setAccessToken(getActivity(), tokenEvent.getTokenResult().getAccessToken());
            SharedPreferencesUtils.setAuthTokenType(getActivity(), tokenEvent.getTokenResult().getTokenType());
        } else {
            SharedPreferencesUtils.setShowSignOutMsg(getActivity(), true);
        }

        // The application-wide token fields and the logged-in flag are set in both cases, along
        // with the stored refresh token.
        StarbucksApplication.ACCESS_TOKEN = tokenEvent.getTokenResult().getAccessToken();
        StarbucksApplication.TOKEN_TYPE = tokenEvent.getTokenResult().getTokenType();
        StarbucksApplication.IS_LOGIN = true;

        SharedPreferencesUtils.setRefreshToken(getActivity(), tokenEvent.getTokenResult().getRefreshToken());
    }

    /**
     * Casts the host to MainActivity, so calling this under any other activity throws
     * ClassCastException.
     */
    private void backToHomeFragment() {
        ((MainActivity) getActivity()).bottomBarClicked(GlobalClass.MainBottomBarType.HOME);
        ((MainActivity) getActivity()).showMessage(getString(R.string.sign_out_msg));
    }

    private void resetPasscodeToSharePerference() {
        // An empty stored code is what this class writes when the passcode is turned off or the
        // user is logged out.
        SharedPreferencesUtils.setPassCode(getActivity(), "");
    }

    private void startShakeAnimation(View view) {
        // Loads the shake animation, attaches it to the view and starts it at once.
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        view.setAnimation(shake);
        shake.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the result before the base dismissal runs. Every path that closes the dialog
        // goes through here, so the listener hears false unless the verify flow succeeded.
        if (passCodePageListener != null) {
            passCodePageListener.onPassCodeResult(isPassCodeVerifySuccess);
        }
        super.onDismiss(dialog);
    }

    /**
     * Optional receiver of the dialog result and of the logout signal. Each use checks it for
     * null.
     */
    public PassCodePageListener passCodePageListener;

    public interface PassCodePageListener {
        public void onPassCodeResult(boolean success);

        /**
         * Called only after logOut succeeds, just after the dialog is dismissed.
         */
        public void onShouldLogout();
    }
}

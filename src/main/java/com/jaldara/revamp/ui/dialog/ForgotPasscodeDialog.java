/*
 * Shows a full-screen, dimmed dialog with a title, a text field with a show/hide icon, and up to
 * two buttons, and passes the typed text to a caller listener. Callers set the strings and
 * listeners before the view is created. onCreateView sizes the window, inflates the layout and
 * calls findView and then config, which reads those fields once. The right button and the
 * keyboard's Done action both go through handleInput. handleInput shows an error on the field when
 * it is empty and otherwise hands the text to the ForgotPasscodeDialogBtnListener; it never
 * dismisses the dialog itself. A text watcher clears any error and keeps the icon in step with the
 * masking state as the user types.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.ForgotPasscodeDialogBtnListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

public class ForgotPasscodeDialog extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();
    private int screenWidth;
    private int screenHeight;
    private View cvBg;
    private CustomTextView tvTitle,tvBtnLeft,tvBtnRight;
    private String title,msg;
    private String leftBtnStr,rightBtnStr;
    /**
     * Called with no arguments when the left button is tapped, just before the dialog dismisses
     * itself.
     */
    private MsgDialogBtnListener leftButtonListener;
    /**
     * Receives the entered text from handleInput, but only when that text is non-empty.
     */
    private ForgotPasscodeDialogBtnListener forgotPasscodeDialogBtnListener;
    private CustomEditText etName;
    private TextInputLayout tilName;
    /**
     * editTextHint serves two roles: it is the floating hint of the input layout, and it is the
     * message argument that handleInput passes when it sets the error. config does not read
     * editTextStr.
     */
    private String editTextHint,editTextStr;
    /**
     * This is kept as a field because the toggle listener passes itself back in each time it swaps
     * the icon, and the text watcher reuses the same instance.
     */
    private RightDrawableListener rightDrawableListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLeftBtnStr() {
        return leftBtnStr;
    }

    public void setLeftBtnStr(String leftBtnStr) {
        this.leftBtnStr = leftBtnStr;
    }

    public String getRightBtnStr() {
        return rightBtnStr;
    }

    public void setRightBtnStr(String rightBtnStr) {
        this.rightBtnStr = rightBtnStr;
    }

    public MsgDialogBtnListener getLeftButtonListener() {
        return leftButtonListener;
    }

    public void setLeftButtonListener(MsgDialogBtnListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public ForgotPasscodeDialogBtnListener getForgotPasscodeDialogBtnListener() {
        return forgotPasscodeDialogBtnListener;
    }

    public void setForgotPasscodeDialogBtnListener(ForgotPasscodeDialogBtnListener forgotPasscodeDialogBtnListener) {
        this.forgotPasscodeDialogBtnListener = forgotPasscodeDialogBtnListener;
    }

    public String getEditTextHint() {
        return editTextHint;
    }

    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }

    public String getEditTextStr() {
        return editTextStr;
    }

    public void setEditTextStr(String editTextStr) {
        this.editTextStr = editTextStr;
    }

    /**
     * Window setup comes before inflation. The dialog gets a transparent background, fills the
     * screen, dims what lies behind it at 0.7, drops its title bar and closes on a touch outside
     * its content.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.dimAmount = 0.7f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // The display width is kept in screenWidth so that config can set the background view to
        // the full screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        display.getHeight();

        screenWidth = width;

        final View v = inflater.inflate(R.layout.dialog_forgot_passcode, null);

        // findView must come first, because config uses every view it looks up.
        findView(v);
        config();

        return v;
    }

    public void findView(View v) {
        cvBg = v.findViewById(R.id.cv_bg);
        tvTitle = (CustomTextView) v.findViewById(R.id.tv_title);
        tvBtnLeft = (CustomTextView) v.findViewById(R.id.btn_left);
        tvBtnRight = (CustomTextView) v.findViewById(R.id.btn_right);
        etName = (CustomEditText)v.findViewById(R.id.et_name);
        tilName = (TextInputLayout) v.findViewById(R.id.til_name);
    }

    @Override
    public void config() {
        super.config();
        cvBg.getLayoutParams().width = screenWidth;

        // A null or empty hint leaves the input layout's own hint in place.
        if (!TextUtils.isEmpty(editTextHint)) {
            tilName.setHint(editTextHint);
        }

        // A null or empty title leaves the title view's existing text unchanged, and the view
        // stays visible.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // With no left label, the left button is hidden and gets no click handler.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            tvBtnLeft.setText(leftBtnStr);
            tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftButtonListener!=null) {
                        leftButtonListener.onClick();
                    }
                    // Dismissal happens even when no left listener was set, and it always comes
                    // after the listener returns.
                    getDialog().dismiss();
                }
            });
        } else {
            tvBtnLeft.setVisibility(View.GONE);
        }

        // Toggles between showing and masking the entered passcode
        rightDrawableListener = new RightDrawableListener() {
            @Override
            public void onClick() {
                // A non-null transformation method means the text is masked. Clearing it shows
                // plain text with the password_off icon, and setting PasswordTransformationMethod
                // masks the text again with the password_hide icon. Each branch passes
                // rightDrawableListener back in so that the next tap toggles again.
                if (etName.getTransformationMethod()!=null) {
                    etName.setTransformationMethod(null);
                    GlobalClass.editTextDrawableRightCallBack(etName, R.drawable.password_off, rightDrawableListener);
                }
                else {
                    etName.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    GlobalClass.editTextDrawableRightCallBack(etName, R.drawable.password_hide, rightDrawableListener);
                }
            }
        };

        // Attaches the first icon and the toggle listener. This code does not set the field's
        // starting masking, and the watcher below re-derives the icon on the first edit.
        GlobalClass.editTextDrawableRightCallBack(etName, R.drawable.password_hide ,rightDrawableListener);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears an error set by handleInput as soon as the user edits the text.
                if (tilName.isErrorEnabled()) {
                    GlobalClass.textInputLayoutCancelError(etName, tilName);
                }

                // After every edit, this re-applies the icon that matches the current masking,
                // using the same mapping as the toggle: masked text gets password_hide and plain
                // text gets password_off.
                if (etName.getTransformationMethod()!=null) {
                    GlobalClass.editTextDrawableRightCallBack(etName, R.drawable.password_hide, rightDrawableListener);
                }
                else {
                    GlobalClass.editTextDrawableRightCallBack(etName, R.drawable.password_off, rightDrawableListener);
                }
            }
        });

        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only IME_ACTION_DONE is consumed and routed to handleInput. Returning false for
                // any other action leaves it to the default handling.
                if (actionId==EditorInfo.IME_ACTION_DONE) {
                    handleInput();
                    return true;
                }
                return false;
            }
        });

        // Without a right label the right button is hidden, which leaves the keyboard's Done
        // action as the only path to handleInput.
        if (!TextUtils.isEmpty(rightBtnStr)) {
            tvBtnRight.setText(rightBtnStr);
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleInput();
                }
            });
        } else {
            tvBtnRight.setVisibility(View.GONE);
        }

        // Opens the soft keyboard on the text field, after a delay that GeneralUtils controls.
        GeneralUtils.showKeyboardWithDelay(getActivity(),etName);
    }

    /**
     * Reads the field's text fresh on each call. Empty text gets an error on the input layout
     * built from editTextHint, and non-empty text goes to the listener. Whitespace-only text
     * counts as non-empty, because TextUtils.isEmpty checks only null or zero length. The dialog
     * stays open in both cases.
     */
    private void handleInput() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            GlobalClass.textInputLayoutSetError(etName,tilName,editTextHint,null,getContext());
        }
        else {
            if (forgotPasscodeDialogBtnListener!=null) {
                forgotPasscodeDialogBtnListener.onClick(etName.getText().toString());
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}

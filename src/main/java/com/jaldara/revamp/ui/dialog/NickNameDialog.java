/*
 * Shows a dimmed, centered dialog that asks for one line of text, with a title, a message, a hint,
 * preset text and up to two buttons. The setters must be called before the dialog shows, because
 * onCreateView inflates dialog_nick_name and runs findView and then config, which reads the fields
 * once. The left button runs its listener and dismisses the dialog. The right button checks the
 * field; if the field is not empty, it passes the text to nickNameDialogBtnListener without
 * dismissing. A length cap, a call on each edit and a delayed keyboard request complete the setup.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.NickNameDialogBtnListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

public class NickNameDialog extends BaseDialogFragment {

    public String TAG = getClass().getSimpleName();

    //UI
    private CustomTextView tvTitle, tvMsg, tvBtnLeft, tvBtnRight;
    /**
     * etName sits inside tilName, which carries the hint and the error state.
     */
    private CustomEditText etName;
    private TextInputLayout tilName;

    /**
     * Maximum number of characters etName accepts; 0 or less leaves the field without a length
     * filter.
     */
    private int length;



    private String title;
    private String msg;
    private String leftBtnStr;
    private String rightBtnStr;
    /**
     * Shown as the hint on tilName and also passed along when the empty-text error is raised.
     */
    private String editTextHint;
    private String editTextStr;

    private int screenHeight;
    private int screenWidth;

    private View cvBg;

    private MsgDialogBtnListener leftButtonListener;
    private NickNameDialogBtnListener nickNameDialogBtnListener;


    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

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

    public NickNameDialogBtnListener getNickNameDialogBtnListener() {
        return nickNameDialogBtnListener;
    }

    public void setNickNameDialogBtnListener(NickNameDialogBtnListener nickNameDialogBtnListener) {
        this.nickNameDialogBtnListener = nickNameDialogBtnListener;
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


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent background and dimAmount 0.7 leave only the inflated layout drawn over a
        // screen darkened by 70 percent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wnmlp = getDialog().getWindow().getAttributes();
        wnmlp.dimAmount = 0.7f;
        wnmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wnmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wnmlp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wnmlp);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Only the display width in pixels is stored, and config applies it to cvBg.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        screenWidth = width;

        View v = inflater.inflate(R.layout.dialog_nick_name, null);
        findView(v);
        config();
        return v;
    }

    public void findView(View v){
        cvBg = v.findViewById(R.id.cv_bg);
        tvTitle = (CustomTextView)v.findViewById(R.id.tv_title);
        tvMsg = (CustomTextView)v.findViewById(R.id.tv_msg);
        tvBtnLeft = (CustomTextView)v.findViewById(R.id.btn_left);
        tvBtnRight = (CustomTextView)v.findViewById(R.id.btn_right);
        etName = (CustomEditText) v.findViewById(R.id.et_name);
        tilName = (TextInputLayout) v.findViewById(R.id.til_name);

    }

    @Override
    public void config() {
        super.config();
        // The full width goes onto cvBg here, not onto a separate base container.
        cvBg.getLayoutParams().width = screenWidth;

        // Each text is applied only when it is non-empty, so null or "" keeps whatever the layout
        // defines.
        if (!TextUtils.isEmpty(editTextHint)) {
            tilName.setHint(editTextHint);
        }

        if (!TextUtils.isEmpty(editTextStr)) {
            etName.append("");
            etName.setText(editTextStr);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }

        // With no label the left button is hidden; when it is shown, its listener runs before the
        // dialog is dismissed.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            tvBtnLeft.setText(leftBtnStr);
            tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftButtonListener != null) {
                        leftButtonListener.onClick();
                    }
                    getDialog().dismiss();
                }
            });
        } else {
            tvBtnLeft.setVisibility(View.GONE);
        }

        LogUtil.info(TAG, "setMaxLines" + length);

        // setFilters replaces any filters already on etName with a single LengthFilter; with
        // length 10, input past the tenth character is dropped, whether typed or pasted.
        if (length > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(length);
            this.etName.setFilters(FilterArray);
        }

        // Every edit calls GlobalClass.textInputLayoutCancelError with etName and tilName, the
        // counterpart of the setError call made when the right button finds the field empty.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                GlobalClass.textInputLayoutCancelError(etName, tilName);

            }
        });

        if (!TextUtils.isEmpty(rightBtnStr)) {
            tvBtnRight.setText(rightBtnStr);
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The empty check does not trim, so spaces count as text. An empty field leads
                    // to the error call with the hint, and any other text goes to the listener as
                    // typed. This click never dismisses the dialog.
                    if (TextUtils.isEmpty(etName.getText().toString())) {
                        GlobalClass.textInputLayoutSetError(etName, tilName, editTextHint, null, getContext());
                    } else {
                        if (nickNameDialogBtnListener != null) {
                            nickNameDialogBtnListener.onClick(etName.getText().toString());
                        }
                    }
                }
            });
        } else {
            tvBtnRight.setVisibility(View.GONE);
        }

        // Runs last, after the filter and listeners are in place, asking GeneralUtils to show the
        // keyboard for etName after a delay.
        GeneralUtils.showKeyboardWithDelay(getActivity(), etName);

    }

    /**
     * Only defers to the base class; this dialog keeps no dismiss listener of its own.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

/*
 * Shows a full-screen, dimmed dialog with an optional title, a message, up to two text buttons and
 * an optional close button. Callers set the texts, listeners and hasCloseBtn through the setters
 * and then show the fragment. onCreateView styles the window, inflates dialog_message, and runs
 * findView and then config, which reads those fields once to fill or hide each view. A button
 * click runs that button's own listener and then dismisses the dialog. onDismiss then notifies
 * dialogDismissListener, so button clicks, the close button and touches outside all reach it.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.TextViewFontUtil;
import com.jaldara.revamp.view.CustomTextView;

public class MessageTitleDialog extends BaseDialogFragment {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();
    private View rlBase;


    //UI
    private CustomTextView tvTitle, tvMsg, tvBtnLeft, tvBtnRight;
    private View btnClose, rlCloseBase;

    /**
     * These values are read only once, by config during onCreateView, so they must be set before
     * the dialog is shown; later changes do not update the views.
     */
    private String title;
    private String msg;
    private String leftBtnStr;
    private String rightBtnStr;


    private View cvBg;
    /**
     * When true, config makes the close button visible and lets its container wrap it; when false,
     * this code leaves both as the layout defines them.
     */
    private boolean hasCloseBtn;

    private MsgDialogBtnListener leftButtonListener;
    private MsgDialogBtnListener rightButtonListener;

    private DialogDismissListener dialogDismissListener;

    /**
     * screenWidth is filled from the display in onCreateView, just before config copies it onto
     * rlBase.
     */
    private int screenHeight;
    private int screenWidth;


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

    public MsgDialogBtnListener getRightButtonListener() {
        return rightButtonListener;
    }

    public void setRightButtonListener(MsgDialogBtnListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    public DialogDismissListener getDialogDismissListener() {
        return dialogDismissListener;
    }

    public void setDialogDismissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public boolean isHasCloseBtn() {
        return hasCloseBtn;
    }

    public void setHasCloseBtn(boolean hasCloseBtn) {
        this.hasCloseBtn = hasCloseBtn;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background lets only the inflated layout draw, while dimAmount
        // 0.7 darkens the screen behind it by 70 percent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wnmlp = getDialog().getWindow().getAttributes();
        wnmlp.dimAmount = 0.7f;
        wnmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wnmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wnmlp.gravity = Gravity.FILL_HORIZONTAL;
        getDialog().getWindow().setAttributes(wnmlp);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        // Only the display width in pixels is kept, and it has to be stored before config runs
        // below.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int margin = (int) getActivity().getResources().getDimension(R.dimen.button_padding_global_lr);

        screenWidth = width;


        // findView must run before config, because config uses the views it looks up without
        // checking them.
        View v = inflater.inflate(R.layout.dialog_message, null);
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
        rlBase = v.findViewById(R.id.rl_base);
        btnClose = v.findViewById(R.id.btn_close);
        rlCloseBase = v.findViewById(R.id.rl_close_base);


    }

    @Override
    public void config() {
        super.config();

        // Stretches the base container to the full display width measured in onCreateView.
        rlBase.getLayoutParams().width = screenWidth;

        LogUtil.info(TAG, "msg dialog title" + title);
        LogUtil.info(TAG, "msg dialog msg" + msg);

        LogUtil.info(TAG, "msg dialog btn_left:" + leftBtnStr);
        LogUtil.info(TAG, "msg dialog btn_right:" + rightBtnStr);

        // With no title, the title row is hidden and a non-empty message takes the heading style:
        // its pixel size comes from text_size_xlarge and it uses the demi-bold face. For example,
        // title null with msg "Saved" shows only "Saved" in large bold text, and with both empty
        // the message view is cleared.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setText(msg);
                tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_xlarge));
                tvMsg.setTypeface(TextViewFontUtil.getMainDemiBoldTypeFace(getContext()));
            } else {
                tvMsg.setText("");
            }
        }

        // With a title, the title is filled in and the message is shown as given, blank if empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvMsg.setText(msg);
        }

        // An empty or null label hides the button completely, so no click handler is attached to
        // it.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            tvBtnLeft.setText(leftBtnStr);
            tvBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs before dismiss, so it still sees the dialog
                    // showing; dismiss then leads to onDismiss and dialogDismissListener, in that
                    // order.
                    if (leftButtonListener != null) {
                        leftButtonListener.onClick();
                    }
                    getDialog().dismiss();

                }
            });
        } else {
            tvBtnLeft.setVisibility(View.GONE);
        }

        // Same rule as the left button: with no label, the button is hidden.
        if (!TextUtils.isEmpty(rightBtnStr)) {
            tvBtnRight.setText(rightBtnStr);
            tvBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightButtonListener != null) {
                        rightButtonListener.onClick();
                    }
                    getDialog().dismiss();

                }
            });
        } else {
            tvBtnRight.setVisibility(View.GONE);
        }

        // The close handler is attached whether or not hasCloseBtn is set; it only dismisses, so
        // only dialogDismissListener is told.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();

            }
        });

        if(hasCloseBtn) {
            rlCloseBase.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            btnClose.setVisibility(View.VISIBLE);
        }




    }

    /**
     * Runs for each dismissal, including button clicks and touches outside, after the fragment's
     * own handling.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);


        if (dialogDismissListener != null) {
            dialogDismissListener.onDismiss();

        }
    }

}

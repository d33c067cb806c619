/*
 * Shows a dimmed, centered prompt with two buttons and reports a screen view through GAManager and
 * FAManager when the fragment is created. Callers set optional left and right callbacks.
 * onCreateView sizes the window, inflates the layout, then runs findView before config, so both
 * buttons exist when their click handlers are attached. Either button runs its callback, if one is
 * set, and then dismisses the dialog.
 */
package com.jaldara.revamp.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.view.CustomTextView;

public class StoreLocationDialog extends BaseDialogFragment {

    public String TAG = this.getClass().getSimpleName();

    private CustomTextView tvBtnLeft, tvBtnRight;

    private View cvBg;
    private int screenWidth;
    private int screenHeight;

    private MsgDialogBtnListener leftButtonListener;
    private MsgDialogBtnListener rightButtonListener;

    /**
     * Listeners are read at click time, so they may be set after the dialog is shown, as long as
     * this happens before a tap.
     */
    public void setLeftButtonListener(MsgDialogBtnListener leftButtonListener) {
        this.leftButtonListener = leftButtonListener;
    }

    public void setRightButtonListener(MsgDialogBtnListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GAManager.sendScreenView( StarbucksApplication.getInstance(), "Store_Access Location popup");
        FAManager.sendScreenView(getActivity(),"Store_Location_Tracking_Dialog");
    }

    /**
     * Window setup matches the other dialogs: transparent background, 70 percent dim behind,
     * full-screen and centered, dismissal on outside touch, and no title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.dimAmount = 0.7F;
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wmlp);
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Only the width is kept; it is later given to the card so the card spans the full display
        // width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        display.getHeight();
        screenWidth = x;


        View rootView = inflater.inflate(R.layout.dialog_store_location, null);
        this.findView(rootView);
        this.config();
        return rootView;
    }

    public void findView(View rootView) {
        cvBg = rootView.findViewById(R.id.cv_bg);
        tvBtnLeft = (CustomTextView) rootView.findViewById(R.id.btn_left);
        tvBtnRight = (CustomTextView) rootView.findViewById(R.id.btn_right);
    }

    @Override
    public void config() {
        super.config();

        // This is applied before the root view is returned, so the first layout already uses the
        // full width.
        cvBg.getLayoutParams().width = screenWidth;


        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback fires before dismiss, while the dialog is still attached. Without a
                // callback, the button only closes the dialog.
                if (leftButtonListener != null) {
                    leftButtonListener.onClick();
                }
                getDialog().dismiss();
            }
        });

        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the left button: the optional callback first, then dismiss.
                if (rightButtonListener != null) {
                    rightButtonListener.onClick();
                }
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}

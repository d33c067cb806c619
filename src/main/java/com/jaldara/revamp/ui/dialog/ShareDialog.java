/*
 * Shows a dimmed, centered share dialog with three icon buttons and a cancel label. Callers
 * register an optional callback for each icon through the setters. onCreateView sizes the window,
 * inflates the layout, then runs findView and config in that order, because config attaches click
 * handlers to the views that findView looked up. Tapping an icon runs its callback, when one is
 * set, and then dismisses; cancel only dismisses.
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
import android.widget.ImageView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.view.CustomTextView;

public class ShareDialog extends BaseDialogFragment {

    public String TAG = this.getClass().getSimpleName();

    private View cvBg;
    private int screenWidth;
    private int screenHeight;

    private CustomTextView tvCancel;

    private ImageView ivFacebook, ivMail, ivWhatsapp;

    private String messageString;

    public String getMessageString() {
        return messageString;
    }

    public void setMessageString(String messageString) {
        this.messageString = messageString;
    }

    private MsgDialogBtnListener facebookListener;
    private MsgDialogBtnListener mailListener;
    private MsgDialogBtnListener whatsappListener;

    /**
     * Listeners are read at click time, so they can be set any time before the user taps an icon.
     * If an icon's listener is null, tapping it just dismisses the dialog.
     */
    public void setFacebookListener(MsgDialogBtnListener facebookListener) {
        this.facebookListener = facebookListener;
    }

    public void setMailListener(MsgDialogBtnListener mailListener) {
        this.mailListener = mailListener;
    }

    public void setWhatsappListener(MsgDialogBtnListener whatsappListener) {
        this.whatsappListener = whatsappListener;
    }

    /**
     * Sets up the window before inflating. The background is transparent so only the layout's card
     * shows, the content behind is dimmed by 70 percent, the window is full-screen and centered,
     * and touching outside dismisses it.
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
        // Only the display width is kept. config applies it to the card so the card spans the
        // whole screen width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        display.getHeight();
        screenWidth = x;


        View rootView = inflater.inflate(R.layout.dialog_share, null);
        this.findView(rootView);
        this.config();
        return rootView;
    }

    /**
     * Looks up the card, the three share icons and the cancel label by ID. config dereferences all
     * of them, so each must exist in dialog_share.
     */
    public void findView(View rootView) {
        cvBg = rootView.findViewById(R.id.cv_bg);
        ivFacebook = (ImageView) rootView.findViewById(R.id.iv_facebook);
        ivMail = (ImageView) rootView.findViewById(R.id.iv_mail);
        ivWhatsapp = (ImageView) rootView.findViewById(R.id.iv_whatsapp);
        tvCancel = (CustomTextView) rootView.findViewById(R.id.tv_cancel);
    }

    @Override
    public void config() {
        super.config();

        // This is set before the view is returned, so the first layout pass uses the full display
        // width; the card's height is left to the layout.
        cvBg.getLayoutParams().width = screenWidth;

        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // attached.
                if(null != facebookListener)
                {
                    facebookListener.onClick();
                }
                getDialog().dismiss();
            }
        });

        ivMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mailListener) {
                    mailListener.onClick();
                }
                getDialog().dismiss();
            }
        });

        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != whatsappListener) {
                    whatsappListener.onClick();
                }
                getDialog().dismiss();
            }
        });

        // Cancel runs no callback; it only closes the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

    }

    /**
     * Adds nothing to the base class's dismissal handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


}

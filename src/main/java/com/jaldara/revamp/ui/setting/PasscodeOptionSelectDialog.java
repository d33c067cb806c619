/*
 * Shows a full-screen dimmed dialog with two passcode options, turn off or change, and reports the
 * outcome to a PasscodeOptionSelectListener. Each option handler sets isSelected before it
 * dismisses the dialog. Because of that, onDismiss can tell a chosen option from any other way of
 * closing the dialog, and it calls onReturn only in the second case.
 */
package com.jaldara.revamp.ui.setting;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.view.CustomTextView;

public class PasscodeOptionSelectDialog extends BaseDialogFragment {
    private CustomTextView tvTurnOff;
    private CustomTextView tvChange;
    private PasscodeOptionSelectListener passcodeOptionSelectListener;
    /**
     * Stays false until one of the options is tapped. It is never reset, so after a tap it remains
     * true for this instance.
     */
    private boolean isSelected = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7F;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Tapping outside does not close the dialog. The back key can still cancel it, and that
        // cancel reaches onDismiss and becomes onReturn.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_passcode_option, null);
        findView(v);
        config();
        return v;
    }

    public void findView(View v) {
        tvTurnOff = (CustomTextView) v.findViewById(R.id.tv_turn_off);
        tvChange = (CustomTextView) v.findViewById(R.id.tv_change);
    }

    @Override
    public void config() {
        super.config();

        tvTurnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must be set before dismiss(), because dismissing triggers onDismiss, which
                // reads the flag. If it were set later, onReturn would fire as well.
                isSelected =true;
                if(passcodeOptionSelectListener!= null){
                    passcodeOptionSelectListener.onTurnOffSelect();
                }
                // The listener runs before the dialog closes, which is the reverse of the order in
                // the language dialog.
                getDialog().dismiss();
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelected =true;
                if(passcodeOptionSelectListener!= null){
                    passcodeOptionSelectListener.onChangePassCode();
                }
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Example: a back press leaves isSelected false, so onReturn fires. A tap on Change calls
        // onChangePassCode, then onDismiss sees true and stays silent.
        if(!isSelected){
            if(passcodeOptionSelectListener != null){
                passcodeOptionSelectListener.onReturn();
            }
        }
    }

    public void setPasscodeOptionSelectListener(PasscodeOptionSelectListener passcodeOptionSelectListener){
        this.passcodeOptionSelectListener = passcodeOptionSelectListener;
    }

    /**
     * A tap produces onTurnOffSelect or onChangePassCode, and any other dismissal produces
     * onReturn.
     */
    public interface PasscodeOptionSelectListener{
        void onTurnOffSelect();
        void onChangePassCode();
        void onReturn();
    }
}

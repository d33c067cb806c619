/*
 * Shows a full-screen blurred dialog where the user types an amount, checks it against the
 * caller's mode ("RELOAD" or "TRANSFER") and the current balance, and passes a valid amount to a
 * listener. Callers set the currency, balance, mode and listener through the setters before the
 * dialog is built, because onCreateDialog inflates the layout, looks up the views and then config
 * reads currency and fromWhere once. While typing, input is cut to two decimals. The done button
 * and the keyboard's done action both run the same check, which either shows an error or calls the
 * listener and dismisses.
 */
package com.jaldara.revamp.ui.dialog.blurDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.CustomAmountListener;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;
import com.jaldara.revamp.view.blurView.BlurDialogFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Blurred dialog for entering a custom amount.
 */
public class CustomAmountBlurDialogFragment extends BlurDialogFragment {

    // Blur settings
    private int mRadius = radius;
    /**
     * These copy the inherited blur values once, when the fragment is constructed, so later
     * changes to the inherited fields do not reach the getters below.
     */
    private float mDownScaleFactor = downScaleFactor;
    private boolean mDimming = dimming;
    private boolean mDebug = debug;

    private View tvButton;    // done button
    private View closeBtn;   // close button

    private CustomTextView tvError, tvCurrency;
    private CustomEditText etCustomAmount;

    /**
     * Compared against "TRANSFER" and "RELOAD"; any other value skips both mode checks but still
     * applies the balance cap. It must stay non-null, since config and doneBtnOnClick call equals
     * on it.
     */
    private String fromWhere = "";

    private String currency = "";
    /**
     * Added to the entered amount; a sum above 500 is rejected in every mode.
     */
    private double currentBalance;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(double currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * If this is null, a valid amount is neither delivered nor does the dialog close.
     */
    private CustomAmountListener customAmountListener;

    public CustomAmountListener getCustomAmountListener() {
        return customAmountListener;
    }

    public void setCustomAmountListener(CustomAmountListener customAmountListener) {
        this.customAmountListener = customAmountListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_amount_custom, null);
        // findView must run before config, because config attaches listeners to the views it
        // finds.
        findView(contentView);
        config();
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void config() {
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneBtnOnClick();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        etCustomAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the previous error until the next check.
                tvError.setVisibility(View.INVISIBLE);
                if (s != null) {
                    String amount = s.toString();
                    int index = amount.indexOf(".");
                    // With no dot (-1) or a leading dot (0), nothing is trimmed.
                    if (index <= 0) {
                        return;
                    }
                    // allow at most two digits after the decimal point
                    if (amount.length() - index - 1 > 2) {
                        // Removes the third fractional digit: "12.345" has its dot at 2 and 6 - 2
                        // - 1 = 3 fractional digits, so delete(5, 6) leaves "12.34". The delete
                        // calls this watcher again, and the loop ends once two digits remain.
                        s.delete(index + 3, index + 4);
                    }
                }
            }
        });
        etCustomAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the done action, so the keyboard's default handling does
                // not also run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doneBtnOnClick();
                    return true;
                }
                return false;
            }
        });
        if (!TextUtils.isEmpty(currency)) {
            tvCurrency.setText(currency);
        }
        if (fromWhere.equals("TRANSFER")) {
            // Only TRANSFER allows a decimal point; other modes keep the input type set in the
            // layout.
            etCustomAmount.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        GeneralUtils.showKeyboardWithDelay(getActivity(),etCustomAmount);
    }

    private void doneBtnOnClick() {
        GAManager.sendEvent(StarbucksApplication.getInstance(),
                GAEvent.CATEGORY_CUSTOM_AMOUNT,
                GAEvent.ACTION_BUTTON,
                GAEvent.LABEL_DONE);
        String amount = etCustomAmount.getText().toString();
        // Each failing check calls setErrorText, and a later call overwrites an earlier one, so
        // only the last failure is shown. With RELOAD and 5, the out-of-range message is replaced
        // by the not-a-multiple-of-ten message.
        boolean isValid = true;
        double amountD = 0;
        if (TextUtils.isEmpty(amount)) {
            isValid = false;
            setErrorText(getString(R.string.keypad_error).replace("%s", getString(R.string.custom_amount)));
        } else {
            try {
                amountD = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                setErrorText(getString(R.string.keypad_error).replace("%s", getString(R.string.custom_amount)));
                return;
            }
            if (fromWhere.equals("RELOAD")) {
                // RELOAD accepts whole multiples of 10 from 10 to 500, such as 10, 20 and 500.
                if (amountD < 10 || amountD > 500) {
                    isValid = false;
                    setErrorText(getString(R.string.pay_reload_other_amount_error));
                }
                if (amountD % 10 != 0) {
                    isValid = false;
                    setErrorText(getString(R.string.pay_reload_not_ten_percent));
                }
            }
            else if (fromWhere.equals("TRANSFER")) {
                // v is used only in the log line that follows.
                double v = 100 * amountD;
                LogUtil.info("custom amount", "custom amount TRANSFER:" +v % 5);
                if (amountD == 0) {
                    isValid = false;
                    setErrorText(getString(R.string.pay_transfer_invalid_amount));
                }
                else if (!divide5(amountD)) {
                    isValid = false;
                    setErrorText(getString(R.string.pay_transfer_invalid_denomintion_amount));
                }
            }
            // Runs in every mode. With a balance of 480 and a RELOAD of 30, 510 exceeds 500, so
            // this error replaces any earlier one.
            double newBalance = currentBalance + amountD;
            if (newBalance > 500) {
                isValid = false;
                setErrorText(getString(R.string.pay_reload_other_amount_error_exceed));
            }
        }
        if (isValid) {
            if (customAmountListener != null) {
                // The listener receives the amount before the dialog is dismissed.
                customAmountListener.amount(amountD);
                getDialog().dismiss();
            }
        }
    }

    // true if the amount in cents is a multiple of 5
    private boolean divide5(double amountD) {
        // Rounds to two decimals, scales to cents, then rounds to a whole number, so any tiny
        // binary error from multiplying doubles cannot spoil the modulo. Example: 2.35 becomes
        // 235, which passes; 2.37 becomes 237, which fails.
        BigDecimal bg = BigDecimal.valueOf(amountD).setScale(2, RoundingMode.HALF_DOWN);
        BigDecimal decimal = BigDecimal.valueOf(100 * bg.doubleValue());
        BigDecimal bigDecimal100 = decimal.setScale(0, RoundingMode.HALF_UP);
        // With scale 0, toString gives plain integer digits, which parseInt accepts.
        String value100 = bigDecimal100.toString();
        int value = Integer.parseInt(value100);
        LogUtil.info("TAG", "value100:" + value);
        return (value % 5 == 0);
    }

    /**
     * Relies on tvError, which findView sets while the dialog is created, so this must not be
     * called earlier.
     */
    public void setErrorText(String text) {
        tvError.setText(text);
        tvError.setVisibility(View.VISIBLE);
    }

    private void findView(View v) {
        tvButton = v.findViewById(R.id.tv_button);
        closeBtn = v.findViewById(R.id.btn_left);
        tvError = (CustomTextView) v.findViewById(R.id.tv_error);
        tvCurrency = (CustomTextView) v.findViewById(R.id.tv_currency);
        etCustomAmount = (CustomEditText) v.findViewById(R.id.et_custom_amount);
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
            // Set in onStart because the dialog's window exists by then; this makes the dialog
            // fill the screen so the blurred background shows around the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

    /**
     * Retrieve debug enable status.
     *
     * @return True if debug is enabled, false otherwise.
     */
    @Override
    protected boolean isDebugEnable() {
        return mDebug;
    }

    /**
     * Retrieve dimming enable status.
     *
     * @return True if dimming is enabled, false otherwise.
     */
    @Override
    protected boolean isDimmingEnable() {
        return mDimming;
    }

    /**
     * Retrieve down scale factor value.
     *
     * @return The down scale factor.
     */
    @Override
    protected float getDownScaleFactor() {
        return mDownScaleFactor;
    }

    /**
     * Retrieve blur radius value.
     *
     * @return The blur radius.
     */
    @Override
    protected int getBlurRadius() {
        return mRadius;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * The action bar is always blurred.
     */
    @Override
    protected boolean isActionBarBlurred() {
        // Returns true regardless of the blur fields above.
        return true;
    }
}

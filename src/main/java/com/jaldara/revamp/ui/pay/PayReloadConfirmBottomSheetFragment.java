/*
 * Shows a bottom-sheet confirmation for topping up a stored-value card, hands the payment to an
 * external payment activity, and routes its result to a summary screen. The caller sets the card,
 * the reload amount and an optional saved credit card through the setters before the view is
 * created, because config reads them once to fill the fields and compute the projected balance.
 * Confirming either passes a passcode check first, when a passcode is stored, or calls confirmBtn
 * directly. confirmBtn asks CardUtil for payment parameters and launches the payment activity.
 * onActivityResult turns the JSON result into a ReloadResultItem and passes it as Gson JSON to
 * PayReloadFinishFragment.
 */
package com.jaldara.revamp.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.molpay.molpayxdk.MOLPayActivity;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.ReloadItem;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.listener.ReloadListener;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayReloadConfirmBottomSheetFragment extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();

    private ImageView ivImage,ivPaymentMethod;
    private CustomEditText etCard,etPaymentMethod, etAmount,etNewBalance;
    private TextInputLayout tilCard,tilPaymentMethod, tilAmount;
    private ArrayList<CardListResult.CardObject> cardList = new ArrayList();
    private PayDialogDismissListener payDialogDismissListener;
    private ReloadResultItem reloadResultItem;

    private CustomTextView tvTitle,tvDesc;
    /**
     * Card being reloaded, set through setSelectedCard before display and reassigned by
     * setCardToLayout; confirmBtn and onActivityResult dereference it, so it must be non-null by
     * then, which the early return in config enforces.
     */
    private CardListResult.CardObject selectedCard;
    private boolean isSelectedItemDismissDialog = true;

    private View viewBg,viewOutSide, leftBtn,llDesc,viewNewBalance,viewReloadDesc;
    private CustomTextView tvButton;

    /**
     * Whole-number amount added to the card; it is summed with the card's balance for the
     * new-balance field and copied unchanged into both the ReloadItem and the ReloadResultItem.
     */
    private int reloadAmount = 0;
    private int screenWidth,screenHeight;
    /**
     * Both are filled by the ReloadListener callback in confirmBtn and read back in
     * onActivityResult, where serverTime is the fallback date and transactionId becomes the
     * reference code.
     */
    private String transactionId,serverTime;
    /**
     * Saved credit card chosen as payment method; null stands for the other-credit-card option,
     * which changes the displayed method, its icon and the analytics label sent on confirm.
     */
    private CreditCardListResult.CreditCard selectCreditCard = null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // A transparent window background and a full-screen window let the inflated layout draw
        // its own sheet and outside area, while the gravity pins the content to the bottom edge.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.dimAmount = 0.7f;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;

        getDialog().getWindow().setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // screenWidth becomes the sheet background's width in config; screenHeight keeps 80
        // percent of the display height, so a 2000 px display gives 1600.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width =  display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        screenHeight = (int)(height*0.8);

        // findView must run before config, because config dereferences the views it binds.
        View view = inflater.inflate(R.layout.bottom_sheet_reload, null);
        findView(view);
        config();
        return view;
    }

    /**
     * Binds every view field from the inflated sheet layout; looking up et_card and til_card a
     * second time returns the same views.
     */
    public void findView(View view){
        viewBg = view.findViewById(R.id.rl_bg);
        tvTitle = (CustomTextView) view.findViewById(R.id.tv_title);
        leftBtn = view.findViewById(R.id.btn_left);
        tvDesc = (CustomTextView) view.findViewById(R.id.tv_desc);
        llDesc =  view.findViewById(R.id.ll_desc);
        viewOutSide =  view.findViewById(R.id.view_out_side);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        etCard = (CustomEditText) view.findViewById(R.id.et_card);
        tilCard = (TextInputLayout) view.findViewById(R.id.til_card);
        tvButton = (CustomTextView) view.findViewById(R.id.tv_button);

        etCard = (CustomEditText) view.findViewById(R.id.et_card);
        tilCard = (TextInputLayout) view.findViewById(R.id.til_card);
        etPaymentMethod = (CustomEditText) view.findViewById(R.id.et_payment_method);
        tilPaymentMethod = (TextInputLayout) view.findViewById(R.id.til_payment_method);

        etAmount = (CustomEditText) view.findViewById(R.id.et_amount);
        tilAmount = (TextInputLayout) view.findViewById(R.id.til_amount);

        etNewBalance = (CustomEditText) view.findViewById(R.id.et_new_balance);
        viewNewBalance = view.findViewById(R.id.ll_new_balance);

        viewReloadDesc = view.findViewById(R.id.ll_reload_desc);
        ivPaymentMethod = (ImageView) view.findViewById(R.id.iv_payment_method);

    }

    @Override
    public void config(){
        super.config();
        viewBg.getLayoutParams().width = screenWidth;
        cardList = SharedPreferencesUtils.getCardList(getActivity());

        GlobalClass.textInputLayoutCancelError(etAmount,tilAmount);
        GlobalClass.textInputLayoutCancelError(etCard,tilCard);
        GlobalClass.textInputLayoutCancelError(etPaymentMethod,tilPaymentMethod);

        etAmount.setBackground(null);
        etCard.setBackground(null);
        etPaymentMethod.setBackground(null);
        etNewBalance.setBackground(null);

        // Listener handed to the passcode dialog: a true result runs confirmBtn, a false one does
        // nothing, and a logout request calls DialogUtil.clearAllDialog instead.
        passCodePageListener = new CustomPasscodeBlurDialogFragment.PassCodePageListener() {
            @Override
            public void onPassCodeResult(boolean self) {
                if (self){
                    confirmBtn();
                }
            }

            @Override
            public void onShouldLogout() {
                DialogUtil.clearAllDialog();
            }
        };
        viewReloadDesc.setVisibility(View.GONE);

        viewOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With a non-empty stored passcode, confirmation goes through the verify dialog,
                // whose listener calls confirmBtn; only the no-passcode path sends the analytics
                // event before calling confirmBtn directly.
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity()))) {
                    DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(), GlobalClass.PassCodeType.PASS_CODE_VERIFY,passCodePageListener );

                } else {
                    if (selectCreditCard != null) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ADD_MONEY,
                                GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_CREDIT_CARD);
                    } else {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_ADD_MONEY,
                                GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM_OTHER_CREDIT_CARD);
                    }

                    confirmBtn();
                }

            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });



        viewNewBalance.setVisibility(View.VISIBLE);

        // A null selectedCard dismisses the dialog and stops here; the card must be set through
        // setSelectedCard before the view is created.
        if (selectedCard == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Example: a balance of 12.5 and a reloadAmount of 50 give 62.5, shown after the currency
        // prefix in CardUtil.formatBalance's format.
        double newBalance = selectedCard.getBalance() + reloadAmount;
        etNewBalance.setText(selectedCard.getCurrency()+ CardUtil.formatBalance(newBalance,getContext()));



        // This runs after selectedCard has already been read above. The earlier check has already
        // returned on a null card, so setCardToLayout never receives one.
        if (selectedCard == null) {
            getDialog().dismiss();
        }

        // Fills the card and amount fields and stores the same object back into selectedCard.
        setCardToLayout(selectedCard,true);

        // Passes the field value set through setSelectCreditCard; the method parameter shares the
        // field's name.
        selectCreditCard(selectCreditCard);



        tvButton.setText(getString(R.string.btn_confirm));



    }

    private CustomPasscodeBlurDialogFragment.PassCodePageListener passCodePageListener;


    /**
     * Builds the reload request from the card's name, currency and reloadAmount, and leaves it to
     * CardUtil.callReloadFunction whether canCallReload fires; when it does, the server time and
     * transaction id are saved and the payment activity starts with the supplied params. The host
     * activity must be a MainActivity for the cast to succeed.
     */
    private void confirmBtn() {



        ReloadItem reloadItem = new ReloadItem();
        reloadItem.setCardNumber(selectedCard.getCardName());
        reloadItem.setCurrency(selectedCard.getCurrency());
        reloadItem.setReloadAmount(reloadAmount);
        CardUtil.callReloadFunction((MainActivity) getActivity(), reloadItem, new ReloadListener() {
            @Override
            public void canCallReload(String servertime, String txId, HashMap<String, Object> params) {

                serverTime = servertime;
                transactionId = txId;
                // The callback can arrive after the fragment has detached; a null activity skips
                // the launch.
                if (getActivity() != null){
                    try {
                        Intent intent = new Intent(getActivity(), MOLPayActivity.class);
                        intent.putExtra("paymentDetails", params);
                        // Request code 9999 must match the check in onActivityResult; starting the
                        // activity from the fragment routes its result back to this fragment.
                        startActivityForResult(intent, 9999);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });




    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // -1 is Activity.RESULT_OK; any other request or result code only logs.
        if (requestCode == 9999 && resultCode == -1) {

            String dateInString = null, statusCode = null;

            try {
                // On a missing result or a JSON parse failure statusCode stays null, and the
                // status-code branch further down then records FAIL.
                String transactionResult = data.getStringExtra("transactionResult");
                JSONObject json = new JSONObject(transactionResult);
                LogUtil.info(TAG,"json: "+transactionResult);
                statusCode = json.getString("status_code");
                dateInString = json.getString("paydate");
                json.getString("channel");

                LogUtil.info(TAG,"Status code: "+json.getString("status_code"));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            // When paydate is missing or parsing failed, the server time saved by canCallReload
            // becomes the result date.
            if (dateInString == null){
                dateInString = serverTime;
            }


            // A null intent skips building the result and navigating; the try block above has
            // already caught its NullPointerException.
            if (data != null) {
                LogUtil.info(TAG,"requestCode1:"+statusCode);

                ReloadResultItem reloadResultItem = new ReloadResultItem();
                reloadResultItem.setDate(dateInString);
                reloadResultItem.setReloadAmount(reloadAmount);
                reloadResultItem.setRefCode(transactionId);
                reloadResultItem.setCardObject(selectedCard);
                // "00" gives SUCCESS with the credit-card label; "11", "22" and a null code give
                // FAIL with the other-credit-card label; any other code leaves method and status
                // unset on the item.
                if (statusCode != null) {
                    LogUtil.info(TAG,"mol requestCode2:"+statusCode);
                    if (statusCode.equals("00")) {
                        LogUtil.info(TAG,"mol requestCode 00:"+statusCode);
                        reloadResultItem.setPaymentMethod(getString(R.string.pay_reload_credit_card));
                        reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.SUCCESS);
                    } else if (statusCode.equals("11")) {
                        LogUtil.info(TAG,"mol requestCode:"+statusCode);
                        reloadResultItem.setPaymentMethod(getString(R.string.pay_reload_payment_method_other_credit_card));
                        reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.FAIL);
                    } else if (statusCode.equals("22")) {
                        LogUtil.info(TAG,"mol requestCode3"+statusCode);
                        reloadResultItem.setPaymentMethod(getString(R.string.pay_reload_payment_method_other_credit_card));
                        reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.FAIL);
                    }
                } else {
                    LogUtil.info(TAG,"mol requestCode4:"+statusCode);
                    reloadResultItem.setPaymentMethod(getString(R.string.pay_reload_payment_method_other_credit_card));
                    reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.FAIL);
                }

                // Dialogs are cleared before the screen is replaced, and the result travels as
                // Gson JSON under the "reloadResultItem" key that PayReloadFinishFragment reads
                // back.
                DialogUtil.clearAllDialog();
                Bundle bundle = new Bundle();
                bundle.putString("reloadResultItem", new Gson().toJson(reloadResultItem));
                PayReloadFinishFragment payReloadFinishFragment = new PayReloadFinishFragment();
                payReloadFinishFragment.setArguments(bundle);
                ((MainActivity) getActivity()).replaceFragmentNoBottomBar(payReloadFinishFragment);

            }
        } else {
            LogUtil.info(TAG,"Payment fail");
        }
    }





    /**
     * Shows the card's balance as text, its nickname with digits as the hint and, when showImg is
     * true, its image; it then stores the card and writes the amount field, for example the
     * currency prefix followed by 50 formatted.
     */
    public void setCardToLayout(CardListResult.CardObject cardObject,boolean showImg){
        etCard.setText(CardUtil.getCardBalance(cardObject,getContext()));
        tilCard.setHint(CardUtil.getNickNameAnd4Digit(cardObject));
        if (showImg){
            CardUtil.setCardImage(cardObject,ivImage);
        }
        selectedCard = cardObject;


        etAmount.setText(cardObject.getCurrency() + CardUtil.formatBalance(reloadAmount,getContext()));
    }

    /**
     * A null card shows the other-credit-card text and icon; otherwise the card's nickname and the
     * credit-card icon are shown.
     */
    private void selectCreditCard(CreditCardListResult.CreditCard selectCreditCard) {


        if (selectCreditCard == null){
            etPaymentMethod.setText(getString(R.string.pay_reload_payment_method_other_credit_card));

            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_fill_3));
        } else {
            etPaymentMethod.setText(selectCreditCard.getNickname());

            ivPaymentMethod.setImageDrawable(getResources().getDrawable(R.drawable.pay_credit_card));
        }

    }

    public CreditCardListResult.CreditCard getSelectCreditCard() {
        return selectCreditCard;
    }

    public void setSelectCreditCard(CreditCardListResult.CreditCard selectCreditCard) {
        this.selectCreditCard = selectCreditCard;
    }

    public CardListResult.CardObject getSelectedCard() {
        return selectedCard;
    }

    /**
     * Must be called before the view is created; config dismisses the sheet while this is still
     * null.
     */
    public void setSelectedCard(CardListResult.CardObject selectedCard) {
        this.selectedCard = selectedCard;
    }

    public int getReloadAmount() {
        return reloadAmount;
    }

    /**
     * Read in config for the displayed amounts and in confirmBtn for the request, so it must be
     * set before showing.
     */
    public void setReloadAmount(int reloadAmount) {
        this.reloadAmount = reloadAmount;
    }

    public PayDialogDismissListener getPayDialogDismissListener() {
        return payDialogDismissListener;
    }

    public void setPayDialogDismissListener(PayDialogDismissListener payDialogDismissListener) {
        this.payDialogDismissListener = payDialogDismissListener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Notifies the listener after every dismissal, including taps outside the sheet and on the
     * left button.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.payDialogDismissListener!= null){
            this.payDialogDismissListener.onDismiss();
        }

    }


}

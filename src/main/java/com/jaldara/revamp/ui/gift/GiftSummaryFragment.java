/*
 * Shows a read-only summary of a gift composed earlier, read from the shared static
 * GiftUtil.currentGift and GiftUtil.giftSend. On confirm it either opens a bottom sheet for
 * logged-in users or, for guests, runs a two-step payment. First an init request returns a
 * transaction ID, then a payment request returns a URL that opens in a web page dialog.
 * onCreateView binds views in findView and then calls config, which ends with restoreData, so
 * every field exists before data is written into it. Each network callback first checks
 * getActivity() and drops the response if the fragment has detached.
 */
package com.jaldara.revamp.ui.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.item.RequestGiftInit;
import com.jaldara.revamp.item.RequestGiftPayment;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.ReloadWebPageListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardPaymentEvent;
import com.jaldara.revamp.net.event.CardPaymentInitEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * setButtonText and setButtonListener override BaseFragment hooks that supply the main button's
 * label and click handling.
 */
public class GiftSummaryFragment extends BaseFragment{

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private View topToolbar;
    private ImageView ivImage;
    private CustomEditText etAmount, etCurrencyType, etRecipientName, etRecipientEmail, etYourName, etYourEmail, etMsg;
    private TextInputLayout tilAmount, tilCurrencyType, tilRecipientName, tilRecipientEmail, tilYourName, tilYourEmail;
    private TextInputLayout tilMsg;
    private CustomTextView tvChangeCard, tvCount;
    private View viewSelectContact;

    private int[] giftAmountList = {50, 100, 300, 500, 1000};
    /**
     * Stays 0 when GiftUtil.giftSend is null, and restoreData then formats 0 into the amount
     * field.
     */
    private double giftAmount = 0;
    /**
     * Null until restoreData copies it from giftSend; while it is null, setCurrencyTypeString
     * leaves the currency field untouched.
     */
    private GiftUtil.CurrencyType currencyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_gift_sent_summary, container, false);

        // Order matters: config dereferences the fields that findView assigns, so swapping these
        // two calls would throw NullPointerException.
        findView(view);
        config();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged in onCreate rather than onCreateView, so a view rebuilt from the back stack does
        // not send a second screen view.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Summary");
        FAManager.sendScreenView(getActivity(), "Gift_Summary");
    }

    private void findView(View view){
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
        topToolbar = view.findViewById(R.id.tb_top);
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvChangeCard = (CustomTextView) view.findViewById(R.id.tv_change_card);
        etAmount = (CustomEditText) view.findViewById(R.id.et_amount);
        tilAmount = (TextInputLayout) view.findViewById(R.id.til_amount);
        etCurrencyType = (CustomEditText) view.findViewById(R.id.et_current_type);
        tilCurrencyType = (TextInputLayout) view.findViewById(R.id.til_current_type);
        etRecipientName = (CustomEditText) view.findViewById(R.id.et_recipient_name);
        tilRecipientName = (TextInputLayout) view.findViewById(R.id.til_recipient_name);
        etRecipientEmail = (CustomEditText) view.findViewById(R.id.et_recipient_email);
        tilRecipientEmail = (TextInputLayout) view.findViewById(R.id.til_recipient_email);
        viewSelectContact = view.findViewById(R.id.tv_select_contact);
        etYourName = (CustomEditText) view.findViewById(R.id.et_your_name);
        tilYourName = (TextInputLayout) view.findViewById(R.id.til_your_name);
        etYourEmail = (CustomEditText) view.findViewById(R.id.et_your_email);
        tilYourEmail = (TextInputLayout) view.findViewById(R.id.til_your_email);
        etMsg = (CustomEditText) view.findViewById(R.id.et_msg);
        tilMsg = (TextInputLayout) view.findViewById(R.id.til_msg);
        tvCount = (CustomTextView) view.findViewById(R.id.tv_count);
    }

    private void config(){

        final String title = getString(R.string.gift_summary);

        // The close icon routes through the activity's onBackPressed, so closing behaves exactly
        // like the system back button.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, new TopBarListener() {

            @Override
            public void onClick() {
                getActivity().onBackPressed();
            }

        }, null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);

        GlobalClass.textInputLayoutCancelError(etAmount, tilAmount);
        GlobalClass.textInputLayoutCancelError(etCurrencyType, tilCurrencyType);
        GlobalClass.textInputLayoutCancelError(etRecipientEmail, tilRecipientEmail);
        GlobalClass.textInputLayoutCancelError(etRecipientName, tilRecipientName);

        // Backgrounds are cleared and the recipient, sender and message fields are disabled, so
        // the screen only displays values. etAmount and etCurrencyType are not disabled here, and
        // etRecipientEmail stays focusable.
        etAmount.setBackground(null);
        etCurrencyType.setBackground(null);
        etRecipientName.setBackground(null);
        etRecipientEmail.setBackground(null);
        etYourName.setBackground(null);
        etYourEmail.setBackground(null);
        etMsg.setBackground(null);
        etRecipientName.setEnabled(false);
        etRecipientEmail.setEnabled(false);
        etYourName.setEnabled(false);
        etYourEmail.setEnabled(false);
        etMsg.setEnabled(false);
        etRecipientName.setFocusable(false);
        etYourName.setFocusable(false);
        etYourEmail.setFocusable(false);
        etMsg.setFocusable(false);

        // The counter stays invisible even though restoreData later writes text into it through
        // setCountLength.
        tvCount.setVisibility(View.INVISIBLE);
        tvChangeCard.setVisibility(View.GONE);

        // Without a current gift the image view is neither resized nor loaded and keeps its layout
        // size.
        if (GiftUtil.currentGift != null) {
            // Width is 45% of the screen, truncated to int; for example a 1000 px screen gives 450
            // px, and the height comes from GiftUtil.calGiftImageLayoutHeight for that width.
            int width = (int) (GeneralUtils.screenWidth * 0.45f);
            int height = GiftUtil.calGiftImageLayoutHeight(width);

            ivImage.getLayoutParams().width = width;
            ivImage.getLayoutParams().height = height;
            GiftUtil.setDataTypeImageView(ivImage, getActivity(), GiftUtil.currentGift.getCardImage());
        }

        // Runs last so the disabled, backgroundless fields are already configured when values are
        // filled in.
        restoreData();
    }

    private void setCountLength(int len){
        // The 255 is a fixed label only and nothing here limits the length; a 42-character message
        // shows "42/255".
        tvCount.setText(len + "/255");
    }

    private void restoreData(){

        // With no giftSend, the text fields stay empty, the amount shows the formatted 0, and the
        // currency field is left unset.
        if(GiftUtil.giftSend != null){
            giftAmount = GiftUtil.giftSend.getAmount();
            currencyType = GiftUtil.giftSend.getCurrencyType();
            if (currencyType != null) {
                currencyType = GiftUtil.giftSend.getCurrencyType();
            }

            String msg = GiftUtil.giftSend.getMsg();

            // TextUtils.isEmpty treats null and "" alike, so a missing message leaves both etMsg
            // and the counter unchanged; the same rule applies to the name and email fields below.
            if(!TextUtils.isEmpty(msg)){
                etMsg.setText(msg);
                setCountLength(msg.length());
            }

            if (!TextUtils.isEmpty(GiftUtil.giftSend.getRecipientName())) {
                etRecipientName.setText(GiftUtil.giftSend.getRecipientName());
            }

            if (!TextUtils.isEmpty(GiftUtil.giftSend.getRecipientEmail())) {
                etRecipientEmail.setText(GiftUtil.giftSend.getRecipientEmail());
            }

            if (!TextUtils.isEmpty(GiftUtil.giftSend.getYourName())) {
                etYourName.setText(GiftUtil.giftSend.getYourName());
            }

            if (!TextUtils.isEmpty(GiftUtil.giftSend.getYourEmail())) {
                etYourEmail.setText(GiftUtil.giftSend.getYourEmail());
            }
        }

        setCurrencyTypeString();
        // Runs even when giftSend is null, so the amount field always receives a value formatted
        // by CardUtil.formatBalance.
        etAmount.setText(CardUtil.formatBalance(giftAmount, getContext()));
    }

    private void setCurrencyTypeString(){
        // Only HKD and MOP map to labels; any other non-null currency writes the empty string and
        // clears the field, while null skips setText entirely.
        String currencyTypeString = "";
        if (currencyType != null) {
            if (currencyType == GiftUtil.CurrencyType.HKD) {
                currencyTypeString = getString(R.string.gift_sent_hkd);
            }
            else if (currencyType == GiftUtil.CurrencyType.MOP) {
                currencyTypeString = getString(R.string.gift_sent_mop);
            }

            etCurrencyType.setText(currencyTypeString);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected String setButtonText() {

        String msg = "";

        // StarbucksApplication.IS_LOGIN is read each time this is called, and the same flag
        // decides the click path in setButtonListener.
        if(StarbucksApplication.IS_LOGIN){
            msg = getString(R.string.btn_confirm);
        }
        else{
            msg = getString(R.string.gift_summary_btn);
        }

        return msg;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {

                // Both analytics events fire before the branch, so logged-in and guest confirms
                // are recorded the same way.
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_GIFT, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CONFIRM);
                FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_CONFIRM);

                // Logged-in users continue in the gift bottom sheet, while guests go straight to
                // the card payment init request.
                if(StarbucksApplication.IS_LOGIN){
                    DialogUtil.showGiftBottomSheetFragment(getActivity());
                }
                else{
                    callEgiftCardInitApi();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // eGift
    private void callEgiftCardInitApi(){

        // With no network, the user sees a message and nothing else happens; no loading dialog is
        // shown.
        if(!NetUtil.checkNet(getActivity())) {
            showMessage(getString(R.string.no_network_msg));
            return;
        }

        // If either shared gift object is null, the method silently does nothing: no dialog,
        // request or message.
        if(GiftUtil.giftSend!=null && GiftUtil.currentGift!=null){

            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Payment Gateway");
            FAManager.sendScreenView(getActivity(), "Gift_Payment Gateway");

            ((MainActivity) getActivity()).showLoadingDialog(getActivity());

            // Built from giftSend and currentGift with payment type OtherCreditCard.
            // getCurrencyType() must be non-null, because toString() is called on it directly.
            RequestGiftInit request = new RequestGiftInit();
            request.setAmount(GiftUtil.giftSend.getAmount());
            request.setSenderEmail(GiftUtil.giftSend.getYourEmail());
            request.setCardId(GiftUtil.currentGift.getCardID());
            request.setPaymentType(GlobalClass.PaymentType.OtherCreditCard);
            request.setCurrency(GiftUtil.giftSend.getCurrencyType().toString());

            WebServiceModel.getInstance(getActivity()).requestGetGiftPaymentInitResult(request, new ResponseListener() {
                @Override
                public void response(BaseEvent event) {

                    // Skip if the fragment is no longer attached
                    if(getActivity() == null) return;

                    // Reached only while attached, so the casts to MainActivity in the handler
                    // have an activity to work with.
                    handleEgiftPaymentInitEvent(event);
                }
            });

        }
    }

    /**
     * The loading dialog is dismissed first, so it closes on both success and failure. The event
     * must be a CardPaymentInitEvent, otherwise the cast throws. On success the transaction ID
     * goes to callGiftPaymentProcessApi; otherwise the server message is shown.
     */
    private void handleEgiftPaymentInitEvent(BaseEvent event){

        ((MainActivity) getActivity()).dismissLoadingDialog();

        CardPaymentInitEvent cardPaymentInitEvent = (CardPaymentInitEvent) event;

        if (cardPaymentInitEvent != null) {

            if (cardPaymentInitEvent.isSuccess()) {

                String strTransactionId = cardPaymentInitEvent.getCardPaymentInitResult().getData().getTransactionID();
                LogUtil.info(TAG,"transactionId:" + strTransactionId);
                callGiftPaymentProcessApi(strTransactionId);
            }
            else {
                ((MainActivity) getActivity()).showMessage(cardPaymentInitEvent.getMessage());
            }
        }
    }

    /**
     * Runs 100 ms later on the application handler. This gives the dismissed init dialog time to
     * close before a new one opens. run() returns early if the fragment detaches within that
     * delay.
     */
    private void callGiftPaymentProcessApi(final String transactionId){

        StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() == null) return;
                ((MainActivity) getActivity()).showLoadingDialog(getActivity());

                // The shared gift objects are read again when run() executes, so they must still
                // be non-null after the delay, and any change made within those 100 ms is what
                // gets sent.
                RequestGiftPayment payment =  new RequestGiftPayment();
                payment.setCardId(GiftUtil.currentGift.getCardID());
                payment.setSenderEmail(GiftUtil.giftSend.getYourEmail());
                payment.setSenderName(GiftUtil.giftSend.getYourName());
                payment.setMessage(GiftUtil.giftSend.getMsg());
                payment.setRecipientEmail(GiftUtil.giftSend.getRecipientEmail());
                payment.setRecipientName(GiftUtil.giftSend.getRecipientName());
                // The transaction ID from the init response links this payment request to the
                // earlier init call.
                payment.setTransactionID(transactionId);
                // The category ID comes from the category selected on currentGift.
                payment.setCatId(GiftUtil.currentGift.getSelectedCatId());
                WebServiceModel.getInstance(getActivity()).requestGetGiftPaymentUrlResult(payment, new ResponseListener() {

                    @Override
                    public void response(BaseEvent event) {

                        // Skip if the fragment is no longer attached
                        if(getActivity() == null) return;

                        handleCardWebViewReloadEvent(event);

                    }
                });
            }
        }, 100);
    }

    /**
     * Unlike the init handler, this one dismisses the loading dialog only after showing the
     * payment web page dialog or the error message, in both branches.
     */
    private void handleCardWebViewReloadEvent(BaseEvent event){

        CardPaymentEvent cardPaymentEvent = (CardPaymentEvent) event;

        if (cardPaymentEvent != null) {
            if(cardPaymentEvent.isSuccess()){
                // The payment URL opens in a dialog whose listener receives the result item,
                // payment status and message, and forwards them to
                // GiftUtil.showGiftFromWebViewMsg.
                String paymentUrl = cardPaymentEvent.getCardPaymentResult().getData().getPaymentUrl();
                DialogUtil.showPayReloadPageDialog((BaseActivity) getActivity(), null, paymentUrl, new ReloadWebPageListener() {
                    @Override
                    public void getReloadResultItem(ReloadResultItem reloadResultItem, GlobalClass.PaymentStatus paymentStatus, String message) {

                        // Any exception thrown while showing the result is printed and swallowed,
                        // so it does not propagate out of the listener.
                        try{
                            GiftUtil.showGiftFromWebViewMsg((MainActivity) getActivity(), reloadResultItem, paymentStatus, message);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
            else{
                ((MainActivity) getActivity()).showMessage(cardPaymentEvent.getMessage());
            }

            ((MainActivity) getActivity()).dismissLoadingDialog();

        }
    }

}

/*
 * Collects the details of an eGift to send (amount, currency, recipient and sender names and
 * emails, and a message) and opens the summary screen once every field passes validation. The form
 * is mirrored into the shared GiftUtil.giftSend: getGiftSend takes a snapshot of the fields, the
 * recipient-picker, card-art, send and pause paths store that snapshot, and restoreData reloads it
 * on every onResume. Amount and currency are picked from list dialogs whose highlighted rows
 * follow the current choice. Back presses go through a listener registered in onResume to a cancel
 * dialog that clears the shared gift state when confirmed.
 */
package com.jaldara.revamp.ui.gift;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jaldara.revamp.item.GiftSend;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.CustomAmountListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.net.result.CustomerInfoResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.util.ArrayList;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class GiftSendFragment extends BaseFragment {



    private View topToolbar;
    private ImageView ivImage;
    private CustomTextView tvChangeCard;
    private CustomEditText etAmount;
    private TextInputLayout tilAmount;
    private CustomEditText etCurrencyType;
    private TextInputLayout tilCurrencyType;
    private CustomEditText etRecipientName;
    private TextInputLayout tilRecipientName;
    private CustomEditText etRecipientEmail;
    private TextInputLayout tilRecipientEmail;
    private View viewSelectContact;
    private CustomEditText etYourName;
    private TextInputLayout tilYourName;
    private CustomEditText etYourEmail;
    private TextInputLayout tilYourEmail;
    private CustomEditText etMsg;
    private TextInputLayout tilMsg;
    private CustomTextView tvCount;
    private CustomTextView tvSendGift;
    /**
     * Preset amounts offered in the amount dialog, in display order; the dialog adds a
     * custom-amount row after them, so that row's index equals the array length, 5.
     */
    private int[] giftAmountList = {50,100,300,500,1000};
    /**
     * Amount that getGiftSend stores. It is set from the preset array, the custom-amount callback
     * or restoreData, separately from the text shown in etAmount.
     */
    private double giftAmount = 0;
    private GiftUtil.CurrencyType currencyType;
    /**
     * Row highlighted in the amount dialog: 0 to 4 for a preset, 5 (the array length) for the
     * custom-amount row.
     */
    private int amountHighLightIndex = 0;

    /**
     * Row highlighted in the currency dialog, 0 for HKD and 1 for MOP, kept in step with
     * currencyType by setCurrencyTypeString.
     */
    private int currencyHighLightIndex = 0;

    /**
     * Error layouts in the same order as the edit texts listed in config, so one index picks a
     * matching field and layout.
     */
    private ArrayList<TextInputLayout> textInputLayoutList;
    private CollapsingToolbarLayout collapsingToolbarLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gift_sent, container, false);
        // findView must run before config, because config attaches listeners to the views it looks
        // up; field values are filled later by restoreData from onResume.
        findView(v);
        config();
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen views are sent once per fragment creation, not on each resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Send eGift");
        FAManager.sendScreenView(getActivity(), "Gift_Send eGift");
    }

    /**
     * Binds every view field from the inflated layout; every later method dereferences these
     * without a null check.
     */
    private void findView(View v){
        collapsingToolbarLayout = v.findViewById(R.id.ctb_sign_in);
        topToolbar = v.findViewById(R.id.tb_top);
        ivImage = v.findViewById(R.id.iv_image);
        tvChangeCard = v.findViewById(R.id.tv_change_card);
        etAmount = v.findViewById(R.id.et_amount);
        tilAmount = v.findViewById(R.id.til_amount);
        etCurrencyType = v.findViewById(R.id.et_current_type);
        tilCurrencyType = v.findViewById(R.id.til_current_type);
        etRecipientName = v.findViewById(R.id.et_recipient_name);
        tilRecipientName = v.findViewById(R.id.til_recipient_name);
        etRecipientEmail = v.findViewById(R.id.et_recipient_email);
        tilRecipientEmail = v.findViewById(R.id.til_recipient_email);
        viewSelectContact = v.findViewById(R.id.tv_select_contact);
        etYourName = v.findViewById(R.id.et_your_name);
        tilYourName = v.findViewById(R.id.til_your_name);
        etYourEmail = v.findViewById(R.id.et_your_email);
        tilYourEmail = v.findViewById(R.id.til_your_email);
        etMsg = v.findViewById(R.id.et_msg);
        tilMsg = v.findViewById(R.id.til_msg);
        tvCount = v.findViewById(R.id.tv_count);
        tvSendGift = v.findViewById(R.id.tv_send_gift);
    }

    private void config(){
        String title = getString(R.string.gift_sent_title);

        // The close icon calls the activity's back press, the same entry point as the system back
        // button.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), null, R.drawable.icon_close_brown, new TopBarListener() {
            @Override
            public void onClick() {
                getActivity().onBackPressed();
            }
        }, null, 0, null);
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout,title);
        // The card image is sized only when a gift design is selected: its width is 45% of the
        // screen width (1080 px gives 486), and GiftUtil derives the height from that width.
        if(GiftUtil.currentGift != null) {
            int width = (int) (GeneralUtils.screenWidth*0.45f);
            int height = GiftUtil.calGiftImageLayoutHeight(width);
            ivImage.getLayoutParams().width = width;
            ivImage.getLayoutParams().height = height;

            GiftUtil.setDataTypeImageView(ivImage,getActivity(), GiftUtil.currentGift.getCardImage());
        }

        etAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier amount error before the picker opens; the no-icon variant
                // matches how continueBtnClick sets the amount error.
                GlobalClass.textInputLayoutCancelErrorNoIcon(etAmount, tilAmount);
                final ArrayList<String> finalStringList = new ArrayList<>();
                // Each preset label is prefixed with the current currency, so this needs
                // currencyType to have been set by restoreData; the custom-amount label is added
                // last.
                for (int i =0 ; i< giftAmountList.length; i++){
                    finalStringList.add(currencyType.toString() + CardUtil.formatBalance(giftAmountList[i],getContext() ));
                }
                finalStringList.add(getString(R.string.custom_amount));

                DialogUtil.showListDialog((BaseActivity) getActivity(), null, finalStringList, amountHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked row's position arrives as the view tag, an index into
                        // finalStringList.
                        final int position =  (int) v.getTag();


                        // The last row (index 5 with five presets) opens the custom-amount dialog;
                        // the amount and highlight change only inside its callback, when it
                        // reports an amount.
                        if(position == finalStringList.size()-1){
                            DialogUtil.showCustomAmountBlurDialog((BaseActivity) getActivity(), "RELOAD",  currencyType.toString(),  0, new CustomAmountListener() {
                                @Override
                                public void amount(double amount) {
                                    etAmount.setText(CardUtil.formatBalance(amount,getContext()));
                                    giftAmount = (int)amount;
                                    amountHighLightIndex = position;
                                }
                            });
                        }else{
                            // A preset row maps straight back into giftAmountList, so position 2
                            // gives 300.
                            amountHighLightIndex = position;
                            etAmount.setText(CardUtil.formatBalance(giftAmountList[position],getContext()));
                            giftAmount = giftAmountList[position];
                        }
                    }
                });
            }
        });

        etCurrencyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalClass.textInputLayoutCancelErrorNoIcon(etCurrencyType, tilCurrencyType);
                ArrayList<String> list = new ArrayList<>();
                list.add(getString(R.string.gift_sent_hkd));
                list.add(getString(R.string.gift_sent_mop));
                DialogUtil.showListDialog((BaseActivity) getActivity(), null, list, currencyHighLightIndex, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tag 0 selects HKD and 1 selects MOP, matching the order in which the two
                        // labels were added; setCurrencyTypeString then rewrites the field text.
                        int index = (int) view.getTag();
                        currencyHighLightIndex = index;
                        if(index == 0){
                            currencyType = GiftUtil.CurrencyType.HKD;
                        }

                        if(index == 1){
                            currencyType =  GiftUtil.CurrencyType.MOP;
                        }

                        setCurrencyTypeString();
                    }
                });



            }
        });
        viewSelectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the form first lets restoreData refill it when the picker returns and
                // this screen resumes.
                GiftUtil.giftSend  = getGiftSend();
                GeneralUtils.closeKeyboard(getActivity());
                ((MainActivity)getActivity()).replaceFragmentNoBottomBar(new GiftSelectRecipientFragment());
            }
        });

        tvChangeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the confirm path of backAction, CAN_BACK is raised before going back.
                // changeCardMode is set and the form is saved, so restoreData can refill it the
                // next time this screen resumes, whether this instance or a new one.
                GlobalClass.CAN_BACK =true;
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_GIFT, GAEvent.ACTION_BUTTON, GAEvent.LABEL_CHANGE_CARD_ART);
                FAManager.sendEventItemName(FAEvent.EVENT_GIFT, FAEvent.LABEL_CHANGE_CARD_ART);
                GiftUtil.changeCardMode = true;
                GiftUtil.giftSend  = getGiftSend();
                getActivity().onBackPressed();
            }
        });

        tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueBtnClick();
            }
        });


        // The counter follows every change to the message, including text set by restoreData.
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCountLength(s.toString().length());
            }
        });


        final ArrayList<CustomEditText> editTextList = new ArrayList<>();
        editTextList.add(etRecipientName);
        editTextList.add(etRecipientEmail);
        editTextList.add(etYourName);
        editTextList.add(etYourEmail);

        textInputLayoutList = new ArrayList<>();
        textInputLayoutList.add(tilRecipientName);
        textInputLayoutList.add(tilRecipientEmail);
        textInputLayoutList.add(tilYourName);
        textInputLayoutList.add(tilYourEmail);



        // Each watcher clears its field's error as soon as the text changes; index is captured per
        // loop pass so the watcher picks the matching layout from textInputLayoutList.
        for(int i = 0; i < editTextList.size(); i++) {

            final CustomEditText editText = editTextList.get(i);
            final int index = i;
            editTextList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Recipient email uses the no-icon clear because continueBtnClick sets its
                    // errors with the no-icon variant; the other three fields use the icon
                    // variants for both setting and clearing.
                    if(editTextList.get(index) == etRecipientEmail){
                        GlobalClass.textInputLayoutCancelErrorNoIcon(editText, textInputLayoutList.get(index));
                    }else {
                        GlobalClass.textInputLayoutCancelError(editText, textInputLayoutList.get(index));
                    }
                }

            });
        }

    }

    private void setCountLength(int length){
        // Shows the message length against 255, so 12 characters gives "12/255"; only the label
        // changes here.
        tvCount.setText(length + "/255");
    }

    private void restoreData(){

        // A saved form takes priority over defaults, so returning from the recipient picker or the
        // card-art screen, or resuming after a pause, shows what was entered before.
        if(GiftUtil.giftSend != null) {
            giftAmount = GiftUtil.giftSend.getAmount();
            boolean isCustomAmount = true;
            // Finds the preset that matches the saved amount, so 300 gives index 2; no match
            // leaves isCustomAmount true.
            for (int i = 0; i < giftAmountList.length; i++) {
                if(giftAmountList[i] == giftAmount){
                    amountHighLightIndex = i;
                    isCustomAmount = false;
                }
            }

            // a custom amount highlights the trailing "custom amount" entry
            if(isCustomAmount){
                amountHighLightIndex = giftAmountList.length;
            }


            currencyType = GiftUtil.giftSend.getCurrencyType();

            String msg = GiftUtil.giftSend.getMsg();
            // An empty saved message leaves etMsg and the counter unchanged.
            if(!TextUtils.isEmpty(msg)) {
                etMsg.setText(msg);
                setCountLength(msg.length());
            }
            // Recipient fields are always overwritten, and blanked when the saved value is empty,
            // while sender fields are set only when the saved value has text.
            if(!TextUtils.isEmpty(GiftUtil.giftSend.getRecipientName())) {
                etRecipientName.setText(GiftUtil.giftSend.getRecipientName());
            }else{
                etRecipientName.setText("");
            }
            if(!TextUtils.isEmpty(GiftUtil.giftSend.getRecipientEmail())) {
                etRecipientEmail.setText(GiftUtil.giftSend.getRecipientEmail());
            }else{
                etRecipientEmail.setText("");
            }
            if(!TextUtils.isEmpty(GiftUtil.giftSend.getYourName())){
                etYourName.setText(GiftUtil.giftSend.getYourName());
            }

            if(!TextUtils.isEmpty(GiftUtil.giftSend.getYourEmail())){
                etYourEmail.setText(GiftUtil.giftSend.getYourEmail());
            }
        }else{
            // With no saved form, the amount starts at the first preset (50) in HKD, and the
            // sender fields are prefilled from stored customer info only when logged in.
            giftAmount = giftAmountList[0];
            currencyType = GiftUtil.CurrencyType.HKD;
            if(StarbucksApplication.IS_LOGIN){
                CustomerInfoResult customerInfo = SharedPreferencesUtils.getCustomerInfo(getContext());
                String email = customerInfo.getEmail();
                // The sender name is the first and last names joined by one space.
                String yourName = customerInfo.getFirstName() + " " + customerInfo.getLastName() ;
                if(!TextUtils.isEmpty(yourName)){
                    etYourName.setText(yourName);
                }

                if(!TextUtils.isEmpty(email)){
                    etYourEmail.setText(email);
                }
            }
        }

        // Runs on both branches, so the currency field, its dialog highlight and the amount text
        // all reflect the state just loaded.
        setCurrencyTypeString();
        etAmount.setText(CardUtil.formatBalance(giftAmount,getContext()));

    }

    private void setCurrencyTypeString(){
        String currencyTypeString = "";
        // A null currency leaves the field and highlight unchanged; a value other than HKD or MOP
        // sets the field to an empty string.
        if(currencyType != null) {
            if (currencyType == GiftUtil.CurrencyType.HKD) {
                currencyHighLightIndex = 0;
                currencyTypeString = getString(R.string.gift_sent_hkd);
            } else if (currencyType ==  GiftUtil.CurrencyType.MOP) {
                currencyHighLightIndex =1;
                currencyTypeString = getString(R.string.gift_sent_mop);
            }

            etCurrencyType.setText(currencyTypeString);
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // CAN_BACK is raised while this screen is not in front and lowered again in onResume.
        GlobalClass.CAN_BACK = true;
        GeneralUtils.closeKeyboard(getActivity());
        // A screen that is only paused (e.g. another app in front) keeps the form as it stands,
        // since onResume restores it; one that is leaving keeps what its path saved or cleared.
        if (!isRemoving()) {
            GiftUtil.giftSend = getGiftSend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lowered while this screen is in front, alongside the back listener registered below,
        // whose onBack calls backAction.
        GlobalClass.CAN_BACK = false;
        ((BaseActivity)getActivity()).setBackPressedListener(new BackPressedListener() {
            @Override
            public void onBack() {
                backAction();

            }
        });

        // Runs on every resume, not only the first one. Coming back from the recipient picker or
        // the card-art screen reloads the form from GiftUtil.giftSend, which those paths save
        // before they leave, and onPause saves it when the screen is only paused.
        restoreData();
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return new MainButtonListener() {
            @Override
            public void onButtonClick() {


            }
        };
    }

    @Override
    protected String setButtonText() {
        return "";
    }


    /**
     * Runs every check rather than stopping at the first, so every invalid field shows its error
     * at once. Each failing check sets the flag to false, because the assignment evaluates to
     * false whatever value it held.
     */
    public void continueBtnClick(){
        boolean isAllOK = true;

        // The format is checked on the trimmed text. An empty recipient email fails both this
        // check and the empty check below, which sets its message second.
        if(!GeneralUtils.checkEmail(etRecipientEmail.getText().toString().trim())){
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetErrorNoIcon(etRecipientEmail,tilRecipientEmail,null, getString(R.string.sign_in_email_error_msg) , getActivity());
        }


        if(!GeneralUtils.checkEmail(etYourEmail.getText().toString().trim())) {
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetError(etYourEmail, tilYourEmail, null, getString(R.string.sign_in_email_error_msg), getActivity());

        }

        // Empty-field errors pass the field label as the third argument and null as the message,
        // the reverse of the format errors above.
        if(TextUtils.isEmpty(etRecipientName.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetError(etRecipientName, tilRecipientName, getString(R.string.gift_sent_recipient_name), null, getActivity());
        }

        if(TextUtils.isEmpty(etRecipientEmail.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetErrorNoIcon(etRecipientEmail,tilRecipientEmail, getString(R.string.gift_sent_recipient_email), null, getActivity());
        }
        if(TextUtils.isEmpty(etYourEmail.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetError(etYourEmail,tilYourEmail, getString(R.string.gift_sent_your_email), null, getActivity());
        }
        if(TextUtils.isEmpty(etYourName.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            GlobalClass.textInputLayoutSetError(etYourName,tilYourName, getString(R.string.gift_sent_your_name), null, getActivity());
        }

        if(TextUtils.isEmpty(etAmount.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            // The %s placeholder in picker_error is replaced with the field name, so both pickers
            // share one message template.
            String error  = getString(R.string.picker_error).replace("%s", getString(R.string.gift_sent_amount));
            GlobalClass.textInputLayoutSetErrorNoIcon(etAmount, tilAmount, null, error, getActivity());
        }

        if(TextUtils.isEmpty(etCurrencyType.getText().toString())){
            isAllOK = !isAllOK && isAllOK;
            String error  = getString(R.string.picker_error).replace("%s", getString(R.string.gift_sent_currency));
            GlobalClass.textInputLayoutSetErrorNoIcon(etCurrencyType, tilCurrencyType, null, error, getActivity());
        }

        // Only a form that passed every check is saved to GiftUtil.giftSend before the summary
        // screen replaces this one.
        if(isAllOK){
            GiftUtil.giftSend  = getGiftSend();
            GeneralUtils.closeKeyboard(getActivity());

            LogUtil.info(TAG, "isAllOK");
            ((MainActivity)getActivity()).replaceFragmentNoBottomBar(new GiftSummaryFragment());
        }

    }

    private void backAction(){
        // The screen view is logged each time the cancel dialog is offered.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Gift_Confirm Cancel popup");
        FAManager.sendScreenView(getActivity(), "Gift_Confirm Cancel popup");
        final String title = getString(R.string.gift_sent_back_title);
        final String msg = getString(R.string.gift_sent_back);
        String left = getString(R.string.btn_no);
        String right = getString(R.string.btn_yes);

        // The left "No" button only records analytics and leaves the form and shared state as they
        // are.
        MessageDialogUtil.showTitleMessageTwoButtonDialog(getActivity(), title, msg, left, new MsgDialogBtnListener() {
            @Override
            public void onClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_CONFIRM_CANCEL, GAEvent.ACTION_BUTTON, GAEvent.LABEL_NO);
                FAManager.sendEventItemName(FAEvent.EVENT_CONFIRM_CANCEL, FAEvent.LABEL_NO);

            }
        }, right, new MsgDialogBtnListener() {
            @Override
            public void onClick() {
                GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_CONFIRM_CANCEL, GAEvent.ACTION_BUTTON, GAEvent.LABEL_YES);
                FAManager.sendEventItemName(FAEvent.EVENT_CONFIRM_CANCEL, FAEvent.LABEL_YES);
                // Confirming clears the selected design and the saved form, so the next gift
                // starts from defaults in restoreData; CAN_BACK is raised before the back press.
                GiftUtil.currentGift = null;
                GiftUtil.giftSend  = null;
                GlobalClass.CAN_BACK = true;
                getActivity().onBackPressed();
            }
        });
    }


    /**
     * Builds a new snapshot on each call from the current state: the amount comes from giftAmount
     * rather than the amount text, and the text fields are copied untrimmed.
     */
    public GiftSend getGiftSend(){
        GiftSend giftSend = new GiftSend();

        giftSend.setAmount(giftAmount);
        giftSend.setCurrencyType(currencyType);
        giftSend.setRecipientName(etRecipientName.getText().toString());
        giftSend.setRecipientEmail(etRecipientEmail.getText().toString());
        giftSend.setYourName(etYourName.getText().toString());
        giftSend.setYourEmail(etYourEmail.getText().toString());
        giftSend.setMsg(etMsg.getText().toString());

        return giftSend;
    }
}

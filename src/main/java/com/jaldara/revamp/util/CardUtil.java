/*
 * Card helpers for the pay screens: formatting balances and card numbers, loading card images,
 * refreshing the member card list from the server, and running the two-step card reload payment.
 * Server card lists pass through convertToDisplayCardList, which marks validity and stamps server
 * time on the same objects, before they are cached as JSON or handed to listeners and the card
 * dialog. The reload path runs callReloadFunction, handlePaymentInitEvent, callPaymentProcessApi
 * and handlePaymentProcessEvent in that order, each server reply driving the next call; the
 * transaction id saved on the ReloadItem in the second step becomes the order id in the last.
 */
package com.jaldara.revamp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jaldara.config.API;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.ReloadItem;
import com.jaldara.revamp.item.ReloadPaymentInit;
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.listener.AllCardListener;
import com.jaldara.revamp.listener.ReloadListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CardPaymentInitEvent;
import com.jaldara.revamp.net.result.CardBalanceResult;
import com.jaldara.revamp.net.result.CardListResult.CardObject;
import com.jaldara.revamp.net.result.CustomerInfoResult;

import java.util.ArrayList;
import java.util.HashMap;

public class CardUtil {

    public static String TAG = "CardUtil";
    /**
     * Placeholder drawable, created on first use by setCardImage and then reused for every later
     * load and as the loaded image's background.
     */
    public static Drawable cardDrawable;
    /**
     * Fallback image for offline or failed loads; created once and shared across all later calls.
     */
    public static Drawable defaultDrawable;
    public static int cardExpectedHeight = 320;
    public static int cardExpectedWidth = 515;

    /**
     * This method gets the card balance
     * 
     * @param cardInstance
     * @param context
     * @return the formated amount as required for display in screen
     */
    public static String getCardBalance(CardObject cardInstance, Context context) {
        String balance = "";
        // A currency of "---" marks a card without balance data and yields the no_amount string;
        // otherwise the currency is prefixed with no space, e.g. currency "ABC" and balance 10
        // give "ABC10.00", while a balance of -1 gives the currency followed by no_amount.
        if (cardInstance.getCurrency().equals("---")) {
            balance = context.getString(R.string.no_amount);
        } else {
            balance = cardInstance.getCurrency() + formatBalance(cardInstance.getBalance(), context);
        }
        return balance;
    }

    /**
     * To format balance with two decimal place and show the no_amount string while balance =-1
     *
     * @param balance
     * @param context
     * @return
     */
    public static String formatBalance(double balance, Context context) {
        String formattedBalance;

        // -1 is the sentinel for an unknown balance; any other value is rounded to two places in
        // the default locale, e.g. 5.5 becomes "5.50".
        if (balance == -1) {
            formattedBalance = context.getString(R.string.no_amount);
        } else {
            formattedBalance = String.format("%.2f", balance);
        }
        return formattedBalance;
    }

    public static void setCardImage(CardObject card, final ImageView imageView) {
        // Both drawables are loaded only once into the static fields and reused by later calls.
        if(defaultDrawable == null){
            defaultDrawable = (StarbucksApplication.getInstance().getResources().getDrawable(R.drawable.pay_card_default_img));
        }
        // With no network the fallback image is set at once and no load is started.
        if (!NetUtil.checkNet(StarbucksApplication.getInstance())) {
            LogUtil.info(TAG,"setCardImage:defaultDrawable");
            imageView.setImageDrawable(defaultDrawable);
        } else {
            LogUtil.info(TAG,"setCardImage:normal");
            if(cardDrawable == null){
                cardDrawable = (StarbucksApplication.getInstance().getResources().getDrawable(R.drawable.bg_card_rectangle));
            }
            // Results are disk-cached in both source and transformed form; the placeholder shows
            // while loading and the default drawable on error.
            Glide.with(StarbucksApplication.getInstance()).load(card.getCardImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(defaultDrawable)
                    .placeholder(cardDrawable)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            // Returning false lets Glide apply the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                String model,
                                Target<GlideDrawable> target,
                                boolean isFromMemoryCache,
                                boolean isFirstResource) {
                            if(cardDrawable == null){
                                cardDrawable = (StarbucksApplication.getInstance().getResources().getDrawable(R.drawable.bg_card_rectangle));
                            }
                            // The rectangle goes behind the loaded image as its background;
                            // returning false still lets Glide set the image into the view.
                            imageView.setBackground(cardDrawable);

                            return false;
                        }

                    })
                    .into(imageView);
        }
    }


    public static ArrayList<CardObject> convertToDisplayCardList(
            ArrayList<CardObject> cardList, String serverTime) {


            // Works in place and returns the same list it received. Status "Active" or
            // "Registered", in any letter case, marks a card valid, any other status invalid, and
            // a null status leaves the flag as it was; every card gets the server time. The list
            // must be non-null.
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).getStatus() != null) {
                    if (cardList.get(i).getStatus().equalsIgnoreCase("Active") || cardList.get(i).getStatus()
                            .equalsIgnoreCase("Registered")) {
                        cardList.get(i).setIsValid(true);
                    } else {
                        cardList.get(i).setIsValid(false);
                    }
                }
                cardList.get(i).setServerTime(serverTime);

            }




        return cardList;
    }

    public static ArrayList<CardObject> addBalanceToCardList(ArrayList<CardObject> cardList,
            CardBalanceResult cardBalanceResult,
            String memberCardNum, String serverTime) {

        // Every card whose name equals memberCardNum gets the result's currency, balance and
        // server time, so duplicate names are all updated; the input list itself is returned.
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).getCardName().equals(memberCardNum)) {
                cardList.get(i).setCurrency(cardBalanceResult.getData().getCurrency());
                cardList.get(i).setBalance(cardBalanceResult.getData().getBalance());
                cardList.get(i).setServerTime(serverTime);
            }
        }

        return cardList;
    }


    public static String spaceMemberNumber(String memberCardNumber){
        // Inserts a space every four characters counted from the right, so the first group takes
        // the remainder, e.g. "1234567890" becomes "12 3456 7890"; stopping at position 0 keeps a
        // leading space off when the length is a multiple of four, as "12345678" becomes "1234
        // 5678".
        StringBuilder newMemberCardNumber = new StringBuilder(memberCardNumber);
        int startPosition = newMemberCardNumber.length();
        while(true) {
            startPosition = startPosition - 4;
            if (startPosition > 0) {
                newMemberCardNumber.insert(startPosition, " ");
            } else {
                break;
            }
        }
        return newMemberCardNumber.toString();
    }

    public static void handleCardListEventForSave(BaseEvent event){
        // On success the Mol values in GlobalClass are refreshed, the cards are marked, and the
        // list is stored in shared preferences as Gson JSON; a failed event writes nothing, so the
        // stored list is unchanged.
        CardListEvent cardListEvent = (CardListEvent) event;
        if (cardListEvent != null) {
            ArrayList<CardObject> cardList = null;
            if(cardListEvent.isSuccess()) {
                String severTime = cardListEvent.getServerTime();

                // Update the MOL values in GlobalClass
                GlobalClass.updateMolValue(cardListEvent.getCardListResult());

                cardList = CardUtil.convertToDisplayCardList(
                                cardListEvent.getCardListResult().getCards(), severTime);

                if (cardList != null){
                    Gson gson = new Gson();
                    String cardInfoJson = gson.toJson(cardList);
                    SharedPreferencesUtils.setCardList(StarbucksApplication.getInstance(), cardInfoJson);
                }
            }
        }
    }

    /**
     * Joins the nickname, when present, with the bracketed digit group, e.g. nickname "Work" and
     * card name "1234567890123456" give "Work (9012) "; the trailing space comes from
     * getCard4Digit.
     */
    public static String getNickNameAnd4Digit(CardObject card){

        String digit4 =  getCard4Digit(card);
        String nickNameAndCardNumber;

        if (!TextUtils.isEmpty(card.getNickName())){
            nickNameAndCardNumber = card.getNickName() + " " + digit4;
        }else {
            nickNameAndCardNumber = digit4;
        }

        return nickNameAndCardNumber;
    }

    public static String getCard4Digit(CardObject card){

        // Takes the four characters before the last four, not the final four: for
        // "1234567890123456" that is indices 8 to 11, "9012". The card name needs at least eight
        // characters.
        return "(" + card.getCardName().substring(card.getCardName().length()-8, card.getCardName().length()-4) + ") ";

    }

    public static boolean checkCardIsHasCurrency(CardObject card){
        boolean isTrue = true;
        // Only the exact "---" marker counts as having no currency.
        if (card.getCurrency().equals("---")) {
            isTrue = false;
        }
        return isTrue;
    }


    /**
     * Server call to get all card's balance within an array list of card and show a dialog with updated data.
     *
     * @param cardList
     * @param activity
     * @param selectedIndex
     * @param allCardListener
     * @param listener
     */
    public static void getAllCardBalanceAndShowDialog(final ArrayList<CardObject> cardList, final BaseActivity activity, final int selectedIndex,
            final AllCardListener allCardListener, final SelectCardListener listener) {
        // The loading dialog is closed on both the success and failure paths below.
        activity.showLoadingDialog(activity);

        final int size = cardList.size();

        RequestCardList request = new RequestCardList();
        // Asks the server for every card with its balance, not only the cards in cardList.
        request.setGetAllBalance(true);
        WebServiceModel.getInstance(activity).requestMemberCardList(request, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                if (activity == null) {
                    return;
                }

                CardListEvent cardListEvent = (CardListEvent) event;

                // On failure the loading dialog is dismissed and the server message shown; neither
                // listener is called.
                if (cardListEvent.isSuccess()) {
                    if (cardListEvent != null) {
                        ArrayList<CardObject> allCardList = null;
                        if(cardListEvent.isSuccess()) {
                            GlobalClass.updateMolValue(cardListEvent.getCardListResult());

                            allCardList = CardUtil.convertToDisplayCardList(
                                            cardListEvent.getCardListResult().getCards(), cardListEvent.getServerTime());

                        }

                        activity.dismissLoadingDialog();

                        // The listener callback and the card dialog both depend on allCardListener
                        // being non-null; the loading dialog is dismissed either way.
                        if(allCardListener != null) {
                            // When no server list is available, the caller's own cardList goes to
                            // both the listener and the dialog.
                            if (allCardList == null){
                                allCardListener.getAllCardListWithBalance(cardList);
                                DialogUtil.showCardListDialog(activity, cardList, selectedIndex, listener);
                            }
                            else {

                                // Keeps only server cards whose name matches one in cardList, in
                                // the server's order; the inner break adds each server card at
                                // most once. The listener gets the full server list, while the
                                // dialog shows this filtered one with selectedIndex passed on
                                // unchanged.
                                ArrayList<CardObject> displayCardList = new ArrayList<>();
                                for (int i = 0; i < allCardList.size(); i++) {
                                    for (int j = 0; j < cardList.size(); j++) {
                                        if (allCardList.get(i).getCardName().equals(cardList.get(j).getCardName())) {
                                            displayCardList.add(allCardList.get(i));
                                            break;
                                        }
                                    }
                                }

                                allCardListener.getAllCardListWithBalance(allCardList);
                                DialogUtil.showCardListDialog(activity, displayCardList, selectedIndex, listener);
                            }
                        }
                    }

                } else {
                    activity.dismissLoadingDialog();
                    activity.showMessage(cardListEvent.getMessage());
                }
            }
        });
    }

    /**
     * Server call to get all card's balance within an array list of card but doesn't show a dialog with updated data.
     *
     * @param cardList
     * @param activity
     * @param allCardListener
     */
    public static void getAllCardBalanceAndNoDialog(final ArrayList<CardObject> cardList, final BaseActivity activity,
            final AllCardListener allCardListener) {
        activity.showLoadingDialog(activity);

        final int size = cardList.size();

        RequestCardList request = new RequestCardList();
        request.setGetAllBalance(true);
        WebServiceModel.getInstance(activity).requestMemberCardList(request, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {

                if (activity == null) {
                    return;
                }

                CardListEvent cardListEvent = (CardListEvent) event;

                // Same request and success handling as getAllCardBalanceAndShowDialog, but the
                // listener receives the whole server list unfiltered and no dialog is shown.
                if (cardListEvent.isSuccess()) {
                    if (cardListEvent != null) {
                        ArrayList<CardObject> allCardList = null;
                        if(cardListEvent.isSuccess()) {
                            GlobalClass.updateMolValue(cardListEvent.getCardListResult());

                            allCardList = CardUtil.convertToDisplayCardList(
                                            cardListEvent.getCardListResult().getCards(), cardListEvent.getServerTime());

                        }

                        // The loading dialog is closed before the listener callback runs.
                        activity.dismissLoadingDialog();
                        if(allCardListener != null) {
                            if (allCardList == null){
                                allCardListener.getAllCardListWithBalance(cardList);
                            }else {
                                allCardListener.getAllCardListWithBalance(allCardList);
                            }

                        }
                    }

                } else {
                    activity.dismissLoadingDialog();
                    activity.showMessage(cardListEvent.getMessage());
                }
            }
        });
    }

    public static String getCardNumberFourDigit(String cardNumber){
        String cardNumberFourDigit = "";
        try {
            // Same slice as getCard4Digit without brackets, e.g. "9012" for "1234567890123456"; a
            // null or shorter-than-eight number throws inside the try and leaves the empty result.
            cardNumberFourDigit = cardNumber.substring(cardNumber.length()-8, cardNumber.length()-4);
        } catch (Exception e){}

        return cardNumberFourDigit;
    }

    public static String replaceNoCurrencyBalance(String balance){

        // Strips each occurrence of the "---" no-currency marker and leaves the rest of the text
        // as it is.
        return balance.replace("---", "");
    }

    public static String formatBalanceWithOneDP(double balance, Context context) {
        String formattedBalance;

        // Same -1 sentinel as formatBalance but with one decimal place, e.g. 7.0 becomes "7.0".
        if (balance == -1) {
            formattedBalance = context.getString(R.string.no_amount);
        } else {
            formattedBalance = String.format("%.1f", balance);
        }
        return formattedBalance;
    }

    /**
     * Gives the same result as formatBalance.
     */
    public static String formatBalanceWithTwoDP(double balance, Context context) {
        String formattedBalance;

        if (balance == -1) {
            formattedBalance = context.getString(R.string.no_amount);
        } else {
            formattedBalance = String.format("%.2f", balance);
        }
        return formattedBalance;
    }

    public static void setCardGreyOut(final Context context, CardObject card, final ImageView cardImageView){

        // Loads into a custom target so the image can be recoloured before display: each callback
        // first lets the base target set its drawable, then replaces it with a bitmap passed
        // through changeBitmapColor with black.
        Glide.with(context)
                .load(card.getCardImage())
                .into(new GlideDrawableImageViewTarget(cardImageView) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        LogUtil.info("PayCardListPagerAdapter", "errorDrawable :onLoadFailed");

                        // On failure the bundled default card image is decoded and processed the
                        // same way, so the view still ends up with a recoloured card.
                        Bitmap drawable = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.pay_card_default_img);
                        Bitmap btGreyOut = GeneralUtils.changeBitmapColor(drawable, Color.BLACK, true);
                        cardImageView.setImageBitmap(btGreyOut);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                        super.onResourceReady(drawable, anim);
                        // The bitmap inside the loaded drawable is what gets recoloured.
                        Bitmap bitmap = ((GlideBitmapDrawable)drawable).getBitmap();
                        Bitmap btGreyOut = GeneralUtils.changeBitmapColor(bitmap, Color.BLACK, true);
                        cardImageView.setImageBitmap(btGreyOut);
                        LogUtil.info("PayCardListPagerAdapter", "errorDrawable :onResourceReady");
                    }
                });
    }

    public static void callReloadFunction(final MainActivity mainActivity, final ReloadItem reloadItem,
            final ReloadListener reloadListener) {
        // Step one of the reload chain: with no network the user gets a message and no request is
        // made.
        if (!NetUtil.checkNet(mainActivity)) {
            mainActivity.showMessage(mainActivity.getString(R.string.no_network_msg));
            return;
        }

        ReloadPaymentInit reloadPayment = new ReloadPaymentInit();
        reloadPayment.setCardNumber(reloadItem.getCardNumber());
        reloadPayment.setCurrency(reloadItem.getCurrency());
        reloadPayment.setReloadAmount(reloadItem.getReloadAmount());
        // The payment method and flow are fixed strings; card number, currency and amount come
        // from the ReloadItem.
        reloadPayment.setPaymentMethod("creditcard");
        reloadPayment.setPaymentFlow("MOLPay");
        mainActivity.showLoadingDialog(mainActivity);
        WebServiceModel.getInstance(mainActivity).requestCardPaymentInitResultContributors(reloadPayment, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (mainActivity == null) {return;}
                // The loading dialog is closed before the result is handled, because a successful
                // init shows a new one in callPaymentProcessApi.
                mainActivity.dismissLoadingDialog();
                handlePaymentInitEvent(mainActivity, event, reloadItem, reloadListener);
            }
        });

    }

    private static void handlePaymentInitEvent(final MainActivity mainActivity, BaseEvent event, final ReloadItem reloadItem,
            final ReloadListener reloadListener) {

        // On success the transaction id is stored on reloadItem before the process call, since
        // handlePaymentProcessEvent reads it back from there as the order id; a failed init only
        // shows the server message.
        CardPaymentInitEvent paymentInitEvent = (CardPaymentInitEvent) event;
        if (paymentInitEvent != null) {
            if (paymentInitEvent.isSuccess()) {
                // Keep the transaction id and continue with the payment process call
                String transactionId = paymentInitEvent.getCardPaymentInitResult().getData().getTransactionID();
                String serverTime = paymentInitEvent.getCardPaymentInitResult().getServerTime();
                LogUtil.info(TAG ,"handlePaymentInitEvent serverTime " + serverTime);
                LogUtil.info(TAG,"handlePaymentInitEvent transactionId " + transactionId);
                reloadItem.setTransactionId(transactionId);

                callPaymentProcessApi(mainActivity, transactionId, reloadItem, serverTime, reloadListener);

            } else {
                mainActivity.showMessage(paymentInitEvent.getMessage());
            }
        }
    }

    private static void callPaymentProcessApi(final MainActivity mainActivity, final String transactionId,
            final ReloadItem reloadItem, final String serverTime, final ReloadListener reloadListener) {
        // This second request has the same network guard as the first.
        if (!NetUtil.checkNet(mainActivity)) {
            mainActivity.showMessage(mainActivity.getString(R.string.no_network_msg));
            return;
        }
        mainActivity.showLoadingDialog(mainActivity);
        // The transaction id from the init step identifies the payment to process.
        WebServiceModel.getInstance(mainActivity).requestCardPaymentProcessResultContributor(transactionId, new ResponseListener() {
            @Override
            public void response(BaseEvent event) {
                if (mainActivity == null) {return;}
                mainActivity.dismissLoadingDialog();
                handlePaymentProcessEvent(mainActivity, event, reloadItem, transactionId, serverTime, reloadListener);
            }
        });

    }

    private static void handlePaymentProcessEvent(MainActivity mainActivity, BaseEvent event, ReloadItem reloadItem,
            String transactionId, String serverTime, ReloadListener reloadListener) {
        // A null event does nothing; a failed one shows its server message.
        if (event != null) {
            if (event.isSuccess()) {
                // Build the MOLPay parameters and hand them to the listener
                CustomerInfoResult customerInfoResult = SharedPreferencesUtils.getCustomerInfo(mainActivity);

                // Customer name, email and phone come from the customer info cached in shared
                // preferences; the card number is used as the bill description.
                HashMap<String,Object> molHashMap = new HashMap<>();
                molHashMap.put("ShowCCDetails", true);
                molHashMap.put("DefaultCountry", "Malaysia");

                String verficationKey = GlobalClass.getMolVerificationKey();
                String userName = GlobalClass.getMolUsername();
                String pswd = GlobalClass.getMolPassword();

                LogUtil.info(TAG,"handlePaymentProcessEvent userName " + userName);

                // All three credentials come from GlobalClass, filled by updateMolValue from a
                // card list response; if any is empty the user sees a message and the listener is
                // never called.
                if (TextUtils.isEmpty(verficationKey)|| TextUtils.isEmpty(userName) ||
                        TextUtils.isEmpty(pswd)){
                    mainActivity.showMessage("No Mol pay value");
                    return;
                }



                molHashMap.put("mp_dev_mode", false);
                molHashMap.put("mp_merchant_ID",API.MOL_MerchantID);
                molHashMap.put("mp_app_name",API.MOL_AppName);
                molHashMap.put("mp_verification_key",verficationKey);
                molHashMap.put("mp_username",userName);
                molHashMap.put("mp_password",pswd);

                // The order id is the transaction id saved in handlePaymentInitEvent, the same
                // value passed to the listener below.
                molHashMap.put("mp_order_ID",reloadItem.getTransactionId());
                molHashMap.put("mp_country","MY");
                molHashMap.put("mp_amount",reloadItem.getReloadAmount());
                molHashMap.put("mp_bill_name",customerInfoResult.getFirstName());
                molHashMap.put("mp_bill_email",customerInfoResult.getEmail());
                molHashMap.put("mp_bill_mobile",customerInfoResult.getPhone());
                molHashMap.put("mp_bill_description",reloadItem.getCardNumber());
                molHashMap.put("mp_currency","MYR");
                molHashMap.put("mp_channel","multi");
                molHashMap.put("mp_preferred_token","new");
                molHashMap.put("mp_editing_enabled",true);
                molHashMap.put("mp_is_escrow",false);

                // Only a non-null listener receives the server time, the transaction id and the
                // finished parameter map.
                if (reloadListener !=  null){
                    reloadListener.canCallReload(serverTime, transactionId, molHashMap);
                }

            } else {
                mainActivity.showMessage(event.getMessage());
            }
        }
    }
}

package com.jaldara.revamp.util;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.GiftSend;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.net.result.GiftCardListResult;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.ui.gift.GiftMainFragment;
import com.jaldara.revamp.ui.gift.GiftSendFragment;

/**
 * State of the gift being composed, shared by the gift screens, and the steps around choosing and
 * paying for it.
 */
public class GiftUtil {

    public enum CurrencyType {
        HKD, MOP
    }

    /** The card art chosen for the gift. */
    public static GiftCardListResult.GiftCardCategoryObject.GiftCardObject currentGift;

    /** The gift form as last saved by GiftSendFragment. */
    public static GiftSend giftSend;

    /**
     * Set when the sender leaves the form to pick another card art; the next card picked then
     * keeps the saved form instead of starting a new one.
     */
    public static boolean changeCardMode = false;

    public static void clearGiftData() {
        currentGift = null;
        giftSend = null;
        changeCardMode = false;
    }

    /**
     * Gift card art keeps a 515:320 width-to-height ratio.
     */
    public static int calGiftImageLayoutHeight(int width) {
        return (int) (width * ((double) 320 / 515));
    }

    public static void setDataTypeImageView(ImageView imageView, Context context, String imagePath) {
        Glide.with(context).load(imagePath).dontAnimate().into(imageView);
    }

    /**
     * A signed-in member goes on to the gift form with the card tapped; anyone else is asked to
     * sign in or join first.
     */
    public static void checkIsLoginShowPopUp(final MainActivity mainActivity, GiftCardListResult.GiftCardCategoryObject.GiftCardObject giftCard, String catId) {
        if (StarbucksApplication.IS_LOGIN) {
            if (!changeCardMode) {
                giftSend = null;
            }
            changeCardMode = false;
            giftCard.setSelectedCatId(catId);
            currentGift = giftCard;
            mainActivity.replaceFragmentNoBottomBar(new GiftSendFragment());
        } else {
            MessageDialogUtil.showTitleMessageTwoButtonDialog(mainActivity, mainActivity.getString(R.string.gift_sign_in_title),
                    mainActivity.getString(R.string.gift_sign_in_msg), mainActivity.getString(R.string.sign_in_join_now), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            Bundle bundle = new Bundle();
                            bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.GIFT.toString());
                            SignUpFragment signUpFragment = new SignUpFragment();
                            signUpFragment.setArguments(bundle);
                            mainActivity.replaceFragmentNoBottomBar(signUpFragment);
                        }
                    }, mainActivity.getString(R.string.home_sign_in), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            goSignInPage(mainActivity);
                        }
                    });
        }
    }

    public static void goSignInPage(MainActivity mainActivity) {
        Bundle bundle = new Bundle();
        bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.GIFT.toString());
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setArguments(bundle);
        mainActivity.replaceFragmentNoBottomBar(signInFragment);
    }

    /**
     * Closes the payment sheet, forgets the sent gift and shows the gift home with the
     * confirmation for the recipient.
     */
    public static void buyGiftSuccess(MainActivity mainActivity) {
        DialogUtil.clearAllDialog();
        String recipientName = giftSend.getRecipientName();
        clearGiftData();

        Bundle bundle = new Bundle();
        bundle.putString("RecipientName", recipientName);
        GiftMainFragment giftMainFragment = new GiftMainFragment();
        giftMainFragment.setArguments(bundle);
        mainActivity.addFragmentToTopShowBottomBar(giftMainFragment);
    }

    /**
     * Closes the payment sheet and keeps the gift, so the sender can pay again from the summary.
     */
    public static void buyGiftFail(MainActivity mainActivity) {
        DialogUtil.clearAllDialog();
    }

    /**
     * Result of a payment page: success completes the gift; a failure is told to the user, and the
     * payment sheet closes when the message is dismissed.
     */
    public static void showGiftFromWebViewMsg(final MainActivity mainActivity, ReloadResultItem reloadResultItem, GlobalClass.PaymentStatus paymentStatus, String returnCode) {
        LogUtil.info("GiftUtil", "showGiftFromWebViewMsg " + paymentStatus + " " + returnCode);
        if (paymentStatus == GlobalClass.PaymentStatus.SUCCESS) {
            buyGiftSuccess(mainActivity);
        } else {
            MessageDialogUtil.showMessageOneButtonDialog(mainActivity, mainActivity.getString(R.string.gift_payment_fail),
                    mainActivity.getString(R.string.btn_ok), new MsgDialogBtnListener() {
                        @Override
                        public void onClick() {
                            buyGiftFail(mainActivity);
                        }
                    });
        }
    }
}

/*
 * Builds, configures and shows the app's dialog fragments through static helpers, each taking the
 * host activity plus the values and listeners its dialog needs. Each helper opens a fresh
 * FragmentTransaction on the activity's support FragmentManager and passes data through setters;
 * the passcode dialog also gets an arguments Bundle. Each then calls show with the shared tag
 * "dialog", which adds the fragment and commits. The pay reload, transfer, edit auto-reload and
 * gift flows also record their dialogs in the static dialogFragmentList. The first step of each
 * flow clears the list and the confirm steps append to it, so clearAllDialog can dismiss the whole
 * chain at once.
 */
package com.jaldara.revamp.util;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.AutoReloadWebPageListener;
import com.jaldara.revamp.listener.CustomAmountListener;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.ForgotPasscodeDialogBtnListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.NickNameDialogBtnListener;
import com.jaldara.revamp.listener.PayBottomListener;
import com.jaldara.revamp.listener.PayDialogDismissListener;
import com.jaldara.revamp.listener.PayTransferListener;
import com.jaldara.revamp.listener.ReloadWebPageListener;
import com.jaldara.revamp.listener.SelectCardListener;
import com.jaldara.revamp.net.result.CardAutoReloadResult;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CreditCardListResult;
import com.jaldara.revamp.net.result.MyRewardsResult;
import com.jaldara.revamp.ui.MPGSWebViewBottomSheetDialog;
import com.jaldara.revamp.ui.dialog.CardListDialog;
import com.jaldara.revamp.ui.dialog.ForgotPasscodeDialog;
import com.jaldara.revamp.ui.dialog.ListSelectorDialog;
import com.jaldara.revamp.ui.dialog.NickNameDialog;
import com.jaldara.revamp.ui.dialog.OrderShopConfirmDialog;
import com.jaldara.revamp.ui.dialog.RewardListDialog;
import com.jaldara.revamp.ui.dialog.ShareDialog;
import com.jaldara.revamp.ui.dialog.StoreLocationDialog;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomAmountBlurDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.StoreFilterDialogFragment;
import com.jaldara.revamp.ui.dialog.bottomSheet.ListSelectorBottomSheetDialog;
import com.jaldara.revamp.ui.dialog.bottomSheet.OneCardBottomSheetDialog;
import com.jaldara.revamp.ui.gift.GiftPaymentBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayAutoReloadBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayAutoReloadWebViewDialogFragment;
import com.jaldara.revamp.ui.pay.PayBottomSheetDialog;
import com.jaldara.revamp.ui.pay.PayEditAutoReloadBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayEditAutoReloadConfirmBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayOffAutoReloadBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayReloadBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayReloadConfirmBottomSheetFragment;
import com.jaldara.revamp.ui.pay.PayReloadWebViewDialogFragment;
import com.jaldara.revamp.ui.pay.PayTransferBottomConfirmSheetFragment;
import com.jaldara.revamp.ui.pay.PayTransferBottomSheetFragment;
import com.jaldara.revamp.ui.setting.LanguageSelectDialog;
import com.jaldara.revamp.ui.setting.PasscodeOptionSelectDialog;

import java.util.ArrayList;

/**
 * Holds no instance state; every member is static, so the two lists are shared by every caller in
 * the process.
 */
public class DialogUtil {

    private static String TAG = "DialogUtil";
    /**
     * Dialogs of the current pay or gift flow, in the order they were shown. The reload, transfer,
     * edit auto-reload and gift entry helpers clear it before adding their dialog, and the reload,
     * transfer and edit auto-reload confirm helpers append without clearing. Within this class,
     * entries leave the list only through clearAllDialog or an entry helper's clear().
     */
    public static ArrayList<DialogFragment> dialogFragmentList = new ArrayList<>();
    /**
     * No method in this class adds to this list; clearAllMopDialog only reads it.
     */
    public static ArrayList<DialogFragment> mopDialogFragmentList = new ArrayList<>();

    /**
     * Dismisses every dialog in dialogFragmentList that is still added, then empties the list. A
     * second call does nothing, and an empty list does nothing. Null entries are skipped.
     */
    public static void clearAllDialog(){
        for (int i=0; i<dialogFragmentList.size(); i++){
            // isAdded skips dialogs that are already dismissed or were never attached, so dismiss
            // is only called on fragments the FragmentManager still holds.
            if(dialogFragmentList.get(i) != null && dialogFragmentList.get(i).isAdded()){
                dialogFragmentList.get(i).dismiss();
            }
        }
        dialogFragmentList.clear();
    }

    /**
     * Dismisses each non-null entry of mopDialogFragmentList. Unlike clearAllDialog, it does not
     * check isAdded and does not empty the list, so the entries stay in place after the call.
     */
    public static void clearAllMopDialog(){
        for (int i=0; i<mopDialogFragmentList.size(); i++){
            if(mopDialogFragmentList.get(i) != null){
                mopDialogFragmentList.get(i).dismiss();
            }
        }
    }

    /**
     * Shows a ListSelectorDialog built from the given strings, passing highLightIndex and the
     * click listener through setters. Nothing is returned or tracked, so the caller gets no handle
     * to dismiss it from here.
     */
    public static void showListDialog(BaseActivity act, String title, ArrayList<String> string, int highLightIndex, View.OnClickListener onClickListener){
        // show(ft, tag) adds the fragment under the tag and commits ft, so each helper needs its
        // own new transaction and ft is not used again afterwards.
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ListSelectorDialog listSelectorDialog = new ListSelectorDialog();
        listSelectorDialog.setTitleStr(title);
        listSelectorDialog.setStringList(string);
        listSelectorDialog.setHighLightIndex(highLightIndex);
        listSelectorDialog.setOnClickListener(onClickListener);
        // All helpers use the same tag "dialog", so a lookup by tag cannot tell apart several
        // dialogs shown together.
        listSelectorDialog.show(ft, "dialog");
    }

    /**
     * Same setup as showListDialog without the highlight index, but shown as a bottom sheet with
     * setCancelable(true), so a back press can cancel it. isSelectedItemDismissDialog is passed
     * through to the sheet unchanged. The instance is returned so the caller can dismiss or update
     * it later.
     */
    public static ListSelectorBottomSheetDialog showBottomSheetListDialog(BaseActivity act, String title, ArrayList<String> string
            , View.OnClickListener onClickListener, boolean isSelectedItemDismissDialog){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ListSelectorBottomSheetDialog listSelectorDialog = new ListSelectorBottomSheetDialog();
        listSelectorDialog.setTitleStr(title);
        listSelectorDialog.setStringList(string);
        listSelectorDialog.setOnClickListener(onClickListener);
        listSelectorDialog.setCancelable(true);
        listSelectorDialog.setSelectedItemDismissDialog(isSelectedItemDismissDialog);
        listSelectorDialog.show(ft, "dialog");
        return listSelectorDialog;
    }

    /**
     * Variant of the bottom-sheet list with setCancelable(false), so a back press or outside tap
     * does not cancel it. dialogDismissListener is handed to the sheet, which gives the caller a
     * hook for when it closes.
     */
    public static ListSelectorBottomSheetDialog showBottomSheetListNotCancelableDialog(BaseActivity act, String title, ArrayList<String> string
            , View.OnClickListener onClickListener, boolean isSelectedItemDismissDialog, DialogDismissListener dialogDismissListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ListSelectorBottomSheetDialog listSelectorDialog = new ListSelectorBottomSheetDialog();
        listSelectorDialog.setTitleStr(title);
        listSelectorDialog.setStringList(string);
        listSelectorDialog.setOnClickListener(onClickListener);
        listSelectorDialog.setCancelable(false);
        listSelectorDialog.setSelectedItemDismissDialog(isSelectedItemDismissDialog);
        listSelectorDialog.setDismissListener(dialogDismissListener);
        listSelectorDialog.show(ft, "dialog");
        return listSelectorDialog;
    }

    /**
     * Passes the card list, highlight index and SelectCardListener to a CardListDialog and shows
     * it. There is no return value, so this dialog cannot be dismissed by the caller through a
     * returned handle.
     */
    public static void showCardListDialog(BaseActivity act, ArrayList<CardListResult.CardObject> cardList, int cardHighLightIndex, SelectCardListener selectCardListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        CardListDialog cardListDialog = new CardListDialog();
        cardListDialog.setCardList(cardList);
        cardListDialog.setSelectCardListener(selectCardListener);
        cardListDialog.setCardHighLigtIndex(cardHighLightIndex);
        cardListDialog.show(ft, "dialog");
    }

    public static void showStoreLocationDialog(BaseActivity act, MsgDialogBtnListener leftBtnListener, MsgDialogBtnListener rightBtnListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        StoreLocationDialog storeLocationDialog = new StoreLocationDialog();
        storeLocationDialog.setLeftButtonListener(leftBtnListener);
        storeLocationDialog.setRightButtonListener(rightBtnListener);
        storeLocationDialog.show(ft, "dialog");
    }

    public static void showShareDialog(BaseActivity act, String msgStr, MsgDialogBtnListener facebookListener, MsgDialogBtnListener mailListener, MsgDialogBtnListener whatsappListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setMessageString(msgStr);
        shareDialog.setFacebookListener(facebookListener);
        shareDialog.setMailListener(mailListener);
        shareDialog.setWhatsappListener(whatsappListener);
        shareDialog.show(ft, "dialog");
    }

    /**
     * Title, description and button label are plain strings here, unlike the int-based
     * PayBottomSheetDialog overload further down. The dialog is returned but not tracked in
     * dialogFragmentList.
     */
    public static OneCardBottomSheetDialog showBottomSheetOneCardDialog(BaseActivity act, ArrayList<CardListResult.CardObject> cardList, String title, String desc, String buttonName, SelectCardListener selectCardListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        OneCardBottomSheetDialog dialog = new OneCardBottomSheetDialog();
        dialog.setTitleStr(title);
        dialog.setDescStr(desc);
        dialog.setSelectCardListener(selectCardListener);
        dialog.setCardList(cardList);
        dialog.setButtonStr(buttonName);
        dialog.show(ft, "dialog");
        return dialog;
    }

    /**
     * length, hint and the initial editText value are passed to the dialog's edit field setters.
     * The left button takes a plain MsgDialogBtnListener, while the right button takes a
     * NickNameDialogBtnListener.
     */
    public static NickNameDialog showNickNameDialog(BaseActivity act, String title, String msg, int length, String hint, String editText,
                                                    String leftBtnName, MsgDialogBtnListener leftBtnListener, String rightBtnName, NickNameDialogBtnListener rightBtnListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        NickNameDialog dialog = new NickNameDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setLeftBtnStr(leftBtnName);
        dialog.setLeftButtonListener(leftBtnListener);
        dialog.setRightBtnStr(rightBtnName);
        dialog.setNickNameDialogBtnListener(rightBtnListener);
        dialog.setEditTextHint(hint);
        dialog.setEditTextStr(editText);
        dialog.setLength(length);
        dialog.show(ft, "dialog");
        return dialog;
    }

    /**
     * Same shape as showNickNameDialog minus the length argument; the right button uses a
     * ForgotPasscodeDialogBtnListener.
     */
    public static ForgotPasscodeDialog showForgotPasscodeDialog(BaseActivity act, String title, String msg, String hint, String editText,
                                                                String leftBtnName, MsgDialogBtnListener leftBtnListener, String rightBtnName, ForgotPasscodeDialogBtnListener rightBtnListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        ForgotPasscodeDialog dialog = new ForgotPasscodeDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setLeftBtnStr(leftBtnName);
        dialog.setLeftButtonListener(leftBtnListener);
        dialog.setRightBtnStr(rightBtnName);
        dialog.setForgotPasscodeDialogBtnListener(rightBtnListener);
        dialog.setEditTextHint(hint);
        dialog.setEditTextStr(editText);
        dialog.show(ft, "dialog");
        return dialog;
    }

    public static OrderShopConfirmDialog showOrderShopConfirmDialog(BaseActivity act, MsgDialogBtnListener leftBtnListener, DialogDismissListener dialogDismissListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        OrderShopConfirmDialog dialog = new OrderShopConfirmDialog();
        dialog.setLeftButtonListener(leftBtnListener);
        dialog.setDialogDismissListener(dialogDismissListener);
        dialog.show(ft, "dialog");
        return dialog;
    }

    /**
     * The passcode type goes into the arguments Bundle under the key "Type" as a Serializable. The
     * framework restores fragment arguments when the fragment is recreated, while the listener is
     * only passed by setter.
     */
    public static void showCustomPasscodeBlurDialog(BaseActivity act, GlobalClass.PassCodeType type, CustomPasscodeBlurDialogFragment.PassCodePageListener listener){
        Bundle bundle = new Bundle();
        bundle.putSerializable("Type", type);
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        CustomPasscodeBlurDialogFragment customPasscodeBlurDialogFragment = new CustomPasscodeBlurDialogFragment();
        customPasscodeBlurDialogFragment.setArguments(bundle);
        customPasscodeBlurDialogFragment.setPassCodePageListener(listener);
        customPasscodeBlurDialogFragment.show(ft, "dialog");
    }

    public static void showStoreFilterBlurDialog(BaseActivity act, StoreFilterDialogFragment.UpdateFilterListener listener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        StoreFilterDialogFragment storeFilterDialogFragment = new StoreFilterDialogFragment();
        storeFilterDialogFragment.setUpdateFilterListener(listener);
        storeFilterDialogFragment.show(ft, "dialog");
    }

    /**
     * title is handed to setFromWhere rather than to a title setter. The Bundle set as arguments
     * is empty, so currency, balance and listener reach the dialog only through setters.
     */
    public static void showCustomAmountBlurDialog(BaseActivity act, String title, String curreny, double currentBalance, CustomAmountListener listener){
        Bundle bundle = new Bundle();
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        CustomAmountBlurDialogFragment blurDialog = new CustomAmountBlurDialogFragment();
        blurDialog.setFromWhere(title);
        blurDialog.setCustomAmountListener(listener);
        blurDialog.setCurrency(curreny);
        blurDialog.setCurrentBalance(currentBalance);
        blurDialog.setArguments(bundle);
        blurDialog.show(ft, "dialog");
    }

    // ================================================================================================================
    // ********************************************** Pay Dialog **********************************************
    // ================================================================================================================


    public static PayReloadBottomSheetFragment showReloadBottomSheetDialog(BaseActivity act, CardListResult.CardObject selectedCard
            , boolean isOneCardOnly, PayDialogDismissListener payDialogDismissListener){
        // Starts a new reload flow. Earlier entries are dropped from the list without being
        // dismissed, so from here the list tracks only this flow.
        dialogFragmentList.clear();

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayReloadBottomSheetFragment dialog = new PayReloadBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.setPayDialogDismissListener(payDialogDismissListener);
        dialog.show(ft, "dialog");
        dialog.setOnlyOneCard(isOneCardOnly);
        // Recorded after show so that clearAllDialog can close this sheet together with any reload
        // confirm sheet appended later.
        dialogFragmentList.add(dialog);
        return dialog;
    }

    /**
     * Confirm step of the reload flow, taking reloadAmount as an int plus both the selected card
     * and the chosen credit card. It appends without clearing, so the preceding reload sheet stays
     * tracked and clearAllDialog closes both.
     */
    public static PayReloadConfirmBottomSheetFragment showReloadConfirmBottomSheetDialog(BaseActivity act, int reloadAmount
            , CreditCardListResult.CreditCard selectCreditCard, CardListResult.CardObject selectedCard, PayDialogDismissListener payDialogDismissListener){

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayReloadConfirmBottomSheetFragment dialog = new PayReloadConfirmBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.setSelectCreditCard(selectCreditCard);
        dialog.setReloadAmount(reloadAmount);
        dialog.setPayDialogDismissListener(payDialogDismissListener);
        dialog.show(ft, "dialog");
        dialogFragmentList.add(dialog);
        return dialog;
    }


    /**
     * Opens the reload web page at url and is not added to dialogFragmentList. clearAllDialog
     * therefore leaves it open, and the returned instance is the caller's only handle to it.
     */
    public static PayReloadWebViewDialogFragment showPayReloadPageDialog(BaseActivity act, ReloadResultItem reloadResultItem, String url, ReloadWebPageListener reloadWebPageListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayReloadWebViewDialogFragment dialog = new PayReloadWebViewDialogFragment();
        dialog.setReloadResultItem(reloadResultItem);
        dialog.setUrl(url);
        dialog.setReloadWebPageListener(reloadWebPageListener);
        dialog.show(ft, "dialog");

        return dialog;
    }

    /**
     * Works like showPayReloadPageDialog but hands over raw HTML content instead of a URL. It is
     * also left out of dialogFragmentList.
     */
    public static MPGSWebViewBottomSheetDialog showMPGSWebViewDialog(BaseActivity act, ReloadResultItem reloadResultItem, String htmlContent, ReloadWebPageListener reloadWebPageListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        MPGSWebViewBottomSheetDialog dialog = new MPGSWebViewBottomSheetDialog();
        dialog.setReloadResultItem(reloadResultItem);
        dialog.setHtmlContent(htmlContent);
        dialog.setReloadWebPageListener(reloadWebPageListener);
        dialog.show(ft, "dialog");
        return dialog;
    }

    public static PayTransferBottomSheetFragment showTransferBottomSheetDialog(BaseActivity act, ArrayList<CardListResult.CardObject> toCardList
            , CardListResult.CardObject fromCard, PayTransferListener payTransferListener){
        // Entry step of the transfer flow; like the reload entry, it clears the list before
        // tracking this sheet.
        dialogFragmentList.clear();

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayTransferBottomSheetFragment dialog = new PayTransferBottomSheetFragment();
        dialog.setFromCard(fromCard);
        dialog.setToCardList(toCardList);
        dialog.setPayTransferListener(payTransferListener);
        dialog.show(ft, "dialog");
        dialogFragmentList.add(dialog);
        return dialog;
    }


    /**
     * Confirm step of the transfer flow; transferAmount is a double, unlike the int reload amount.
     * Appended without clearing, so the transfer sheet and this one are dismissed together by
     * clearAllDialog.
     */
    public static PayTransferBottomConfirmSheetFragment showTransferConfirmBottomSheetDialog(BaseActivity act, CardListResult.CardObject fromCard
            , CardListResult.CardObject toCard, double transferAmount, PayTransferListener payTransferListener){

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayTransferBottomConfirmSheetFragment dialog = new PayTransferBottomConfirmSheetFragment();
        dialog.setFromCard(fromCard);
        dialog.setToCard(toCard);
        dialog.setTransferAmount(transferAmount);
        dialog.show(ft, "dialog");
        dialog.setPayTransferListener(payTransferListener);
        dialogFragmentList.add(dialog);
        return dialog;
    }

    /**
     * Overload of showTransferBottomSheetDialog, told apart by its int title, desc and btnName and
     * its PayBottomListener. It shows a PayBottomSheetDialog and, unlike the other overload,
     * leaves dialogFragmentList unchanged.
     */
    public static PayBottomSheetDialog showTransferBottomSheetDialog(BaseActivity act, ArrayList<CardListResult.CardObject> toCardList
            , CardListResult.CardObject fromCard, int title, int desc, int btnName, PayBottomListener payTransferListener){

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayBottomSheetDialog dialog = new PayBottomSheetDialog();
        dialog.setTitle(title);
        dialog.setDesc(desc);
        dialog.setBtnName(btnName);
        dialog.setFromCard(fromCard);
        dialog.setToCardList(toCardList);
        dialog.setPayBottomListener(payTransferListener);
        dialog.show(ft, "dialog");
        return dialog;
    }

    /**
     * Not tracked in dialogFragmentList, so the returned instance is the only handle for
     * dismissing it.
     */
    public static PayAutoReloadBottomSheetFragment showAutoReloadBottomSheetDialog(BaseActivity act, CardListResult.CardObject selectedCard, PayDialogDismissListener payDialogDismissListener){

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayAutoReloadBottomSheetFragment dialog = new PayAutoReloadBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.setPayDialogDismissListener(payDialogDismissListener);

        dialog.show(ft, "dialog");
        return dialog;
    }

    public static PayAutoReloadWebViewDialogFragment showAutoPayReloadPageDialog(BaseActivity act, String url, AutoReloadWebPageListener autoReloadWebPageListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayAutoReloadWebViewDialogFragment dialog = new PayAutoReloadWebViewDialogFragment();
        dialog.setAutoReloadWebPageListener(autoReloadWebPageListener);
        dialog.setUrl(url);
        dialog.show(ft, "dialog");
        return dialog;
    }

    public static PayEditAutoReloadBottomSheetFragment showEditAutoReloadBottomSheetDialog(BaseActivity act, CardListResult.CardObject selectedCard, CardAutoReloadResult.CardAutoReload cardAutoReload, PayDialogDismissListener payDialogDismissListener){
        // Entry step of the edit auto-reload flow: clears the list, then tracks this sheet, which
        // also receives cardAutoReload.
        dialogFragmentList.clear();

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayEditAutoReloadBottomSheetFragment dialog = new PayEditAutoReloadBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.setPayDialogDismissListener(payDialogDismissListener);
        dialog.setCardAutoReload(cardAutoReload);

        dialog.show(ft, "dialog");
        dialogFragmentList.add(dialog);
        return dialog;
    }

    /**
     * Confirm step of the edit flow; belowAmount and reloadAmount are ints passed to the
     * balance-below and reload setters. Appended without clearing, so clearAllDialog closes the
     * edit sheet and this one together.
     */
    public static PayEditAutoReloadConfirmBottomSheetFragment showEditAutoReloadConfirmBottomSheetDialog(BaseActivity act, CardListResult.CardObject selectedCard
            , CardAutoReloadResult.CardAutoReload cardAutoReload, int belowAmount, int reloadAmount, PayDialogDismissListener payDialogDismissListener){

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayEditAutoReloadConfirmBottomSheetFragment dialog = new PayEditAutoReloadConfirmBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.setCardAutoReload(cardAutoReload);
        dialog.setBalanceBelowAmount(belowAmount);
        dialog.setBalanceReloadAmount(reloadAmount);
        dialog.setPayDialogDismissListener(payDialogDismissListener);

        dialog.show(ft, "dialog");
        dialogFragmentList.add(dialog);
        return dialog;
    }

    /**
     * Takes only the card and sets no listener; the sheet is not tracked in dialogFragmentList.
     */
    public static PayOffAutoReloadBottomSheetFragment showOffAutoReloadBottomSheetDialog(BaseActivity act, CardListResult.CardObject selectedCard){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PayOffAutoReloadBottomSheetFragment dialog = new PayOffAutoReloadBottomSheetFragment();
        dialog.setSelectedCard(selectedCard);
        dialog.show(ft, "dialog");
        return dialog;
    }

    // ================================================================================================================
    // ********************************************** Setting Dialog **********************************************
    // ================================================================================================================

    public static LanguageSelectDialog showLanguageSelectDialog(BaseActivity act, LanguageSelectDialog.LanguageChangeListener languageChangeListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        LanguageSelectDialog languageSelectDialog = new LanguageSelectDialog();
        languageSelectDialog.setLanguageChangeListener(languageChangeListener);
        languageSelectDialog.show(ft, "dialog");
        return languageSelectDialog;
    }

    public static PasscodeOptionSelectDialog showPasscodeOptionSelectDialog(BaseActivity act, PasscodeOptionSelectDialog.PasscodeOptionSelectListener passcodeOptionSelectListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        PasscodeOptionSelectDialog passcodeOptionSelectDialog = new PasscodeOptionSelectDialog();
        passcodeOptionSelectDialog.setPasscodeOptionSelectListener(passcodeOptionSelectListener);
        passcodeOptionSelectDialog.show(ft, "dialog");
        return passcodeOptionSelectDialog;
    }

    /**
     * Accepts any FragmentActivity rather than BaseActivity, since it only calls
     * getSupportFragmentManager, which FragmentActivity provides.
     */
    public static void showRewardListDialog(FragmentActivity act, ArrayList<MyRewardsResult.MyRewardsObject> activeList, MsgDialogBtnListener msgDialogBtnListener){
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        RewardListDialog rewardListDialog = new RewardListDialog();
        rewardListDialog.setRewardActiveList(activeList);
        rewardListDialog.setRightButtonListener(msgDialogBtnListener);
        rewardListDialog.show(ft, "dialog");
    }

    public static void showGiftBottomSheetFragment(FragmentActivity act){
        // Starts the gift flow the same way the pay entry helpers do: the list is cleared and the
        // new sheet recorded, so clearAllDialog can close it. Nothing is returned.
        dialogFragmentList.clear();

        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        GiftPaymentBottomSheetFragment dialog = new GiftPaymentBottomSheetFragment();
        dialog.show(ft, "dialog");
        dialogFragmentList.add(dialog);
    }
}

package com.jaldara.revamp.util;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jaldara.revamp.R;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;

/**
 * Static helpers that show a MessageTitleDialog on the given activity, under the tag "dialog" like
 * DialogUtil. A single button is the dialog's right button; a null or empty title shows the message
 * as the heading.
 */
public class MessageDialogUtil {

    public static void showMessage(FragmentActivity act, String msg) {
        showMessageOneButtonDialog(act, msg, act.getString(R.string.btn_ok), null);
    }

    /**
     * OK-only message; dialogDismissListener is told however the dialog closes.
     */
    public static void showMessageDismiss(FragmentActivity act, String msg, DialogDismissListener dialogDismissListener) {
        showTitleMessageDismiss(act, null, msg, dialogDismissListener);
    }

    /**
     * Like showMessageDismiss, but back and outside taps do not close it; only its OK button does.
     */
    public static void showMessageNoDismiss(FragmentActivity act, String msg, DialogDismissListener dialogDismissListener) {
        MessageTitleDialog dialog = new MessageTitleDialog();
        dialog.setMsg(msg);
        dialog.setRightBtnStr(act.getString(R.string.btn_ok));
        dialog.setDialogDismissListener(dialogDismissListener);
        dialog.setCancelable(false);
        show(act, dialog);
    }

    public static void showMessageOneButtonDialog(FragmentActivity act, String msg, String btnStr, MsgDialogBtnListener listener) {
        showTitleMessageOneButtonDialog(act, null, msg, btnStr, listener);
    }

    public static void showTitleMessageDismiss(FragmentActivity act, String title, String msg, DialogDismissListener dialogDismissListener) {
        MessageTitleDialog dialog = new MessageTitleDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setRightBtnStr(act.getString(R.string.btn_ok));
        dialog.setDialogDismissListener(dialogDismissListener);
        show(act, dialog);
    }

    public static void showTitleMessageOneButtonDialog(FragmentActivity act, String title, String msg, String btnStr, MsgDialogBtnListener listener) {
        MessageTitleDialog dialog = new MessageTitleDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setRightBtnStr(btnStr);
        dialog.setRightButtonListener(listener);
        show(act, dialog);
    }

    /**
     * One button plus the close cross, which dismisses without calling the listener.
     */
    public static void showTitleMessageOneButtonWithCrossDialog(FragmentActivity act, String title, String msg, String btnStr, MsgDialogBtnListener listener) {
        MessageTitleDialog dialog = new MessageTitleDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setRightBtnStr(btnStr);
        dialog.setRightButtonListener(listener);
        dialog.setHasCloseBtn(true);
        show(act, dialog);
    }

    /**
     * Returned so that a caller can make it not cancelable.
     */
    public static MessageTitleDialog showTitleMessageTwoButtonDialog(FragmentActivity act, String title, String msg, String leftBtnStr, MsgDialogBtnListener leftListener,
                                                                     String rightBtnStr, MsgDialogBtnListener rightListener) {
        MessageTitleDialog dialog = new MessageTitleDialog();
        dialog.setTitle(title);
        dialog.setMsg(msg);
        dialog.setLeftBtnStr(leftBtnStr);
        dialog.setLeftButtonListener(leftListener);
        dialog.setRightBtnStr(rightBtnStr);
        dialog.setRightButtonListener(rightListener);
        show(act, dialog);
        return dialog;
    }

    public static void showMessageTwoButtonDialog(FragmentActivity act, String msg, String leftBtnStr, MsgDialogBtnListener leftListener,
                                                  String rightBtnStr, MsgDialogBtnListener rightListener) {
        showTitleMessageTwoButtonDialog(act, null, msg, leftBtnStr, leftListener, rightBtnStr, rightListener);
    }

    private static void show(FragmentActivity act, MessageTitleDialog dialog) {
        final FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        dialog.show(ft, "dialog");
    }
}

/*
 * Button callback that hands back the entered password as a String.
 */
package com.jaldara.revamp.listener;

public interface ForgotPasscodeDialogBtnListener {
    void onClick(String password);
}

/*
 * Button callback that hands back the typed nickname as a String.
 */
package com.jaldara.revamp.listener;

public interface NickNameDialogBtnListener {
    void onClick(String nicknameInput);
}

/*
 * No-argument callback for a message dialog button press.
 */
package com.jaldara.revamp.listener;

public interface MsgDialogBtnListener {
    void onClick();
}

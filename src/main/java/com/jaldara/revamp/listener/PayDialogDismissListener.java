/*
 * No-argument dismissal callback, a type distinct from DialogDismissListener.
 */
package com.jaldara.revamp.listener;

public interface PayDialogDismissListener {
    void onDismiss();
}

/*
 * No-argument dismissal callback that carries no reference to the dialog.
 */
package com.jaldara.revamp.listener;

public interface DialogDismissListener {
    void onDismiss();
}

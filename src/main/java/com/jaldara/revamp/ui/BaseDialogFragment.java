package com.jaldara.revamp.ui;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs and bottom sheets. Each subclass inflates its layout, finds its views
 * and then calls config(), which fills them in; overrides call super.config() first.
 */
public class BaseDialogFragment extends DialogFragment {

    public void config() {
    }
}

/*
 * Shows message dialogs through MessageDialogUtil: a plain message, or a one-button message whose
 * click is passed on to a lambdaprocessSetComponents3 action.
 */
package o;

import androidx.fragment.app.FragmentActivity;

import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.util.MessageDialogUtil;

/**
 * Message dialogs shown by the splash.
 */
public final class toLogMessage {
    private toLogMessage() {
    }

    public static void write(FragmentActivity activity, String msg) {
        MessageDialogUtil.showMessage(activity, msg);
    }

    /**
     * One-button message whose button runs the given action.
     */
    public static void RemoteActionCompatParcelizer(FragmentActivity activity, String msg, String btnStr, final lambdaprocessSetComponents3 action) {
        // The listener only forwards the click, so action must not be null or the click throws.
        MessageDialogUtil.showMessageOneButtonDialog(activity, msg, btnStr, new MsgDialogBtnListener() {
            @Override
            public void onClick() {
                action.read();
            }
        });
    }
}

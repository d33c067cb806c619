package o;

import com.jaldara.revamp.net.api.APIUtil;

/**
 * Keeps the guest session a token reply brings, and the sign-in email value the splash restores.
 */
public final class addDependency {
    public static String write;

    private addDependency() {
    }

    public static void MediaBrowserCompatCustomActionResultReceiver(SequentialExecutor event) {
        APIUtil.saveGuestDataToDevice(event.tokenEvent);
    }
}

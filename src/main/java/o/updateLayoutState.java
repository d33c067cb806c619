package o;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Deferred-link lookup for the launching intent. No deferred-link service is part of this build,
 * so there is never a resolved link; the splash then reads the intent's own data.
 */
public final class updateLayoutState {
    private updateLayoutState() {
    }

    public static Uri Aq_(Activity activity, Intent intent) {
        return null;
    }
}

package o;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission state check: 0 when the permission is granted.
 */
public final class setConstraintSet {
    private setConstraintSet() {
    }

    public static int MediaBrowserCompatCustomActionResultReceiver(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}

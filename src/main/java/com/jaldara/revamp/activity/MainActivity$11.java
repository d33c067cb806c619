/*
 * Dialog button action that passes the activity and a URL to a static method found by
 * reflection. The Method object is looked up in TimestampCompanion.ComponentActivity4 under a fixed
 * key. On a miss, it is resolved from the class returned by
 * TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver and stored back,
 * so later runs skip the lookup. Failures from the invoked method are unwrapped to their cause and
 * rethrown unchecked.
 */
package com.jaldara.revamp.activity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;

import com.jaldara.revamp.listener.MsgDialogBtnListener;

import o.TimestampCompanion;

final class MainActivity$11 implements MsgDialogBtnListener {
    private MainActivity activity;
    private String url;

    MainActivity$11(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick() {
        try {
            try {
                Object[] args = {this.activity, this.url};
                // The target method is resolved reflectively once and then cached
                Object method = TimestampCompanion.ComponentActivity4.get(-1925830865);
                if (method == null) {
                    int offset = ImageFormat.getBitsPerPixel(0) + 19;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(offset,
                            (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4410),
                            47 - ExpandableListView.getPackedPositionGroup(0L)))
                            .getMethod("ParcelableVolumeInfo", Context.class, String.class);
                    TimestampCompanion.ComponentActivity4.put(-1925830865, method);
                }
                ((Method) method).invoke(null, args);
                return;
            } catch (Throwable e) {
                // Method.invoke wraps an exception thrown by the target in an
                // InvocationTargetException, so throwing the cause surfaces the target's own
                // exception; a failure with no cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so a checked throwable passes through onClick,
        // which declares none; the RuntimeException return type lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}

/*
 * Decides where the app goes after the splash and calls SplashActivity.openMainActivity once per
 * run. A link resolved by updateLayoutState.Aq_ takes precedence; otherwise the data of a VIEW
 * intent is matched by its text, and with no link an empty string is converted. Links become a go
 * type through the reflected method cached under key 441489255, which openMainActivity also uses
 * for the goActionType extra. Any Exception along the way falls back to opening MainActivity with
 * no go type.
 */
package com.jaldara.revamp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

import o.TimestampCompanion;
import o.TimestampCompanionCREATOR1;
import o.TimestampcompareTo1;
import o.updateLayoutState;

final class SplashDeepLinkRunnable implements Runnable {
    private SplashActivity splashActivity;

    SplashDeepLinkRunnable(SplashActivity act) {
        this.splashActivity = act;
    }

    @Override
    public final void run() {
        try {
            try {
                Activity activity = splashActivity;
                // Resolve a deep link for the launching intent
                Uri uri = updateLayoutState.Aq_(activity, activity.getIntent());
                if (uri != null) {
                    // contains is case-sensitive here, so only a lower-case "mop" selects the
                    // isGoMop case. Neither branch passes the link on, only its converted go type.
                    if (uri.toString().contains("mop")) {
                        String link = uri.toString();
                        TimestampcompareTo1.IconCompatParcelizer goTo;
                        try {
                            Object[] args = {link};
                            // Same cache key as openMainActivity and the later lookups in this
                            // method; whichever lookup runs first stores the method for all of
                            // them.
                            Object method = TimestampCompanion.ComponentActivity4.get(441489255);
                            if (method == null) {
                                int i = 21 - (ViewConfiguration.getScrollBarSize() >> 8);
                                char c = (char) (40405 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                long elapsedCpuTime = Process.getElapsedCpuTime();
                                method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i, c,
                                        (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 25))
                                        .getMethod("MediaBrowserCompatCustomActionResultReceiver", String.class);
                                TimestampCompanion.ComponentActivity4.put(441489255, method);
                            }
                            goTo = (TimestampcompareTo1.IconCompatParcelizer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        splashActivity.openMainActivity(true, null, goTo);
                    } else {
                        String link = uri.toString();
                        TimestampcompareTo1.IconCompatParcelizer goTo;
                        try {
                            Object[] args = {link};
                            Object method = TimestampCompanion.ComponentActivity4.get(441489255);
                            if (method == null) {
                                int i = 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                long uptimeMillis = SystemClock.uptimeMillis();
                                method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i,
                                        (char) (40406 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                        26 - View.resolveSize(0, 0)))
                                        .getMethod("MediaBrowserCompatCustomActionResultReceiver", String.class);
                                TimestampCompanion.ComponentActivity4.put(441489255, method);
                            }
                            goTo = (TimestampcompareTo1.IconCompatParcelizer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        splashActivity.openMainActivity(false, null, goTo);
                    }
                    boolean mSend = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    boolean mPmd = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    // Returning here keeps the intent-based checks below from opening MainActivity
                    // a second time.
                    return;
                }

                boolean mReserveBm = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                boolean mJointTech = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                String goLink;
                boolean isGoPay;
                // No link was resolved, so the raw launch intent is inspected instead.
                if (splashActivity.getIntent() != null) {
                    boolean mRb = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    Intent getIntent = splashActivity.getIntent();
                    // Only ACTION_VIEW intents are inspected for a link; any other action, or no
                    // intent at all, leaves goLink empty and isGoPay false.
                    if (Intent.ACTION_VIEW.equals(getIntent.getAction())) {
                        final Uri goUri = getIntent.getData();
                        boolean mGo = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                        goLink = goUri.toString();

                        // For example, a link containing "mop" skips the keyword checks and
                        // reaches the final conversion with isGoPay true, without passing the link
                        // on.
                        if (goUri.toString().contains("mop")) {
                            isGoPay = true;
                        } else {
                            // The link is upper-cased before each check against a constant's
                            // toString(). These four keywords are the only case where the link
                            // itself is passed to openMainActivity together with a converted go
                            // type.
                            if (goUri.toString().toUpperCase()
                                    .contains(TimestampcompareTo1.IconCompatParcelizer.REGISTER.toString())
                                    || goUri.toString().toUpperCase()
                                    .contains(TimestampcompareTo1.IconCompatParcelizer.REGISTRATION.toString())
                                    || goUri.toString().toUpperCase()
                                    .contains(TimestampcompareTo1.IconCompatParcelizer.FORGOTPASSWORD.toString())
                                    || goUri.toString().toUpperCase()
                                    .contains(TimestampcompareTo1.IconCompatParcelizer.TRANSACTION.toString())) {
                                TimestampcompareTo1.IconCompatParcelizer goTo;
                                try {
                                    Object[] args = {goLink};
                                    Object method = TimestampCompanion.ComponentActivity4.get(441489255);
                                    if (method == null) {
                                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(21
                                                - Gravity.getAbsoluteGravity(0, 0),
                                                (char) (40405 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                                26 - View.resolveSizeAndState(0, 0, 0)))
                                                .getMethod("MediaBrowserCompatCustomActionResultReceiver", String.class);
                                        TimestampCompanion.ComponentActivity4.put(441489255, method);
                                    }
                                    goTo = (TimestampcompareTo1.IconCompatParcelizer) ((Method) method)
                                            .invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                splashActivity.openMainActivity(false, goLink, goTo);
                                return;
                            }
                            // A link naming branchCode or tableId in any case, such as one ending
                            // "?branchCode=12", goes straight to MOP with the link, without
                            // conversion.
                            if (goUri.toString().toUpperCase().contains("BRANCHCODE")
                                    || goUri.toString().toUpperCase().contains("TABLEID")) {
                                splashActivity.openMainActivity(false, goLink,
                                        TimestampcompareTo1.IconCompatParcelizer.MOP);
                                return;
                            }
                            // No keyword matched, so the link falls through to the general
                            // conversion below and is not passed on.
                            isGoPay = false;
                        }
                    } else {
                        boolean mWrapAka = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                        isGoPay = false;
                        goLink = "";
                    }
                } else {
                    boolean isNull = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    isGoPay = false;
                    goLink = "";
                }

                TimestampcompareTo1.IconCompatParcelizer goTo;
                try {
                    // General path: converts goLink, which may be empty, and opens MainActivity
                    // with the isGoPay chosen above but no link.
                    Object[] args = {goLink};
                    Object method = TimestampCompanion.ComponentActivity4.get(441489255);
                    if (method == null) {
                        int i = TextUtils.indexOf("", "") + 21;
                        char c = (char) (40405 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        float length = PointF.length(0.0F, 0.0F);
                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i, c,
                                26 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                                .getMethod("MediaBrowserCompatCustomActionResultReceiver", String.class);
                        TimestampCompanion.ComponentActivity4.put(441489255, method);
                    }
                    goTo = (TimestampcompareTo1.IconCompatParcelizer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                splashActivity.openMainActivity(isGoPay, null, goTo);
                return;
            } catch (Exception e) {
                // Exceptions, including those rethrown from the reflected calls, end here and
                // still open MainActivity with no go type or link. Errors and other throwables
                // skip this catch and leave through sneakyThrow.
                e.printStackTrace();
                splashActivity.openMainActivity(false, null, null);
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same rethrow helper as in SplashActivity: the erased cast lets any throwable pass
        // through unchanged and undeclared.
        throw (T) thrown;
    }
}

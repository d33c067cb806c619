/*
 * Runs the launch screen. onResume settles the notification permission, then checkDeviceAndProceed
 * either stops with a dialog or registers an APIGuard callback and posts a timer. Whichever of the
 * callback's "M2" log or the timer fires first calls continueStartup, which acts once. It either
 * loads stored values and schedules SplashDeepLinkRunnable, or sends a request whose reply reaches
 * onEvent through SplashEventCallback, which schedules the same runnable on success. That runnable
 * picks the target from the launch intent and calls openMainActivity. Reflected helpers are cached
 * in TimestampCompanion.ComponentActivity4 under int keys shared by all three files, so one key
 * must always name one method.
 */
package com.jaldara.revamp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.apiguard3.APIGuard;
import com.jaldara.my.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.security.cert.Certificate;
import java.util.List;

import o.AnalyticsKt;
import o.ComponentRuntimeExternalSyntheticLambda1;
import o.SequentialExecutor;
import o.TimestampCompanion;
import o.TimestampCompanionCREATOR1;
import o.TimestampcompareTo1;
import o.addDependency;
import o.addLazyComponentRegistrars;
import o.cancel;
import o.getBackoffDuration;
import o.getDefaultSenderId;
import o.getRoots;
import o.isLeaf;
import o.lambdaprocessSetComponents3;
import o.setConstraintSet;
import o.toLogMessage;
import o.warn;

public class SplashActivity extends BaseActivity {
    /**
     * Milliseconds the posted startup runnable waits; package-private, and replaced in
     * checkDeviceAndProceed before the runnable is posted.
     */
    long splashDelay;
    private ImageView splashIcon;
    private boolean splashToggle;
    /**
     * Together with startRequested, lets continueStartup run its body once even when both the
     * timer and the "M2" callback trigger it; set only at the end of that body.
     */
    private boolean startCompleted;
    /**
     * Set only by markStartRequested; continueStartup does nothing until it is true.
     */
    private boolean startRequested;
    private boolean paramEventCallback;
    /**
     * True once the notification permission has been dealt with (already granted, API below 33, or
     * answered in the dialog); while false, onResume asks for the permission instead of
     * proceeding.
     */
    private boolean permissionIntercepted;
    /**
     * Request code sent with the permission request; onRequestPermissionsResult does not compare
     * against it.
     */
    private int permissionRequestCode;

    /**
     * splashDelay starts at 2000 ms, but checkDeviceAndProceed always sets it to 100 or 6000
     * before posting its runnable, so the initial value is never used as a delay.
     */
    public SplashActivity() {
        super();
        startRequested = false;
        startCompleted = false;
        splashDelay = 2000;
        permissionIntercepted = false;
        splashToggle = true;
        paramEventCallback = false;
        permissionRequestCode = 1111;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any throwable, checked or not, leaves onCreate unchanged through sneakyThrow, so checked
        // exceptions from the reflective field writes are neither wrapped nor declared.
        try {
            // super.onCreate must come first, and the layout is set before findViewById so the
            // icon view exists when it is looked up.
            super.onCreate(savedInstanceState);
            warn.write();
            warn.IconCompatParcelizer();
            addLazyComponentRegistrars.read(AnalyticsKt.read());
            setContentView(R.layout.activity_splash);
            splashIcon = findViewById(R.id.iv_splash_icon);

            // Enable flags on classes resolved at runtime through reflection
            ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(((Process.myPid() >> 22)+21), (char) (40404-TextUtils.indexOf("", '0', 0, 0)), ExpandableListView.getPackedPositionGroup(0L)+26)).getField("IconCompatParcelizer").setBoolean(null, true);

            ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(22-(ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1), (char) (40406-(Process.getElapsedCpuTime() < 0 ? -1 : Process.getElapsedCpuTime() == 0 ? 0 : 1)), (ViewConfiguration.getGlobalActionKeyTimeout() < 0 ? -1 : ViewConfiguration.getGlobalActionKeyTimeout() == 0 ? 0 : 1)+25)).getField("MediaBrowserCompatSearchResultReceiver").setBoolean(null, true);

            AnalyticsKt.read();
            boolean flag = TimestampCompanionCREATOR1.IconCompatParcelizer;
            boolean wakelockCorrelation = TimestampCompanionCREATOR1.IconCompatParcelizer;
            // Passes this activity and the fixed name "Splash Screen", with null as the third
            // argument.
            AnalyticsKt.read().MediaBrowserCompatItemReceiver.setCurrentScreen(this, "Splash Screen", null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean mEventRecord = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
        // Only the first pass, before the permission is settled, builds this callback. Every later
        // resume goes straight to checkDeviceAndProceed, so each resume repeats the device check
        // and posts another timer, and continueStartup's flags make it ignore the extra triggers.
        if (!permissionIntercepted) {
            // Both callback methods proceed the same way, so the outcome reported for the
            // permission does not change the path taken.
            ComponentRuntimeExternalSyntheticLambda1 perms = new ComponentRuntimeExternalSyntheticLambda1() {

                @Override
                public final void IconCompatParcelizer(String permission) {
                    SplashActivity.this.checkDeviceAndProceed();
                }

                @Override
                public final void write(String permission) {
                    SplashActivity.this.checkDeviceAndProceed();
                }
            };
            // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions the
            // flag is set and startup proceeds at once.
            if (Build.VERSION.SDK_INT >= 33) {
                // A non-zero check result is treated as not granted. The request dialog is shown
                // and this pass returns without proceeding; onRequestPermissionsResult then sets
                // the flag, so the next onResume takes the else branch.
                if (setConstraintSet.MediaBrowserCompatCustomActionResultReceiver(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                    cancel.MediaBrowserCompatCustomActionResultReceiver(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, permissionRequestCode);
                    return;
                } else {
                    // Set before proceeding so a later resume skips the permission check.
                    permissionIntercepted = true;
                    perms.IconCompatParcelizer("android.permission.POST_NOTIFICATIONS");
                }
            } else {
                permissionIntercepted = true;
                perms.IconCompatParcelizer("android.permission.POST_NOTIFICATIONS");
                return;
            }
        } else {
            checkDeviceAndProceed();
        }
    }

    /**
     * Runs on every resume once the permission is settled. It calls a reflected helper, stops at
     * the dialog check, and otherwise arms the two startup triggers: the APIGuard "M2" callback
     * and a delayed runnable.
     */
    private void checkDeviceAndProceed() {
        try {
            try {
                Object[] args = {this};
                // Looks up the cached Method under this key. On a miss, the class is resolved from
                // three arguments computed from runtime values and constants, and the static
                // method is found by name and parameter types and stored. Later calls, here or in
                // continueStartup, which uses the same key, then skip the lookup. The arguments
                // must stay as written, since the resolver depends on them.
                Object method = TimestampCompanion.ComponentActivity4.get(-416925968);
                if (method == null) {
                    int i = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18;
                    char c = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 4412);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i, c,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46))
                            .getMethod("MediaBrowserCompatItemReceiver", Context.class);
                    TimestampCompanion.ComponentActivity4.put(-416925968, method);
                }
                ((Boolean) ((Method) method).invoke(null, args)).booleanValue();
            } catch (Throwable e) {
                // Method.invoke wraps anything the target throws in InvocationTargetException;
                // rethrowing the cause hands callers the original exception, and a throwable
                // without a cause, such as a failed lookup, is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            boolean mGbMode = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
            // Rooted devices are not allowed to continue
            if (getDefaultSenderId.IconCompatParcelizer()) {
                // When getDefaultSenderId.IconCompatParcelizer() is true, a dialog with the
                // not_allow_root_device text is shown and its OK callback finishes the activity.
                // The return skips both triggers, so this pass never reaches continueStartup.
                toLogMessage
                        .RemoteActionCompatParcelizer(this, getString(R.string.not_allow_root_device), getString(R.string.btn_ok), new lambdaprocessSetComponents3() {

                            @Override
                            public final void read() {
                                SplashActivity.this.finish();
                            }
                        });
                return;
            }

            // Registered before the timer is posted. Any error code containing "M2" anywhere
            // starts the app at once instead of waiting for the timer. checkCertificates has an
            // empty body, so it never raises its declared IOException.
            AnalyticsKt.read().IconCompatParcelizer(new APIGuard.Callback() {

                @Override
                public final void log(String errorCode) {
                    boolean mGcMode = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    boolean mEventRecord = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    if (errorCode.contains("M2")) {
                        markStartRequested(SplashActivity.this);
                        boolean rsd = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                        continueStartup(SplashActivity.this);
                    }
                }

                @Override
                public final void checkCertificates(List<Certificate> list, String s) throws IOException {
                    boolean setDebooted = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    boolean mEventRecord = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                }
            });

            // Short wait when root certificates for the token endpoint are found, longer otherwise
            if (getRoots.MediaBrowserCompatCustomActionResultReceiver("https://api1.shop.example/auth/v1/connect/token")
                    .size() > 0) {
                // For example, a root list of size 2 gives 100 ms and an empty list 6000 ms. The
                // delay is read once when the runnable is posted below, so changing the field
                // afterwards does not move the timer.
                splashDelay = 100;
            } else {
                splashDelay = 6000;
            }
            // Whichever of this runnable and the "M2" callback runs first does the startup; the
            // other finds startCompleted set and does nothing. markStartRequested comes first
            // because continueStartup ignores calls until that flag is set.
            AnalyticsKt.read().MediaBrowserCompatMediaItem.postDelayed(new Runnable() {

                @Override
                public final void run() {
                    markStartRequested(SplashActivity.this);
                    continueStartup(SplashActivity.this);
                    long delay = SplashActivity.this.splashDelay;
                    boolean receiverAddress = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                }
            }, splashDelay);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Receives the reply to the request sent in continueStartup's else branch, by way of
     * SplashEventCallback. The event's boolean flag picks the path. On success, the token getter
     * is called, the event is handed to addDependency and the stored id is reconciled before the
     * deep-link runnable is scheduled. On failure, only a message is shown (an empty string if
     * event.write is empty) and nothing moves on to MainActivity.
     */
    public void onEvent(SequentialExecutor event) {
        try {
            // Ignore NULL reference events
            if (event == null)
                return;
            if (event.MediaBrowserCompatCustomActionResultReceiver) {
                event.read.getAccessToken();
                boolean mActCompat = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                addDependency.MediaBrowserCompatCustomActionResultReceiver(event);
                mActCompat = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;

                String mPhoneState;
                try {
                    Object[] args = {this};
                    // Same cached-lookup pattern under its own key, for a Context method whose
                    // String result is compared with the event's device id below.
                    Object method = TimestampCompanion.ComponentActivity4.get(-1424857589);
                    if (method == null) {
                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(18
                                - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (4410 - ImageFormat.getBitsPerPixel(0)),
                                47 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                                .getMethod("MediaBrowserCompatMediaItem", Context.class);
                        TimestampCompanion.ComponentActivity4.put(-1424857589, method);
                    }
                    mPhoneState = (String) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // The comparison ignores case, so a stored "ab12" and a reported "AB12" count as
                // equal and nothing is written. An empty or null stored value always leads to the
                // write below.
                if (!TextUtils.isEmpty(mPhoneState) && mPhoneState.equalsIgnoreCase(event.read.getDeviceId())) {
                    boolean mActUrl = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                } else {
                    // Store the device id reported by the event
                    String deviceId = event.read.getDeviceId();
                    try {
                        Object[] args = {this, deviceId};
                        // Two-parameter lookup (Context, String) under a separate key; the
                        // reported device id is passed as the second argument.
                        Object method = TimestampCompanion.ComponentActivity4.get(-415354711);
                        if (method == null) {
                            int i = ExpandableListView.getPackedPositionGroup(0L) + 18;
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            long elapsedCpuTime = Process.getElapsedCpuTime();
                            method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i,
                                    (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                    + 4412), (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46))
                                    .getMethod("MediaMetadataCompat", Context.class, String.class);
                            TimestampCompanion.ComponentActivity4.put(-415354711, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    event.read.getDeviceId();
                    boolean mAct = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                }

                // Whether or not the id was written, the deep-link runnable follows 2000 ms later,
                // the same delay continueStartup uses on its other path.
                AnalyticsKt.read().MediaBrowserCompatMediaItem.postDelayed(new SplashDeepLinkRunnable(SplashActivity.this), 2000L);
            } else {
                // Show message
                toLogMessage.write(this, TextUtils.isEmpty(event.write) ? "" : event.write);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Opens MainActivity, forwarding the launch extras.
     *
     * @param isGoPay   = value passed as the "isGoMop" extra
     * @param in_goLink = link to pass on as "uri"
     * @param goTo      = go to data, used when no "goActionType" extra is present
     */
    public final void openMainActivity(boolean isGoPay, String in_goLink, TimestampcompareTo1.IconCompatParcelizer goTo) {
        // If a MainActivity is already in the task, CLEAR_TOP removes the activities above it;
        // finish() at the end then removes the splash, so Back does not return to it.
        try {
            Bundle data;
            data = new Bundle();
            final Intent act = new Intent(this, MainActivity.class);
            act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    // The WIDGET value is copied whenever extras exist, even if that value is
                    // null.
                    act.putExtra("WIDGET", getIntent().getExtras().getString("WIDGET"));
                }
                String outMsgID = getIntent().getStringExtra("msgID");
                String outOrderNo = getIntent().getStringExtra("orderNo");
                String goActionType = getIntent().getStringExtra("goActionType");

                Object goType;
                // A non-empty goActionType extra wins over the goTo argument. It is converted
                // through the same cached method, key 441489255, that SplashDeepLinkRunnable
                // applies to links, so changing what that key resolves to affects both.
                if (!TextUtils.isEmpty(goActionType)) {
                    try {
                        Object[] args = {goActionType};
                        Object method = TimestampCompanion.ComponentActivity4.get(441489255);
                        if (method == null) {
                            method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(20
                                    - TextUtils.indexOf("", '0', 0),
                                    (char) (40405 - (Process.myTid() >> 22)),
                                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 26))
                                    .getMethod("MediaBrowserCompatCustomActionResultReceiver", String.class);
                            TimestampCompanion.ComponentActivity4.put(441489255, method);
                        }
                        goType = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } else {
                    goType = goTo;
                }

                // Go type and uri are added together, and only when a go type exists; for example,
                // no goActionType extra and a null goTo leave both out.
                if (goType != null) {
                    try {
                        data.putString("openAppGoType", goType.toString());
                        // Decoded twice so a twice-encoded link comes out plain: "a%253Db" becomes
                        // "a%3Db" after the first pass and "a=b" after the second.
                        data.putString("uri", URLDecoder.decode(URLDecoder.decode(in_goLink, "UTF-8"), "UTF-8"));
                        boolean mPr = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                        mPr = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                        act.putExtras(data);
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support UTF-8, so this branch is not expected
                        // to run.
                        throw new RuntimeException(e);
                    }
                }
                // The same bundle is reused, so each putExtras call copies every key added so far.
                // msgID and orderNo are forwarded whether or not a go type was found.
                if (!TextUtils.isEmpty(outMsgID)) {
                    boolean mPrs = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    data.putString("msgID", outMsgID);
                    act.putExtras(data);
                }
                if (!TextUtils.isEmpty(outOrderNo)) {
                    boolean mPMenu = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                    data.putString("orderNo", outOrderNo);
                    act.putExtras(data);
                }
            }

            // Added on every call, including when getIntent() is null and no other extras are
            // copied.
            act.putExtra("isGoMop", isGoPay);

            startActivity(act);
            finish();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Granted and denied both set the flag, so either answer lets the next onResume proceed, and
     * the request code is not checked. If the arrays are empty, as when the request is
     * interrupted, the loop does nothing, the flag stays false and the next onResume asks again.
     */
    @Override
    public void onRequestPermissionsResult(int permissionCode, String[] permission, int[] grantPermission) {
        boolean mGo = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
        for (int i = 0; i < permission.length; i++) {
            if (grantPermission[i] == PackageManager.PERMISSION_GRANTED) { // granted
                permissionIntercepted = true;
            } else if (PackageManager.PERMISSION_DENIED == grantPermission[i]) { // not granted
                permissionIntercepted = true;
            }
        }
    }

    /**
     * Called from the timer runnable and the "M2" callback, each right after markStartRequested.
     * The reflected Boolean picks one of two paths, and both end with SplashDeepLinkRunnable being
     * scheduled, directly or after onEvent succeeds.
     */
    static void continueStartup(SplashActivity activity) {
        try {
            // Runs only once, after the start has been requested
            if (activity.startRequested && !activity.startCompleted) {
                getBackoffDuration.MediaBrowserCompatCustomActionResultReceiver = false;

                boolean enabled;
                String primaryValue = null;
                try {
                    Object[] args = {activity};
                    // Shares key -416925968 with checkDeviceAndProceed, so whichever runs first
                    // caches the method for both. Here its Boolean result is kept and decides the
                    // rest of the method.
                    Object method = TimestampCompanion.ComponentActivity4.get(-416925968);
                    if (method == null) {
                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(18
                                - ExpandableListView.getPackedPositionGroup(0L),
                                (char) (4411 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
                                47 - TextUtils.getOffsetAfter("", 0)))
                                .getMethod("MediaBrowserCompatItemReceiver", Context.class);
                        TimestampCompanion.ComponentActivity4.put(-416925968, method);
                    }
                    enabled = (Boolean) ((Method) method).invoke(null, args);
                    // When true, a String is read through another cached Context method. When
                    // false, a no-argument static method with the same name runs instead. Their
                    // parameter lists differ, which is why the two lookups use different keys.
                    if (enabled) {
                        Object[] contextArgs = {activity};
                        Object valueMethod = TimestampCompanion.ComponentActivity4.get(-531296173);
                        if (valueMethod == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            valueMethod = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver((elapsedRealtime
                                    < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 17,
                                    (char) (Process.getGidForName("") + 4412),
                                    47 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                    .getMethod("RemoteActionCompatParcelizer", Context.class);
                            TimestampCompanion.ComponentActivity4.put(-531296173, valueMethod);
                        }
                        primaryValue = (String) ((Method) valueMethod).invoke(null, contextArgs);
                    } else {
                        Object resetMethod = TimestampCompanion.ComponentActivity4.get(1227135421);
                        if (resetMethod == null) {
                            int i = Color.green(0) + 21;
                            char c = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 40405);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            resetMethod = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i, c,
                                    25
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                                    .getMethod("RemoteActionCompatParcelizer", null);
                            TimestampCompanion.ComponentActivity4.put(1227135421, resetMethod);
                        }
                        ((Method) resetMethod).invoke(null, null);
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }

                // True path: three values read through reflection go into static fields of
                // AnalyticsKt and addDependency, AnalyticsKt.read is set to true, and the
                // deep-link runnable follows after 2000 ms without any request.
                if (enabled) {
                    AnalyticsKt.MediaBrowserCompatCustomActionResultReceiver = primaryValue;

                    String secondaryValue;
                    try {
                        Object[] args = {activity};
                        Object method = TimestampCompanion.ComponentActivity4.get(128246589);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int i = 19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            char c = (char) (4411 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(i, c,
                                    48 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                                    .getMethod("write", Context.class);
                            TimestampCompanion.ComponentActivity4.put(128246589, method);
                        }
                        secondaryValue = (String) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    AnalyticsKt.RemoteActionCompatParcelizer = secondaryValue;

                    String dependencyValue;
                    try {
                        Object[] args = {activity};
                        Object method = TimestampCompanion.ComponentActivity4.get(1950524775);
                        if (method == null) {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver((zoomControlsTimeout
                                    < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 17,
                                    (char) (4410 - TextUtils.lastIndexOf("", '0', 0)),
                                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 47))
                                    .getMethod("MediaMetadataCompat", Context.class);
                            TimestampCompanion.ComponentActivity4.put(1950524775, method);
                        }
                        dependencyValue = (String) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    addDependency.write = dependencyValue;
                    AnalyticsKt.read = true;
                    AnalyticsKt.read().MediaBrowserCompatMediaItem
                            .postDelayed(new SplashDeepLinkRunnable(activity), 2000L);
                    String current = AnalyticsKt.MediaBrowserCompatCustomActionResultReceiver;
                    boolean mSend = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                } else {
                    // False path: the request is sent and this method does not wait. Its reply
                    // arrives later in onEvent through SplashEventCallback, and onEvent alone
                    // decides whether the app moves on.
                    isLeaf.IconCompatParcelizer(activity)
                            .read(12, "", "", false, new SplashEventCallback(activity));
                }

                boolean loggedIn = AnalyticsKt.read;
                boolean mDone = TimestampCompanionCREATOR1.MediaBrowserCompatCustomActionResultReceiver;
                // Set even while that request may still be pending, so a second trigger in the
                // meantime is ignored. If anything earlier throws, the flag stays false and a
                // later trigger runs the body again.
                activity.startCompleted = true;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Must run before continueStartup, whose guard ignores calls until this flag is set.
     */
    static void markStartRequested(SplashActivity win) {
        win.startRequested = true;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler treats the call as ending the method.
        throw (T) thrown;
    }
}

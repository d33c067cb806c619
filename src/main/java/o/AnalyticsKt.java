package o;

import android.os.Handler;

import com.apiguard3.APIGuard;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;

/**
 * The splash's handle on the application: its analytics and main-thread handler, and the
 * signed-in values the splash restores (access token, token type, signed-in flag).
 */
public final class AnalyticsKt {
    public static String MediaBrowserCompatCustomActionResultReceiver;
    public static String RemoteActionCompatParcelizer;
    public static boolean read;

    private static AnalyticsKt instance;

    public final FirebaseAnalytics MediaBrowserCompatItemReceiver;
    public final Handler MediaBrowserCompatMediaItem;

    private AnalyticsKt(StarbucksApplication app) {
        MediaBrowserCompatItemReceiver = app.getFirebaseAnalytics();
        MediaBrowserCompatMediaItem = app.mHandler;
    }

    public static synchronized AnalyticsKt read() {
        if (instance == null) {
            instance = new AnalyticsKt(StarbucksApplication.getInstance());
        }
        return instance;
    }

    /**
     * Sets the callback that receives APIGuard's log and certificate checks, with the same
     * configuration the application starts APIGuard with.
     */
    public void IconCompatParcelizer(APIGuard.Callback callback) {
        APIGuard.getSharedInstance().initialize(StarbucksApplication.getInstance(), callback,
                R.raw.initialize_android_prod, "prod");
    }
}

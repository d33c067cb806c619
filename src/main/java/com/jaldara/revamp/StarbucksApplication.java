/*
 * Sets up process-wide state when the app starts: screen size and density, a shared location
 * request, logging flags, a stored random encryption key and APIGuard. It also answers one-shot
 * location lookups. buildGoogleApiClient stores a listener, starts updates through either a
 * GoogleApiClient or the fused provider client, and posts a 5-second fallback. The update
 * callbacks and the fallback each check the shared listener, deliver coordinates, null it and call
 * removeCallBack, so a listener is answered once by whichever path runs first. The latitude and
 * longitude fields carry fused-client fixes over to the fallback.
 */
package com.jaldara.revamp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDexApplication;

import com.apiguard3.APIGuard;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldara.config.Constants;
import com.jaldara.revamp.listener.CheckGPSListener;
import com.jaldara.revamp.listener.LocationResultListener;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.util.RandomUtils;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;

/**
 * Application
 */

public class StarbucksApplication extends MultiDexApplication {
    public static String TAG = StarbucksApplication.class.getSimpleName();
    /**
     * Static and built once in onCreate by createLocationRequest; both start methods pass this
     * same request.
     */
    public static LocationRequest mLocationRequest;
    // used to fetch current location for distance calculation
    public GoogleApiClient googleApiClient;
    /**
     * Created without a looper argument in onCreate, so the fallback runnable is posted to the
     * thread that ran onCreate.
     */
    public Handler mHandler;
    // The minimum distance to change Updates in meters
    private static final float MIN_DISTANCE = 5; // 5 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_UPDATE = 0;
    /**
     * Keep track of the login user true;
     */
    public static boolean IS_LOGIN = false;
    /**
     * Token or Access token needed for access secure API
     */
    public static String TOKEN_TYPE, ACCESS_TOKEN;

    /**
     * The single instance
     */
    private static StarbucksApplication starbucksApplication;
    /**
     * Set by initApiGuard together with shapeJson and both handed to APIGuard's initialize.
     */
    private static String shapeURLMap = "";
    private static int shapeJson;

    /**
     * Cache behind getTracker, at most one Tracker per TrackerName; access goes through that
     * synchronized method.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Written only by locationCallback; the fallback runnable reads these, so they stay 0.0 until
     * a fused-client fix arrives.
     */
    private double latitude;
    private double longitude;

    /**
     * Pending one-shot receiver, set by buildGoogleApiClient and nulled by whichever path answers
     * first.
     */
    private LocationResultListener locationResultListener;

    /**
     * Created in onCreate; startLocationUpdates and removeCallBack rely on it being set.
     */
    private FusedLocationProviderClient fusedLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getInstance, used by checkEncryptionKey below, returns this object.
        starbucksApplication = this;
        /**
         * `ENABLE_CERTIFICATE_PINNING = true` for Production
         */
        Constants.ENABLE_CERTIFICATE_PINNING = true;
        mHandler = new Handler();

        // getFirebaseAnalytics returns this field, so it is null before onCreate reaches this
        // line.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT < 13) {
            Point size = new Point();
            display.getSize(size);
            GeneralUtils.screenWidth = size.x;
            GeneralUtils.screenHeight = size.y;
        } else {
            GeneralUtils.screenWidth = display.getWidth();
            GeneralUtils.screenHeight = display.getHeight();
        }


        GeneralUtils.density = getResources().getDisplayMetrics().density;
        // The request must exist before either start method runs.
        createLocationRequest();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        GradleConfig.setting();
        // Generates a key only when none is stored, so later launches keep the key made on first
        // launch.
        checkEncryptionKey(getInstance());

        initApiGuard();


    }

    /**
     * Get or create a single instance of Application
     *
     * @return The single instance
     */
    public static StarbucksApplication getInstance() {
        if (starbucksApplication == null) {
            synchronized (StarbucksApplication.class) {
                if (starbucksApplication == null) {
                    starbucksApplication = new StarbucksApplication();
                }
            }
        }
        return starbucksApplication;
    }


    public void initApiGuard() {

        // Selects the production setup passed to APIGuard's initialize along with this Application
        // and the logging callback.
        shapeURLMap = "prod";
        shapeJson = R.raw.initialize_android_prod;

        // If you use different shape for test and prod, then compare shapeURL
        // with URLConstants accordingly


        APIGuard.getSharedInstance()
                .initialize(this,
                        new APIGuard.Callback() {
                            @Override
                            public void checkCertificates(List<Certificate> certificates, String errorPrefix) throws IOException {
                                LogUtil.info(TAG, "API GUARD : checkCertificates" + errorPrefix);
                            }

                            @Override
                            public void log(String msg) {
                                LogUtil.info(TAG, "API GUARD log: " + msg);
                            }
                        },
                        shapeJson,
                        shapeURLMap
                );


    }

    /**
     * Firebase analytics instance
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Check is end encryption key generated. generate it, if not
     * @param context an environment interface providing access to application resources
     */
    public void checkEncryptionKey(Context context) {
        // TextUtils.isEmpty treats null and an empty string alike, so a missing or blank key both
        // lead to a new random string from RandomUtils.genString(256).
        if (TextUtils.isEmpty(SharedPreferencesUtils.getEncryptKey(context))) {
            SharedPreferencesUtils.setEncryptKey(context, RandomUtils.genString(256));
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(10000);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
    }

    /**
     * Lazily creates and caches a Tracker per id; APP_TRACKER is configured from the ga_tracker
     * XML resource. Any other id yields null, which is not cached, so it is tried again on each
     * call.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            switch (trackerId) {
                case APP_TRACKER:
                    t = analytics.newTracker(R.xml.ga_tracker);
                    break;
                default:
                    t = null;
                    break;
            }
            if (t != null) {
                mTrackers.put(trackerId, t);
            }
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Walking requests skip the GoogleApiClient and use the fused client directly; a null type
     * counts as not walking. Example: type null gives isWalking false, so the GoogleApiClient path
     * is taken.
     */
    public void buildGoogleApiClient(OrderUtil.DirectionType type, LocationResultListener locationResultListener) {
        this.locationResultListener = locationResultListener;
        boolean isWalking = false;
        if (type != null) {
            if (type == OrderUtil.DirectionType.walking) {
                isWalking = true;
            }
        }
        if (!isWalking) {
            // An existing client requests updates immediately and then connect() is called; a new
            // client requests them later in onConnected after this connect().
            if (googleApiClient != null) {
                startLocationUpdatesForGoogleApi();
            } else {
                // A failed connection moves the request to startLocationUpdates through
                // mGoogleOnConnectionFailedListener.
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(mGoogleConnectionCallbacks)
                        .addOnConnectionFailedListener(mGoogleOnConnectionFailedListener)
                        .addApi(LocationServices.API)
                        .build();
            }
            googleApiClient.connect();
        }else{
            startLocationUpdates();
        }

        // fall back to the last known coordinates if no update arrives in time
        mHandler.postDelayed(locationARunnable, 5000);
    }

    /**
     * Posted 5000 ms after each buildGoogleApiClient call. If the listener is still pending, it
     * delivers latitude and longitude as they stand, which are the last fused-client fix or 0.0,
     * 0.0 when none came.
     */
    private Runnable locationARunnable = new Runnable() {
        @Override
        public void run() {
            if (locationResultListener != null) {
                LogUtil.info(TAG, "locationResultListener callback2");
                locationResultListener.callBack(latitude, longitude);
                locationResultListener = null;
                // Stops both update streams and cancels this runnable if it is still posted.
                removeCallBack();
            }
        }
    };

    /**
     * Switches to the fused client on connection failure, so the listener can still be answered by
     * locationCallback or the fallback.
     */
    private GoogleApiClient.OnConnectionFailedListener mGoogleOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            LogUtil.info(TAG, "OrderBaseLocationFragment onConnectionFailed");
            startLocationUpdates();
        }
    };

    private GoogleApiClient.ConnectionCallbacks mGoogleConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(@Nullable Bundle bundle) {
            LogUtil.info(TAG, "OrderBaseLocationFragment onConnected");
            // Updates for a freshly built client start here, once connect() has succeeded.
            startLocationUpdatesForGoogleApi();
        }

        @Override
        public void onConnectionSuspended(int i) {
        }
    };


    public void startLocationUpdatesForGoogleApi() {
        // Returns without either location permission, leaving only the 5-second fallback to answer
        // the listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Results go to mLocationCallback.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                googleApiClient, mLocationRequest, mLocationCallback,
                null /* Looper */);
    }

    public void startLocationUpdates() {
        // Same permission rule as startLocationUpdatesForGoogleApi: without either permission only
        // the fallback remains.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Results go to locationCallback on the calling thread's looper, taken from
        // Looper.myLooper().
        fusedLocationClient.requestLocationUpdates(mLocationRequest,
                locationCallback,
                Looper.myLooper());
    }

    /**
     * Handles fused-client results. It always stores the newest coordinates so the fallback can
     * reuse them, then answers a pending listener once.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            LogUtil.info(TAG, "locationResultListener callback10:" + locationResult.getLastLocation().getLatitude() + " " + locationResult.getLastLocation().getLongitude());
            latitude = locationResult.getLastLocation().getLatitude();
            longitude = locationResult.getLastLocation().getLongitude();

            if (locationResultListener != null) {
                LogUtil.info(TAG, "locationResultListener callback4");
                locationResultListener.callBack(latitude, longitude);
                locationResultListener = null;
                removeCallBack();
            }
        }
    };

    /**
     * Stops updates on both paths and cancels the pending fallback. Exceptions are printed instead
     * of thrown, so the callbacks that call this go on to finish.
     */
    public void removeCallBack() {
        try {
            // Updates registered on the GoogleApiClient are removed only while it is connected.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, mLocationCallback);
            }
            // The fused client's updates (startLocationUpdates) run without a connected client.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without either permission it returns here, so the fused updates and the posted
                // fallback are not removed.
                return;
            }
            fusedLocationClient.removeLocationUpdates(locationCallback);
            mHandler.removeCallbacks(locationARunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles GoogleApiClient results. Unlike locationCallback, it does not store into latitude
     * and longitude. It skips fixes where either coordinate is exactly 0; for example, latitude
     * 0.0 with longitude 101.7 is ignored and updates keep running.
     */
    public LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            LogUtil.info(TAG, "distance location getLongitude:" + location.getLongitude());
            LogUtil.info(TAG, "distance location getLatitude:" + location.getLatitude());
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                // Removes updates before calling the listener, and the listener is nulled after
                // the call, so the fallback finds it null.
                removeCallBack();
                if (locationResultListener != null) {
                    LogUtil.info(TAG, "locationResultListener callback5");
                    locationResultListener.callBack(location.getLatitude(), location.getLongitude());
                    locationResultListener = null;
                }
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };

    /**
     * Reports whether the GPS provider is enabled. Without location permission it returns without
     * calling the listener, and a null listener is skipped.
     */
    public void isGPSStatus(CheckGPSListener checkGPSListener) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE);

        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (checkGPSListener != null) {
            checkGPSListener.isGPS(enabled);
        }
    }
}

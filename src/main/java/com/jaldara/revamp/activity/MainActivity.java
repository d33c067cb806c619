/*
 * Runs the app's main screen: a five-tab bottom bar decides which page fragment fills one shared
 * container, and public view fields (action buttons, snack bar, cart badge, store picker, web
 * view) let other classes reach the overlays. On creation it looks up every view, requests remote
 * configuration and routes launch intent extras or deep-link query values to a message, payment
 * result, order page or tab. Configuration replies fill static wallet settings and may raise
 * update, card or password-reset prompts, with stored flags read and written through methods found
 * by reflection and kept in ReflectionCache.methods. Tab changes pass through selectedTab and a
 * 300 ms delayed switch, and a shake lets a logged-in user jump to the Pay page.
 */
package com.jaldara.revamp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.jaldara.my.R;
import com.jaldara.revamp.net.result.PaymentDetailResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.net.result.UpdateDataResult;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import common.AnalyticsEvents;
import common.ApiCallback;
import common.ApiClient;
import common.ApiResponse;
import common.AppConfigResponse;
import common.AppState;
import common.AppUtils;
import common.AppWebView;
import common.BaseActivity;
import common.BaseFragment;
import common.BottomBar;
import common.BottomBarItem;
import common.Cart;
import common.Constants;
import common.DataSync;
import common.DialogButtonListener;
import common.FontUtils;
import common.FragmentRegistry;
import common.HintInputLayout;
import common.HomeFragment;
import common.LocaleHelper;
import common.LoginPromptFragment;
import common.MainButtonAction;
import common.MenuItemStore;
import common.MessageDialog;
import common.MessageFragment;
import common.NetworkUtils;
import common.OrderFragment;
import common.PageTransaction;
import common.PayFragment;
import common.PayState;
import common.PaymentDetailResponse;
import common.ReflectionCache;
import common.ReloadFragment;
import common.ReloadResultFragment;
import common.ReloadResultItem;
import common.ResetPasswordCallback;
import common.RewardFragment;
import common.RoundImageView;
import common.SecondaryButtonAction;
import common.ServerDataResponse;
import common.ShakeSensor;
import common.ShakeToPayFragment;
import common.StatusResponse;
import common.StoresFragment;
import common.TokenCheckResponse;
import common.TransactionRecord;
import common.UpdateDialog;
import common.WalletConfig;

/**
 * Implements ShakeSensor.Listener so the detector built in onStart, which receives this activity,
 * can report shakes to onShake.
 */
public class MainActivity extends BaseActivity implements ShakeSensor.Listener {
    public String tag = getClass().getSimpleName();

    public BottomBar bottomBar;

    /**
     * Primary floating action button, shown and hidden by showMainMessage and
     * setMainButtonVisible; padding and width are adjusted by setMainButtonPadding and
     * setMainButtonFullWidth.
     */
    public CustomTextView mainButton;
    /**
     * Second action button, paired with pendingCallback; showPrimaryMessage checks it for null
     * before use.
     */
    private CustomTextView mainButton2;
    private View mainButtonSpace;

    /**
     * Container of the snack bar; showSnackBar makes it visible and a delayed runnable hides it
     * again.
     */
    public View snackBarBase;
    public CustomTextView snackBarMessage;
    /**
     * Spacer inside the snack bar, shown only while mopStoreBg is visible.
     */
    private View snackBarEmptyView;

    MainButtonAction pendingComponents; // The delegator of mainButton's onClick()
    private SecondaryButtonAction pendingCallback; // The delegator of mainButton2's onClick()

    public RelativeLayout baseLayout;
    /**
     * Looked up from the same id as baseLayout, so both fields refer to one view; the global
     * layout listener is attached through this one.
     */
    private View baseView;
    public View reviewOrderLayout;

    public View mopStoreBg;

    /**
     * Holds the page fragments; its id is the target of every transaction in showFragment and
     * showFragmentWithAnimation and of the lookup in onShake.
     */
    private RelativeLayout fragmentContainer;

    public RelativeLayout circleLayout;
    public RoundImageView circleFront;
    public RoundImageView circleBack;
    public View circleFrontBase;
    public View circleBackBase;

    private CustomTextView itemQuantityText;
    private ImageView haveItemIcon;
    private ImageView noItemIcon;

    public AppWebView webView;

    public View connectLayout;
    public View connectCardButton;
    public View closeConnectButton;

    private long shortDelay = 1000L;
    /**
     * Time in milliseconds, 3000, that a snack bar stays on screen before the hide posted by
     * showSnackBar runs.
     */
    private long longDelay = 3000L;

    /**
     * Set by whichever launch branch in onCreate handles the intent, so at most one intent action
     * runs per activity instance.
     */
    private boolean intentHandled = false;

    // 0 is Home, 1 is Reward, 2 is Pay, 3 is Order, 4 is Stores
    private int selectedTab = 0;

    /**
     * Store picker text field; setStoreInfo writes either the store name or a prompt into it.
     */
    public CustomEditText selectedStoreEdit;
    public HintInputLayout selectedStoreLayout;

    public MenuItemStore menuItemStore;

    public Drawable editTextBackground; // default background of selectedStoreEdit

    /**
     * Assigned on every onStart from the system sensor service and handed to the shake detector
     * when an accelerometer exists.
     */
    private SensorManager sensorManager;

    /**
     * Connects bottom bar taps to page changes; selectBottomBarTab detaches it for a moment so
     * programmatic selections do not schedule a switch.
     */
    private BottomBar.TabListener bottomBarListener = new BottomBar.TabListener() {
        @Override public final void onTabSelected(int position) {
            // Acts only on a real change: with Home (0) stored, tapping Pay (2) stores 2 and
            // schedules the switch, while a second tap on Pay arrives as a reselect instead.
            if (getSelectedTab(MainActivity.this) != position) {
                setSelectedTab(MainActivity.this, position);
                switchTabDelayed(MainActivity.this, position);
            }
        }

        @Override public final void onTabReselected(int position) {
            try {
                // Other tabs are only reloaded when there is something on the back stack
                if (position != 2 && position != 3) {
                    AbstractCollection fm = fragmentRegistry.backStack;
                    // With no back stack, or one holding fewer than two entries, reselecting Home,
                    // Reward or Stores does nothing; Pay and Order always fall through and rebuild
                    // their page.
                    if (fm == null || fm.size() < 2) {
                        return;
                    }
                }
                // Uses the same 300 ms delayed switch as a new selection, so the page is rebuilt
                // from scratch.
                switchTabDelayed(MainActivity.this, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Closes the app and opens its page in the store
    private DialogButtonListener playStoreAction = new DialogButtonListener() {
        @Override public final void onClick() {
            // The activity is finished first, so the store page opens while this screen closes; if
            // no app can handle the intent, the exception is printed and nothing opens.
            finish();
            try {
                // The query value is the package id from AppUtils.getAppId, so the store shows
                // this app's listing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("market://details?id=").append(AppUtils.getAppId()).toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the click action even when the message is empty; in that case the button is hidden,
     * but the action still replaces any earlier one.
     */
    public final void showMainMessage(String mainMessage, MainButtonAction controlMessageComponents) {
        pendingComponents = controlMessageComponents;
        if (!TextUtils.isEmpty(mainMessage)) {
            mainButton.setText(mainMessage);
            mainButton.setVisibility(View.VISIBLE);
            // Visibility is set before the entry animation so the button is visible while it
            // animates.
            AppUtils.animateIn(mainButton);
        } else {
            mainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing at all when the second button is absent from the layout, and then the previous
     * callback is kept.
     */
    public final void showPrimaryMessage(String message, SecondaryButtonAction controlMessageCallback) {
        if (mainButton2 != null) {
            pendingCallback = controlMessageCallback;
            if (!TextUtils.isEmpty(message)) {
                mainButton2.setText(message);
                mainButton2.setVisibility(View.VISIBLE);
                AppUtils.animateIn(mainButton2);
            } else {
                mainButton2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The early return keeps a visible button from replaying its entry animation: calling
     * setMainButtonVisible(true) twice animates only once.
     */
    public final void setMainButtonVisible(boolean visible) {
        if (visible && mainButton.getVisibility() == View.VISIBLE
            || !visible && mainButton.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            mainButton.setVisibility(View.VISIBLE);
            AppUtils.animateIn(mainButton);
        } else {
            mainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setMainButtonVisible, applied to the second button; this method reads
     * mainButton2 without a null check.
     */
    public final void setMainButton2Visible(boolean visible) {
        if (visible && mainButton2.getVisibility() == View.VISIBLE
            || !visible && mainButton2.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            mainButton2.setVisibility(View.VISIBLE);
            AppUtils.animateIn(mainButton2);
        } else {
            mainButton2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and all views are looked up before super.onCreate runs, so the fields
        // are already assigned when BaseActivity's onCreate executes.
        setContentView(R.layout.activity_main);

        bottomBar = findViewById(R.id.bnb_bar);
        mainButton = findViewById(R.id.tv_main_button);
        mainButton2 = findViewById(R.id.tv_main_button2);
        mainButtonSpace = findViewById(R.id.view_main_button_space);

        snackBarMessage = findViewById(R.id.tv_snack_bar_msg);
        snackBarBase = findViewById(R.id.rl_snack_bar_base);

        snackBarEmptyView = findViewById(R.id.view_snack_bar_empty_view);

        baseLayout = findViewById(R.id.rl_base);
        baseView = findViewById(R.id.rl_base);

        mopStoreBg = findViewById(R.id.rl_mop_store_bg);

        reviewOrderLayout = findViewById(R.id.rl_review_order);

        fragmentContainer = findViewById(R.id.rl_fragment_container);

        circleLayout = findViewById(R.id.rl_circle_layout);
        circleBack = findViewById(R.id.iv_circle_back);
        circleFront = findViewById(R.id.iv_circle_front);
        circleBackBase = findViewById(R.id.iv_circle_back_base);
        circleFrontBase = findViewById(R.id.iv_circle_front_base);

        itemQuantityText = findViewById(R.id.tv_item_quantity);
        haveItemIcon = findViewById(R.id.iv_have_item);
        noItemIcon = findViewById(R.id.iv_no_item);

        selectedStoreEdit = findViewById(R.id.et_selected_store);
        selectedStoreLayout = findViewById(R.id.til_selected_store);

        webView = findViewById(R.id.wv_web);

        connectLayout = findViewById(R.id.ll_connect);
        connectCardButton = findViewById(R.id.tv_connect_card_button);
        closeConnectButton = findViewById(R.id.iv_close_connect);

        // Called only after all view fields are assigned; everything below relies on BaseActivity
        // having finished its own setup.
        super.onCreate(savedInstanceState);

        LocaleHelper.applyLocale(this);
        // Cleared on every creation; only the SHAKETOPAY launch branch further down sets it back
        // to true.
        ShakeToPayFragment.openedFromLink = false;

        baseLayout.setDrawingCacheEnabled(true);
        // Kept so code elsewhere can restore the field's original look after changing its
        // background.
        editTextBackground = selectedStoreEdit.getBackground(); // store default edit text background

        // Requests remote configuration; the reply is handled in onAppConfigResponse. onRestart
        // requests it again.
        fetchAppConfig();

        // Posted through the shared handler with a zero delay, so it runs after onCreate has
        // returned instead of inside it.
        AppState.getInstance().handler.postDelayed(new MainActivity$9(this, 2L), 0L);

        mainButton.setOnClickListener(new MainActivity$2(this));

        mainButton2.setOnClickListener(new MainActivity$14(this));

        AppUtils.initialize();

        AppUtils.configure(12);

        // The tabs must be built before the home page is shown and before any launch branch
        // selects a tab by index.
        setupBottomBar();
        setCallback(new MainActivity$19(this));

        baseView.getViewTreeObserver().addOnGlobalLayoutListener(new MainActivity$22(this));

        // Home is always placed first; the launch branches below may then replace it or push a
        // page on top.
        replaceFragment(new HomeFragment());
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);

        try {
            AppUtils.configure(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Launch extras are checked in a fixed priority: msgID, then transactionId, then isGoMop
        // or orderNo, then openAppGoType. Only the first match runs.
        if (getIntent() != null) {
            String msgID = getIntent().getStringExtra("msgID");
            String ordorID = getIntent().getStringExtra("orderNo");
            String type = getIntent().getStringExtra("openAppGoType");
            String uri = getIntent().getStringExtra("uri");
            boolean isGoMop = getIntent().getBooleanExtra("isGoMop", false);

            String token = "";
            String transactionId = "";
            String status = "";
            String tableId = "", branchCode = "";

            //Parse Uri
            if (!TextUtils.isEmpty(uri)) {
                // Query values from the deep link override the empty defaults; any key missing
                // from the map leaves its variable as the map returns it.
                Map<String, String> map = AppUtils.parseQuery(uri);
                if (map.size() > 0) {
                    token = map.get("token");
                    status = map.get("isResetLegacyAccount");
                    transactionId = map.get("transactionid");
                    tableId = map.get("tableId");
                    branchCode = map.get("branchCode");
                }
                if (uri.toLowerCase().contains("shopapp://transactionid=")) {
                    transactionId = uri.replace("shopapp://transactionid=", "");
                }
            }

            int resetType = 0;
            // The reset flag must be numeric text; for example status "2" gives resetType 2, and
            // an absent value keeps 0.
            if (!TextUtils.isEmpty(status)) resetType = Integer.parseInt(status);

            if (!TextUtils.isEmpty(msgID) && !intentHandled) {
                Bundle bundle = new Bundle();
                bundle.putString("msgID", msgID);
                BaseFragment fragment = new MessageFragment();
                fragment.setArguments(bundle);
                // The message page is pushed on the back stack over Home, with the bottom bar
                // hidden and msgID passed as an argument.
                showFragmentWithAnimation(fragment);
                intentHandled = true;
            } else if (!TextUtils.isEmpty(transactionId) && !intentHandled) {
                // The payment detail is fetched by transaction id, and the reply goes to the
                // callback object created here.
                ApiClient.getInstance(this).getPaymentDetail(transactionId, new MainActivity$16(this));
                intentHandled = true;
            } else if ((isGoMop || !TextUtils.isEmpty(ordorID)) && !intentHandled) {
                // Moves the bar to Order with the listener still attached, unlike
                // selectBottomBarTab.
                setBottomBarTab(Constants.Tab.ORDER);
                if (!TextUtils.isEmpty(ordorID)) {
                    // When offline, a message is shown and onCreate returns here without fetching
                    // the order.
                    if (!NetworkUtils.isConnected(this)) {
                        showMessage(getString(R.string.no_network_msg));
                        return;
                    }
                    ApiClient.getInstance(this).getOrder(ordorID, new MainActivity$18(this));
                }
                intentHandled = true;
            } else if (!TextUtils.isEmpty(type) && !intentHandled) {
                if (type.equals(Constants.OpenAppType.PAYMENT.toString())){
                    setBottomBarTab(Constants.Tab.PAY);
                } else if (type.equals(Constants.OpenAppType.MOP.toString())) {
                    // Builds the order page directly when a branch code is present, or when a
                    // table id is present and the user is logged in; otherwise only the Order tab
                    // is selected.
                    if (!TextUtils.isEmpty(branchCode) || (!TextUtils.isEmpty(tableId) && AppState.isLoggedIn)) {
                        // The listener is detached during selection, so no delayed switch replaces
                        // the fragment built below.
                        selectBottomBarTab(Constants.Tab.ORDER);
                        Object[] args = new Object[2];
                        OrderFragment fragment = new OrderFragment();
                        args[0] = fragment;
                        args[1] = tableId;
                        fragment.setBranchCode(branchCode);
                        // Hands the fragment and table id to OrderFragment.invoke together with
                        // fixed numbers and the fragment's identity hash; the call must come
                        // before the fragment is placed in the container.
                        OrderFragment.invoke(args, 565466778, -565466772, System.identityHashCode(fragment));
                        replaceFragment(fragment);
                        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
                    } else {
                        setBottomBarTab(Constants.Tab.ORDER);
                    }
                } else if (type.equals(Constants.OpenAppType.GIFT.toString())){
                    setBottomBarTab(Constants.Tab.GIFT);
                } else if (type.equals(Constants.OpenAppType.STORE.toString())) {
                    setBottomBarTab(Constants.Tab.Stores);
                } else if (type.equals(Constants.OpenAppType.SHAKETOPAY.toString())) {
                    showFragment(new ShakeToPayFragment());
                    // Set after showing the page, so it survives the reset done at the top of
                    // onCreate only for this launch.
                    ShakeToPayFragment.openedFromLink = true;
                } else if (type.equals(Constants.OpenAppType.MESSAGE.toString())) {
                    showFragmentWithAnimation(new MessageFragment());
                } else if (type.equals(Constants.OpenAppType.REWARD.toString())) {
                    setBottomBarTab(Constants.Tab.REWARD);
                } else if (type.equals(Constants.OpenAppType.REGISTER.toString())) {
                    // Escaped ampersands in the link are restored first, so "a&amp;b" becomes
                    // "a&b" before the empty check and verification.
                    String registerToken = token.replace("&amp;", "&");
                    if (!TextUtils.isEmpty(registerToken)) {
                        if (!NetworkUtils.isConnected(this)) {
                            showMessage(getString(R.string.no_network_msg));
                        } else {
                            ApiClient.getInstance(this).verifyRegistration(registerToken, new MainActivity$23(this));
                        }
                    }
                } else if (type.equals(Constants.OpenAppType.FORGOTPASSWORD.toString())) {
                    // A password reset link opened while logged in only shows a message; a token
                    // is verified only for logged-out users who are online.
                    if (AppState.isLoggedIn) {
                        showMessage(getString(R.string.forgot_PW_logged_in));
                    } else if (!TextUtils.isEmpty(token)) {
                        if (!NetworkUtils.isConnected(this)) {
                            showMessage(getString(R.string.no_network_msg));
                        } else {
                            // The token and resetType are handed to the callback so a successful
                            // check can continue the reset flow.
                            ApiClient.getInstance(this).verifyResetToken(token, new MainActivity$1(this, token, resetType));
                        }
                    }
                }
                // Set for every openAppGoType value, including ones that match no branch.
                intentHandled = true;
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Locale is applied again on each resume so a language change made elsewhere shows when
        // the screen returns.
        LocaleHelper.applyLocale(this);
    }

    @Override public void onRestart() {
        super.onRestart();
        // Configuration is refetched whenever the activity comes back from the stopped state, so
        // update and reset prompts can reappear.
        fetchAppConfig();
    }

    /**
     * Builds the request text through a reflected static method, then posts it with
     * ApiClient.getAppConfig; the reply is passed to onAppConfigResponse.
     */
    public final void fetchAppConfig() {
        String jsonString;
        try {
            // The request is built by a method that is looked up at runtime and cached by id
            Object method = ReflectionCache.methods.get(125568452);
            if (method == null) {
                int classId = ExpandableListView.getPackedPositionType(0L) + 18;
                char classKey = (char) (4411 - KeyEvent.normalizeMetaState(0));
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                // The three loadClass arguments come from platform calls and are evaluated only on
                // a cache miss.
                method = ((Class) ReflectionCache.loadClass(classId, classKey,
                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48))
                        .getMethod("PlaybackStateCompat", Context.class);
                ReflectionCache.methods.put(125568452, method);
            }
            // Invoked with a null receiver, so the reflected method is static; it takes the
            // activity as Context and returns the request string.
            jsonString = (String) ((Method) method).invoke(null, new Object[]{this});
        } catch (Throwable e) {
            // Reflection wraps failures in InvocationTargetException; the cause is unwrapped so
            // callers see the original exception, and without a cause the throwable itself is
            // rethrown.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }

        final MainActivity self = this;
        ApiClient.getInstance(this).getAppConfig(jsonString, new ApiCallback() {
            @Override public final void onResponse(ApiResponse response) {
                MainActivity activity = self;
                if (activity == null) return;
                onAppConfigResponse(activity, response);
            }
        });
    }

    // Stores the value and tells whether it differs from the previously stored one
    private boolean saveIfChanged(String value) {
        // Holds the last value saved through the reflected reader.
        CharSequence localResetPasswordStatus;
        try {
            // Reader and writer have the same name but different parameter lists, so they are
            // cached under two separate keys.
            Object method = ReflectionCache.methods.get(-709184996);
            if (method == null) {
                method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 18,
                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 4411),
                        (ViewConfiguration.getTapTimeout() >> 16) + 47))
                        .getMethod("setContentView", Context.class);
                ReflectionCache.methods.put(-709184996, method);
            }
            localResetPasswordStatus = (CharSequence) ((Method) method).invoke(null, new Object[]{this});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        // Counts as changed when nothing is stored yet or the stored text differs; stored "Stage1"
        // and value "Stage1" gives false.
        boolean changed = TextUtils.isEmpty(localResetPasswordStatus) || !localResetPasswordStatus.equals(value);
        try {
            Object method = ReflectionCache.methods.get(-262287138);
            if (method == null) {
                method = ((Class) ReflectionCache.loadClass(18 - TextUtils.indexOf("", "", 0, 0),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 4411),
                        47 - TextUtils.indexOf("", "", 0, 0)))
                        .getMethod("setContentView", Context.class, String.class);
                ReflectionCache.methods.put(-262287138, method);
            }
            ((Method) method).invoke(null, new Object[]{this, value});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        return changed;
    }

    @Override public void onStart() {
        super.onStart();

        // A fresh system sensor service reference is taken on each start.
        this.sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // A new detector is built on every onStart, and it reports back to this activity through
        // onShake.
        ShakeSensor sensorDetector = new ShakeSensor(this);
        SensorManager sensorManager = this.sensorManager;
        // Only a detector without an accelerometer gets one; if the device has none,
        // getDefaultSensor returns null and no listener is registered, so shakes are never
        // reported.
        if (sensorDetector.accelerometer == null) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorDetector.accelerometer = defaultSensor;
            if (defaultSensor != null) {
                sensorDetector.sensorManager = sensorManager;
                // SENSOR_DELAY_FASTEST asks for samples as often as the hardware allows.
                sensorManager.registerListener(sensorDetector, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    /**
     * Synchronized so shakes reported close together run one at a time and cannot both open the
     * Pay page.
     */
    @Override public final synchronized void onShake() {
        boolean shakeEnabled;
        try {
            Object method = ReflectionCache.methods.get(779514669);
            if (method == null) {
                method = ((Class) ReflectionCache.loadClass(17 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 4411),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 47))
                        .getMethod("ImmLeaksCleaner", Context.class);
                ReflectionCache.methods.put(779514669, method);
            }
            // The reflected method returns a Boolean; unboxing it means a null result would throw
            // here.
            shakeEnabled = (Boolean) ((Method) method).invoke(null, new Object[]{this});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }

        // Shakes are ignored unless the reflected setting is on and the user is logged in.
        if (shakeEnabled && AppState.isLoggedIn) {
            // The current page is read before the reflected check so the decisions below use the
            // fragment that was showing when the shake arrived.
            BaseFragment fragment = getFragmentRegistry().findFragmentById(R.id.rl_fragment_container);
            boolean changeFragment;
            try {
                Object method = ReflectionCache.methods.get(1959624674);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass(ExpandableListView.getPackedPositionType(0L) + 21,
                            (char) (40405 - Color.argb(0, 0, 0, 0)),
                            25 - TextUtils.indexOf("", '0', 0)))
                            .getMethod("IconCompatParcelizer", MainActivity.class, ArrayList.class);
                    ReflectionCache.methods.put(1959624674, method);
                }
                // The reflected check receives this activity and a null list; a false result stops
                // the shake from changing the page.
                changeFragment = (Boolean) ((Method) method).invoke(null, new Object[]{this, null});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
            if (!changeFragment) {
                return;
            }
            // Already on Pay, so nothing is done.
            if (fragment instanceof PayFragment) {
                return;
            }
            // After a shake opened Pay, the next shake away from Pay and Reload only clears the
            // flag: shake opens Pay, user goes Home, shake clears the flag, the following shake
            // opens Pay again. On Reload the flag stays set.
            if (PayFragment.openedByShake) {
                if (!(fragment instanceof ReloadFragment)) {
                    PayFragment.openedByShake = false;
                }
                return;
            }
            try {
                String eventName = AnalyticsEvents.SHAKE_TO_PAY_EVENT;
                String itemName = AnalyticsEvents.SHAKE_TO_PAY_ITEM;
                Bundle bundle = new Bundle();
                bundle.putString("item_name", itemName);
                // The analytics event is logged before the page changes, with the item name in the
                // bundle.
                AppState.getInstance().analytics.logEvent(eventName, bundle);

                // The listener is detached during selection, so the PayFragment placed below is
                // not replaced by a delayed tab switch.
                selectBottomBarTab(Constants.Tab.PAY);
                // Both pay and reload state are reset so the page opened by a shake starts fresh.
                PayState.reset();
                PayState.resetReload();
                replaceFragment(new PayFragment());
                if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
                // Set only after the page change succeeds; any exception clears it in the catch
                // block.
                PayFragment.openedByShake = true;
            } catch (Exception e) {
                e.printStackTrace();
                PayFragment.openedByShake = false;
            }
        }
    }

    /**
     * Horizontal padding is always the layout's side padding; only the vertical padding switches
     * between the full-width dimension and AppUtils' default.
     */
    public final void setMainButtonPadding(boolean isFullWidth) {
        if (mainButton == null) return;

        int vLength_tb = (int) getResources().getDimension(R.dimen.main_green_button_tb);
        int sideLength_lr = (int) getResources().getDimension(R.dimen.main_layout_button_padding_rl);
        int defaultPadding = AppUtils.getDefaultButtonPadding();

        if (isFullWidth) {
            mainButton.setPadding(sideLength_lr, vLength_tb, sideLength_lr, vLength_tb);
        } else {
            mainButton.setPadding(sideLength_lr, defaultPadding, sideLength_lr, defaultPadding);
        }
    }

    public final void setMainButtonFullWidth() {
        if (mainButton == null) return;

        int padding_global_lr = (int) getResources().getDimension(R.dimen.button_padding_global_lr);

        // The button must be match_parent for the margins to apply
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) mainButton.getLayoutParams());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Margins are side margin left and right, zero on top and the side margin again at the
        // bottom.
        layoutParams.setMargins(padding_global_lr, 0, padding_global_lr, padding_global_lr);
        mainButton.setLayoutParams(layoutParams);
    }

    public final void setupBottomBar() {
        // Mode 1 is set before the tabs are built so setupTabs uses it.
        bottomBar.mode = 1;
        // Tabs are created in the order Home, Reward, Pay, Order, Stores; that order must match
        // the indexes 0 to 4 used by setBottomBarTab and selectedTab.
        BottomBarItem tab1 = new BottomBarItem(R.drawable.menu_home_active, getString(R.string.menu_home));
        BottomBarItem tab2 = new BottomBarItem(R.drawable.menu_reward_active, getString(R.string.menu_reward));
        BottomBarItem tab3 = new BottomBarItem(R.drawable.menu_pay_active, getString(R.string.menu_pay));
        BottomBarItem tab4 = new BottomBarItem(R.drawable.menu_order_active, getString(R.string.menu_order));
        BottomBarItem tab5 = new BottomBarItem(R.drawable.menu_stores_active, getString(R.string.menu_stores));
        setMenuColors(tab1);
        // An inactive icon is set only when the drawable is non-null, and hasInactiveIcon is
        // raised together with it.
        Drawable menu1 = getResources().getDrawable(R.drawable.menu_home_inactive);
        if (menu1 != null) {
            tab1.inactiveIcon = menu1;
            tab1.hasInactiveIcon = true;
        }
        setMenuColors(tab2);
        Drawable menu2 = getResources().getDrawable(R.drawable.menu_reward_inactive);
        if (menu2 != null) {
            tab2.inactiveIcon = menu2;
            tab2.hasInactiveIcon = true;
        }
        setMenuColors(tab3);
        Drawable menu3 = getResources().getDrawable(R.drawable.menu_pay_inactive);
        if (menu3 != null) {
            tab3.inactiveIcon = menu3;
            tab3.hasInactiveIcon = true;
        }
        setMenuColors(tab4);
        Drawable menu4 = getResources().getDrawable(R.drawable.menu_order_inactive);
        if (menu4 != null) {
            tab4.inactiveIcon = menu4;
            tab4.hasInactiveIcon = true;
        }
        setMenuColors(tab5);
        Drawable menu5 = getResources().getDrawable(R.drawable.menu_stores_inactive);
        if (menu5 != null) {
            tab5.inactiveIcon = menu5;
            tab5.hasInactiveIcon = true;
        }

        // Focused-inactive icons are set the same way but without a matching flag.
        Drawable menuFocus1 = getResources().getDrawable(R.drawable.menu_home_focus_inactive);
        if (menuFocus1 != null) tab1.focusInactiveIcon = menuFocus1;
        Drawable menuFocus2 = getResources().getDrawable(R.drawable.menu_reward_focus_inactive);
        if (menuFocus2 != null) tab2.focusInactiveIcon = menuFocus2;
        Drawable menuFocus3 = getResources().getDrawable(R.drawable.menu_pay_focus_inactive);
        if (menuFocus3 != null) tab3.focusInactiveIcon = menuFocus3;
        Drawable menuFocus4 = getResources().getDrawable(R.drawable.menu_order_focus_inactive);
        if (menuFocus4 != null) tab4.focusInactiveIcon = menuFocus4;
        Drawable menuFocus5 = getResources().getDrawable(R.drawable.menu_stores_focus_inactive);
        if (menuFocus5 != null) tab5.focusInactiveIcon = menuFocus5;

        // Existing tabs are cleared first so calling setupBottomBar again does not duplicate the
        // five entries.
        bottomBar.clearTabs();
        bottomBar.tabs.add(tab1);
        bottomBar.tabs.add(tab2);
        bottomBar.tabs.add(tab3);
        bottomBar.tabs.add(tab4);
        bottomBar.tabs.add(tab5);
        bottomBar.setupTabs();

        // The listener and typeface are attached after setupTabs, so building the tabs runs with
        // no page switching.
        bottomBar.tabListener = bottomBarListener;
        bottomBar.setTypeFaceForBottomBar(FontUtils.getTypeface(this));
    }

    /**
     * Reads both colours from resources on each call and gives every tab the same inactive and
     * active colour.
     */
    private void setMenuColors(BottomBarItem bottomBarTab) {
        int menuInactiveColor = getResources().getColor(R.color.black58);
        int menuActiveColor = getResources().getColor(R.color.apronGreen);
        bottomBarTab.inactiveColor = menuInactiveColor;
        bottomBarTab.activeColor = menuActiveColor;
    }

    /**
     * Maps a tab to its bar index: REWARD 1, PAY 2, ORDER 3, Stores 4. Null and every other value,
     * GIFT included, select index 0.
     */
    public final void setBottomBarTab(Constants.Tab type) {
        int index = 0;
        if (type != null) {
            if (type == Constants.Tab.REWARD) {
                index = 1;
            } else if (type == Constants.Tab.PAY) {
                index = 2;
            } else if (type == Constants.Tab.ORDER) {
                index = 3;
            } else if (type == Constants.Tab.Stores) {
                index = 4;
            }
        }
        bottomBar.selectTab(index, false, true, true);
    }

    // Selects the tab without triggering the tab listener
    public final void selectBottomBarTab(Constants.Tab type) {
        // Without the listener, selecting a tab here neither stores selectedTab through it nor
        // schedules a delayed switch; the caller places the page itself.
        bottomBar.tabListener = null;
        setBottomBarTab(type);

        // selectedTab is updated here by the same mapping as setBottomBarTab; with null the bar
        // moves to index 0 but selectedTab keeps its previous value.
        if (type != null) {
            selectedTab = 0;
            if (type == Constants.Tab.REWARD) {
                selectedTab = 1;
            } else if (type == Constants.Tab.PAY) {
                selectedTab = 2;
            } else if (type == Constants.Tab.ORDER) {
                selectedTab = 3;
            } else if (type == Constants.Tab.Stores) {
                selectedTab = 4;
            }
        }

        // Reattached afterwards so later user taps switch pages again.
        bottomBar.tabListener = bottomBarListener;
    }

    // Home Page
    public final void showHome() {
        replaceFragment(new HomeFragment());
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out users get a login prompt that carries REWARD as its showPage argument in place of
     * the reward page; the bottom bar stays visible in both cases.
     */
    public final void showRewardPage() {
        if (AppState.isLoggedIn) {
            replaceFragment(new RewardFragment());
            if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        BaseFragment fragment = new LoginPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("showPage", Constants.ShowPage.REWARD.toString());
        fragment.setArguments(bundle);
        replaceFragment(fragment);
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Empty or null text shows nothing and schedules no hide.
     */
    public final void showSnackBar(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            snackBarMessage.setText(msg);
            snackBarBase.setVisibility(View.VISIBLE);

            // The spacer is shown while mopStoreBg is visible and removed otherwise.
            if (mopStoreBg.getVisibility() == View.VISIBLE) snackBarEmptyView.setVisibility(View.VISIBLE);
            else  snackBarEmptyView.setVisibility(View.GONE);

            final MainActivity self = this;
            // Each call posts its own hide after longDelay; a second message shown 2 s after the
            // first is hidden by the first message's runnable 1 s later.
            AppState.getInstance().handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if (self == null || getSnackBarBase(self) == null) return;
                    getSnackBarBase(self).setVisibility(View.GONE);
                }
            }, longDelay);
        }
    }

    /**
     * Pushes the fragment over the current page and records it on the back stack under its simple
     * class name, so two pages of one class share a key.
     */
    public final void showFragment(BaseFragment fragment) {
        String key = fragment.getClass().getSimpleName();
        try {
            FragmentRegistry registry = fragmentRegistry;
            PageTransaction transaction = new TransactionRecord(registry);
            // Operation 2 is applied to the fragment container with the class name as tag.
            transaction.addOperation(R.id.rl_fragment_container, fragment, key, 2);
            // A transaction that forbids the back stack throws here; the catch prints it and the
            // fragment is not shown.
            if (!transaction.allowAddToBackStack) throw new IllegalStateException
                ("This FragmentTransaction is not allowed to be added to the back stack.");
            transaction.addToBackStack = true;
            transaction.name = key;
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bottom bar is hidden even when the transaction failed.
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
    }

    /**
     * Same as showFragment, except the page slides in from the bottom and no other animations are
     * used.
     */
    public final void showFragmentWithAnimation(BaseFragment fragment) {
        String key = fragment.getClass().getSimpleName();
        try {
            FragmentRegistry registry = fragmentRegistry;
            PageTransaction transaction = new TransactionRecord(registry);
            transaction.enterAnim = R.anim.fragment_enter_from_bottom;
            transaction.exitAnim = 0;
            transaction.popEnterAnim = 0;
            transaction.popExitAnim = 0;
            transaction.addOperation(R.id.rl_fragment_container, fragment, key, 2);
            if (!transaction.allowAddToBackStack) throw new IllegalStateException
                ("This FragmentTransaction is not allowed to be added to the back stack.");
            transaction.addToBackStack = true;
            transaction.name = key;
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
    }

    public final void setStoreInfo(StoreInfoResult.StoreInfoObject store) {
        // The hint is set on every call, before the text.
        selectedStoreLayout.setHint(getResources().getString(R.string.order_main_pick_up));

        if (store != null) {
            selectedStoreEdit.setText(store.getName());
        } else {
            // With no store, the field shows the tap-to-choose prompt instead of a name.
            selectedStoreEdit.setText(getString(R.string.order_tap_store));
        }
    }

    /**
     * An empty cart shows the empty icon and hides the count; INVISIBLE keeps the count's space in
     * the layout. With 3 items the count reads "3".
     */
    public final void updateCartBadge() {
        if (Cart.items.size() == 0) {
            haveItemIcon.setVisibility(View.GONE);
            noItemIcon.setVisibility(View.VISIBLE);
            itemQuantityText.setVisibility(View.INVISIBLE);
        } else {
            haveItemIcon.setVisibility(View.VISIBLE);
            noItemIcon.setVisibility(View.GONE);
            itemQuantityText.setVisibility(View.VISIBLE);
            itemQuantityText.setText(Cart.items.size() + "");
        }
    }

    /**
     * Left padding is always 0 and top and bottom use the same dimension; the right padding is the
     * extra padding only when setPadding is true, otherwise 0.
     */
    public final void setViewPadding(CustomTextView customTextView, boolean setPadding) {
        int surroundLength = (int) getResources().getDimension(R.dimen.order_item_string_padding_top_bottom);
        int sideLength =0 ;

        if (setPadding) sideLength = (int) getResources().getDimension(R.dimen.order_item_string_padding_l);

        customTextView.setPadding(0, surroundLength, sideLength, surroundLength);
    }

    /**
     * Starts false; other classes read it through isContentReady.
     */
    public boolean contentReady = false;

    /**
     * On success the reset continues 800 ms later with the token and resetType; on failure the
     * server message is shown, or an empty one when it has none. A null response does nothing.
     */
    static void onTokenVerified(MainActivity activity, String token, int resetType, ApiResponse response) {
        ApiResponse tokenResponse = (TokenCheckResponse) response;
        if (tokenResponse != null) {
            if (tokenResponse.isSuccess) {
                AppState.getInstance().handler.postDelayed(new MainActivity$3(activity, token, resetType), 800L);
                return;
            }
            activity.showMessage(TextUtils.isEmpty(tokenResponse.message) ? "" : tokenResponse.message);
        }
    }

    /**
     * On success it reads the server time and data and constructs a DataSync; nothing is returned
     * or stored here, so any effect comes from those calls.
     */
    static void onServerDataResponse(ApiResponse response) {
        ServerDataResponse dataResponse = (ServerDataResponse) response;
        if (dataResponse != null && dataResponse.isSuccess) {
            dataResponse.result.getServerTime();
            new DataSync();
            dataResponse.result.getData();
        }
    }

    /**
     * Turns a successful payment lookup into a reload result page; a null or unsuccessful response
     * shows nothing.
     */
    static void onPaymentDetailResponse(MainActivity activity, ApiResponse response) {
        PaymentDetailResponse detailResponse = (PaymentDetailResponse) response;
        if (detailResponse != null && detailResponse.isSuccess) {
            PaymentDetailResult detail = detailResponse.result;
            ReloadResultItem item = new ReloadResultItem();
            item.date = detail.getDate();
            item.reloadAmount = detail.getReloadAmount();
            item.refCode = detail.getRefCode();
            item.paymentDetail = detail;
            // The payment method label is always the other-credit-card text, whatever the detail
            // says.
            item.paymentMethod = activity.getString(R.string.pay_reload_payment_method_other_credit_card);
            // The status follows getPaymentStatus alone: true gives SUCCESS and false gives FAIL.
            if (detail.getPaymentStatus()) {
                item.status = Constants.ReloadStatus.SUCCESS;
            } else {
                item.status = Constants.ReloadStatus.FAIL;
            }
            // Pay state is reset before the result page opens, so the page does not depend on an
            // earlier payment flow.
            PayState.reset();
            Bundle bundle = new Bundle();
            // The item is passed as Gson JSON under reloadResultItem, so the receiving fragment
            // must parse the same field names.
            bundle.putString("reloadResultItem", new Gson().toJson(item));
            BaseFragment fragment = new ReloadResultFragment();
            fragment.setArguments(bundle);
            activity.showFragment(fragment);
        }
    }

    /**
     * Same shape as onTokenVerified: success continues after 800 ms with the response, failure
     * shows the message or an empty text.
     */
    static void onStatusResponse(MainActivity activity, ApiResponse response) {
        StatusResponse statusResponse = (StatusResponse) response;
        if (statusResponse != null) {
            if (statusResponse.isSuccess) {
                AppState.getInstance().handler.postDelayed(new MainActivity$5(activity, statusResponse), 800L);
                return;
            }
            activity.showMessage(TextUtils.isEmpty(statusResponse.message) ? "" : statusResponse.message);
        }
    }

    /**
     * Applies one configuration reply in order: wallet counts, push token refresh, update prompt,
     * card error message, then password reset prompt. A null or failed reply changes nothing.
     */
    static void onAppConfigResponse(MainActivity activity, ApiResponse response) {
        AppConfigResponse configResponse = (AppConfigResponse) response;
        if (configResponse == null || !configResponse.isSuccess) {
            return;
        }
        UpdateDataResult config = configResponse.result;
        // These static values are overwritten on every successful reply, so readers always see the
        // latest configuration.
        WalletConfig.sbCardCount = configResponse.result.getSbCardCount();
        WalletConfig.sbCardEarns = configResponse.result.getSbCardEarns();
        WalletConfig.paymentMethodCount = configResponse.result.getPaymentMethodCount();
        WalletConfig.paymentMethodEarns = configResponse.result.getPaymentMethodEarns();

        String mobileAppVersion = config.getMobileApplicationVersionAndroid();
        String currentAppVersion = AppUtils.getAppVersion();
        // Compares the installed version with the one published for Android through
        // AppUtils.needsUpdate.
        boolean needToUpdate = AppUtils.needsUpdate(currentAppVersion, mobileAppVersion);

        if (config.isPushTokenExpired()) {
            String requestJson;
            try {
                // Shares cache key 125568452 with fetchAppConfig, so whichever runs first fills it
                // and the other reuses the Method.
                Object method = ReflectionCache.methods.get(125568452);
                if (method == null) {
                    int classId = 18 - KeyEvent.getDeadChar(0, 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    method = ((Class) ReflectionCache.loadClass(classId,
                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 4411),
                            TextUtils.indexOf("", "", 0, 0) + 47))
                            .getMethod("PlaybackStateCompat", Context.class);
                    ReflectionCache.methods.put(125568452, method);
                }
                requestJson = (String) ((Method) method).invoke(null, new Object[]{activity});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }
            // The current messaging token is deleted, and the request text built above is handed
            // to the continuation created here.
            FirebaseMessaging.getInstance().deleteToken().read(new MainActivity$6(activity, requestJson));
        }

        if (needToUpdate) {
            // A compulsory update shows a dialog that cannot be cancelled and whose only button
            // finishes the activity and opens the store listing.
            if (config.isCompulsoryForceUpdateAndroid()) {
                String title = activity.getResources().getString(R.string.force_update_title);
                String desc = activity.getResources().getString(R.string.force_update_description1);
                String btnTxt = activity.getResources().getString(R.string.btn_update);
                DialogButtonListener playStoreAction = activity.playStoreAction;
                FragmentRegistry registry = activity.getFragmentRegistry();
                TransactionRecord transaction = new TransactionRecord(registry);
                UpdateDialog dialog = new UpdateDialog();
                dialog.title = title;
                dialog.message = desc;
                dialog.buttonText = btnTxt;
                dialog.buttonListener = playStoreAction;
                dialog.cancelable = Boolean.FALSE;
                // Shown through a new transaction on the registry under the tag "dialog".
                dialog.show(transaction, "dialog");
            } else {
                String savedVersion;
                try {
                    Object method = ReflectionCache.methods.get(-1986008479);
                    if (method == null) {
                        int classId = 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        method = ((Class) ReflectionCache.loadClass(classId,
                                (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4411),
                                46 - MotionEvent.axisFromString("")))
                                .getMethod("OnBackPressedDispatcherLifecycleOnBackPressedCancellable", Context.class);
                        ReflectionCache.methods.put(-1986008479, method);
                    }
                    // Reads a stored version text through reflection; it must not be null for the
                    // comparison below.
                    savedVersion = (String) ((Method) method).invoke(null, new Object[]{activity});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
                // The optional prompt appears only when the stored text differs, ignoring case,
                // from the installed version; the Not now listener receives the installed version.
                if (!savedVersion.equalsIgnoreCase(currentAppVersion)) {
                    MessageDialog.show(activity
                        , activity.getResources().getString(R.string.force_update_title)
                        , activity.getResources().getString(R.string.force_update_description)
                        , activity.getResources().getString(R.string.btn_not_now)
                        , new MainActivity$11(activity, currentAppVersion)
                        , activity.getResources().getString(R.string.btn_update)
                        , activity.playStoreAction);
                }
            }
        }

        // The foreign-card message is considered only for logged-in users.
        if (AppState.isLoggedIn) {
            boolean showedAutoReloadErrDialog;
            try {
                Object method = ReflectionCache.methods.get(-2019230224);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getEdgeSlop() >> 16) + 18,
                            (char) (View.MeasureSpec.getSize(0) + 4411),
                            (byte) KeyEvent.getModifierMetaStateMask() + 48))
                            .getMethod("ComponentActivity4", Context.class);
                    ReflectionCache.methods.put(-2019230224, method);
                }
                showedAutoReloadErrDialog = (Boolean) ((Method) method).invoke(null, new Object[]{activity});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                throw sneakyThrow(cause != null ? cause : e);
            }

            // Shown only when the stored flag is false and the account has a foreign card; the
            // flag is then set to true through reflection, so the message does not repeat while it
            // stays set.
            if (!showedAutoReloadErrDialog && config.isHasForeignCreditCard()) {
                activity.showMessage(activity.getString(R.string.pay_auto_reload_foreign_error));
                try {
                    Object method = ReflectionCache.methods.get(1063213974);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) ReflectionCache.loadClass(18
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 4410),
                                47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("MediaBrowserCompatSearchResultReceiver", Context.class, boolean.class);
                        ReflectionCache.methods.put(1063213974, method);
                    }
                    ((Method) method).invoke(null, new Object[]{activity, true});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
            }
        }

        if (AppState.isLoggedIn) {
            String landingMsg = config.getResetPasswordMsgEN();
            String landingURL = config.getResetPasswordURLEN();
            // Text and link default to the EN fields; the CN pair is used when the stored locale
            // is Locale.TAIWAN.
            if (LocaleHelper.getLocale(activity) == Locale.TAIWAN) {
                landingMsg = config.getResetPasswordMsgCN();
                landingURL = config.getResetPasswordURLCN();
            }

            String resetPasswordStatus = config.getResetPasswordStatus();
            if (!TextUtils.isEmpty(resetPasswordStatus)) {
                boolean shouldShowDialog;
                String title;
                // Status names are matched ignoring case; unknown values show no dialog.
                if (resetPasswordStatus.equalsIgnoreCase("Stage3_Expired")) {
                    try {
                        Object method = ReflectionCache.methods.get(425791796);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getDoubleTapTimeout() >> 16) + 21,
                                    (char) (40405 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 26))
                                    .getMethod("write", MainActivity.class, ResetPasswordCallback.class, boolean.class);
                            ReflectionCache.methods.put(425791796, method);
                        }
                        ((Method) method).invoke(null, new Object[]{activity, null, true});
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        throw sneakyThrow(cause != null ? cause : e);
                    }
                    title = "";
                    shouldShowDialog = false;
                } else if (resetPasswordStatus.equalsIgnoreCase("Stage2_Countdown")) {
                    // The countdown is part of the saved key, so each new value prompts once:
                    // "Stage2_Countdown" plus "5" prompts, the same key again does not, and "4"
                    // later prompts again.
                    shouldShowDialog = activity.saveIfChanged(resetPasswordStatus + config.getResetPasswordCountDown());
                    // The countdown text replaces %s in the title.
                    title = activity.getResources().getString(R.string.reset_password_stage2_title)
                            .replace("%s", config.getResetPasswordCountDown());
                } else if (resetPasswordStatus.equalsIgnoreCase("Stage1")) {
                    // Saved without a countdown, so stage 1 prompts only once while the stored
                    // value stays the same.
                    shouldShowDialog = activity.saveIfChanged(resetPasswordStatus);
                    title = activity.getResources().getString(R.string.reset_password_stage1_title);
                } else {
                    title = "";
                    shouldShowDialog = false;
                }

                // The dialog cannot be cancelled; the later button has no listener, and the reset
                // button receives the language-specific link.
                if (shouldShowDialog && AppState.isLoggedIn) {
                    MessageDialog.show(
                            activity
                            , title
                            , landingMsg
                            , activity.getResources().getString(R.string.reset_password_later_btn)
                            , null
                            , activity.getResources().getString(R.string.reset_password_reset_btn)
                            , new MainActivity$12(activity, landingURL)).setCancelable(false);
                }
            }
        }
    }

    /**
     * Always replaces the page with a new OrderFragment and keeps the bottom bar visible.
     */
    static void showOrderPage(MainActivity activity) {
        activity.replaceFragment(new OrderFragment());
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out users get a login prompt carrying PAY as its showPage argument instead of the pay
     * page.
     */
    static void showPayPage(MainActivity activity) {
        if (AppState.isLoggedIn) {
            activity.replaceFragment(new PayFragment());
            if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        BaseFragment fragment = new LoginPromptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("showPage", Constants.ShowPage.PAY.toString());
        fragment.setArguments(bundle);
        activity.replaceFragment(fragment);
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    static void showStoresPage(MainActivity activity) {
        activity.replaceFragment(new StoresFragment());
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The switch runs 300 ms later on the shared handler; a failure while posting is printed and
     * no switch happens.
     */
    static void switchTabDelayed(MainActivity activity, int position) {
        try {
            AppState.getInstance().handler.postDelayed(new MainActivity$7(activity, position), 300L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the field directly without touching the bar; used by the tab listener before
     * scheduling the switch.
     */
    static void setSelectedTab(MainActivity activity, int selectedTab) {
        activity.selectedTab = selectedTab;
    }

    /**
     * The static accessors below take the activity as a parameter and return its fields as they
     * are, including private ones.
     */
    static View getSnackBarBase(MainActivity activity) {
        return activity.snackBarBase;
    }

    static CustomTextView getSnackBarMessage(MainActivity activity) {
        return activity.snackBarMessage;
    }

    static RelativeLayout getCircleLayout(MainActivity activity) {
        return activity.circleLayout;
    }

    static SecondaryButtonAction getPendingCallback(MainActivity activity) {
        return activity.pendingCallback;
    }

    static View getConnectLayout(MainActivity activity) {
        return activity.connectLayout;
    }

    static MenuItemStore getMenuItemStore(MainActivity activity) {
        return activity.menuItemStore;
    }

    static boolean isContentReady(MainActivity activity) {
        return activity.contentReady;
    }

    static int getSelectedTab(MainActivity activity) {
        return activity.selectedTab;
    }

    static BottomBar getBottomBar(MainActivity activity) {
        return activity.bottomBar;
    }

    static View getBaseView(MainActivity activity) {
        return activity.baseView;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

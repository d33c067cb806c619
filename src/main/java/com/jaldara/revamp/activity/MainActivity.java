/*
 * Runs the app's main screen: a five-tab bottom bar (GlobalClass.MainBottomBarType) decides which
 * page fragment fills one shared container, and public view fields (action buttons, snack bar, cart
 * badge, store picker, web view) let other classes reach the overlays. On creation it looks up
 * every view, runs the root check, requests the update data and routes launch intent extras or
 * deep-link query values to a message, order page or tab. Update replies may raise update, card or
 * password-reset prompts, with stored flags read and written through methods found by reflection
 * and kept in TimestampCompanion.ComponentActivity4. Tab taps pass through selectedTab and a 300 ms
 * delayed switch, and a shake lets a logged-in user jump to the Pay page.
 */
package com.jaldara.revamp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.my.R;
import com.jaldara.revamp.BuildConfig;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.firebase.MyFirebaseInstanceIDService;
import com.jaldara.revamp.listener.AddOrderItemInterface;
import com.jaldara.revamp.listener.KeyboardVisibilityListener;
import com.jaldara.revamp.listener.LogoutDoneListener;
import com.jaldara.revamp.listener.MainButton2Listener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.UpdateDateEvent;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.net.result.UpdateDataResult;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.jaldara.revamp.ui.gift.GiftMainFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.inbox.InboxMessageFragment;
import com.jaldara.revamp.ui.order.OrderWebFragment;
import com.jaldara.revamp.ui.pay.PayFragment;
import com.jaldara.revamp.ui.pay.PayPopupFragment;
import com.jaldara.revamp.ui.rewards.RewardsDetailsFragment;
import com.jaldara.revamp.ui.store.StoreMainFragment;
import com.jaldara.revamp.ui.unauthenticated.UnauthenticatedMainFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import o.TimestampCompanion;
import o.getDefaultSenderId;
import o.lambdaprocessSetComponents3;
import o.toLogMessage;
import wendu.dsbridge.DWebView;

/**
 * Implements ShakeSensor.Listener so the detector built in onStart, which receives this activity,
 * can report shakes to onShake.
 */
public class MainActivity extends BaseActivity implements ShakeSensor.Listener {
    public String tag = getClass().getSimpleName();

    /**
     * The bar holding the five tab views, in the order of GlobalClass.MainBottomBarType.
     */
    public LinearLayout bottomBar;
    private CustomTextView[] bottomBarTabs;
    private final int[] tabActiveIcons = {R.drawable.menu_home_active, R.drawable.menu_pay_active,
            R.drawable.menu_order_active, R.drawable.menu_reward_active, R.drawable.menu_stores_active};
    private final int[] tabInactiveIcons = {R.drawable.menu_home_inactive, R.drawable.menu_pay_inactive,
            R.drawable.menu_order_inactive, R.drawable.menu_reward_inactive, R.drawable.menu_stores_inactive};

    /**
     * Primary floating action button, shown and hidden by setButtonListenerAndTitle and
     * setButtonVisibility; its width is adjusted by setMainButtonFullWidth.
     */
    public CustomTextView mainButton;
    /**
     * Second action button, paired with mainButton2Listener; setButton2ListenerAndTitle checks it
     * for null before use.
     */
    private CustomTextView mainButton2;
    private View mainButtonSpace;

    /**
     * Container of the snack bar; showSnackBarMessage makes it visible and a delayed runnable hides it
     * again.
     */
    public View snackBarBase;
    public CustomTextView snackBarMessage;
    /**
     * Spacer inside the snack bar, shown only while mopStoreBg is visible.
     */
    private View snackBarEmptyView;

    MainButtonListener mainButtonListener; // The delegator of mainButton's onClick()
    private MainButton2Listener mainButton2Listener; // The delegator of mainButton2's onClick()

    public RelativeLayout baseLayout;
    /**
     * Looked up from the same id as baseLayout, so both fields refer to one view; the global
     * layout listener is attached through this one.
     */
    private View baseView;
    public View reviewOrderLayout;

    public View mopStoreBg;

    /**
     * Holds the page fragments; its id is the target of every transaction in replaceFragment and
     * replaceFragmentNoBottomBarWithAnimation and of the lookup in onShake.
     */
    private RelativeLayout fragmentContainer;

    public RelativeLayout circleLayout;
    public ImageView circleFront;
    public ImageView circleBack;
    public View circleFrontBase;
    public View circleBackBase;

    private CustomTextView itemQuantityText;
    private ImageView haveItemIcon;
    private ImageView noItemIcon;

    /**
     * The order page's web view; it outlives the order fragment, which only shows or hides it.
     */
    public DWebView webView;

    public View connectLayout;
    public View connectCardButton;
    public View closeConnectButton;

    private long shortDelay = 1000L;
    private long animationDuration = 300L;
    /**
     * Time in milliseconds, 3000, that a snack bar stays on screen before the hide posted by
     * showSnackBarMessage runs.
     */
    private long longDelay = 3000L;
    private Runnable snackBarHide;

    /**
     * Set by whichever launch branch in onCreate handles the intent, so at most one intent action
     * runs per activity instance.
     */
    private boolean intentHandled = false;

    // 0 is Home, 1 is Pay, 2 is Order, 3 is Gift, 4 is Stores (MainBottomBarType's ordinals)
    private int selectedTab = 0;

    /**
     * Store picker text field; setStoreInfo writes either the store name or a prompt into it.
     */
    public CustomEditText selectedStoreEdit;
    public TextInputLayout selectedStoreLayout;

    public Drawable editTextBackground; // default background of selectedStoreEdit

    /**
     * Assigned on every onStart from the system sensor service and handed to the shake detector
     * when an accelerometer exists.
     */
    private SensorManager sensorManager;
    private ShakeSensor shakeDetector;

    /**
     * Told of every keyboard state the global layout listener measures.
     */
    private KeyboardVisibilityListener keyboardVisibilityListener;
    /**
     * While true, the global layout listener hides the bottom bar when the keyboard shows.
     */
    private boolean keyboardShowGoneForBottomBar = false;
    /**
     * Set when a shake opened the Pay page; the next shake away from Pay only clears it.
     */
    private boolean payOpenedByShake = false;

    /**
     * Told of bottom bar taps: a tab other than the stored one, or the stored one again.
     */
    interface TabListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    /**
     * Connects bottom bar taps to page changes; selections made in code go through
     * bottomBarClicked and bottomBarClickedOnlyChangeLogo instead and schedule no switch.
     */
    private TabListener bottomBarListener = new TabListener() {
        @Override public final void onTabSelected(int position) {
            // Acts only on a real change: with Home (0) stored, tapping Pay (1) stores 1 and
            // schedules the switch, while a second tap on Pay arrives as a reselect instead.
            if (getSelectedTab(MainActivity.this) != position) {
                setSelectedTab(MainActivity.this, position);
                switchTabDelayed(MainActivity.this, position);
            }
        }

        @Override public final void onTabReselected(int position) {
            try {
                // Other tabs are only reloaded when there is something on the back stack
                if (position != 1 && position != 2) {
                    // With no back stack, or one holding fewer than two entries, reselecting Home,
                    // Gift or Stores does nothing; Pay and Order always fall through and rebuild
                    // their page.
                    if (mFragmentManager.getBackStackEntryCount() < 2) {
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
    private MsgDialogBtnListener playStoreAction = new MsgDialogBtnListener() {
        @Override public final void onClick() {
            // The activity is finished first, so the store page opens while this screen closes; if
            // no app can handle the intent, the exception is printed and nothing opens.
            finish();
            try {
                // The query value is the package id from BuildConfig.APPLICATION_ID, so the store shows
                // this app's listing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(new StringBuilder("market://details?id=").append(BuildConfig.APPLICATION_ID).toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stores the click action even when the message is empty; in that case the button is hidden,
     * but the action still replaces any earlier one.
     */
    public final void setButtonListenerAndTitle(String mainMessage, MainButtonListener listener) {
        mainButtonListener = listener;
        if (!TextUtils.isEmpty(mainMessage)) {
            mainButton.setText(mainMessage);
            mainButton.setVisibility(View.VISIBLE);
            // Visibility is set before the entry animation so the button is visible while it
            // animates.
            GeneralUtils.animateViewIn(mainButton, animationDuration, null);
        } else {
            mainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing at all when the second button is absent from the layout, and then the previous
     * callback is kept.
     */
    public final void setButton2ListenerAndTitle(String message, MainButton2Listener listener) {
        if (mainButton2 != null) {
            mainButton2Listener = listener;
            if (!TextUtils.isEmpty(message)) {
                mainButton2.setText(message);
                mainButton2.setVisibility(View.VISIBLE);
                GeneralUtils.animateViewIn(mainButton2, animationDuration, null);
            } else {
                mainButton2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The early return keeps a visible button from replaying its entry animation: calling
     * setButtonVisibility(true) twice animates only once.
     */
    public final void setButtonVisibility(boolean visible) {
        if (visible && mainButton.getVisibility() == View.VISIBLE
            || !visible && mainButton.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            mainButton.setVisibility(View.VISIBLE);
            GeneralUtils.animateViewIn(mainButton, animationDuration, null);
        } else {
            mainButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setButtonVisibility, applied to the second button; this method reads
     * mainButton2 without a null check.
     */
    public final void setButton2Visibility(boolean visible) {
        if (visible && mainButton2.getVisibility() == View.VISIBLE
            || !visible && mainButton2.getVisibility() == View.GONE) {
            return;
        }
        if (visible) {
            mainButton2.setVisibility(View.VISIBLE);
            GeneralUtils.animateViewIn(mainButton2, animationDuration, null);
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
        bottomBarTabs = new CustomTextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_pay),
                findViewById(R.id.tab_order), findViewById(R.id.tab_gift), findViewById(R.id.tab_stores)};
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

        // This screen is the launcher (the splash's own start-up cannot run in this build), so the
        // splash's root check runs here: a rooted device gets the message and OK closes the app.
        if (getDefaultSenderId.IconCompatParcelizer()) {
            toLogMessage.RemoteActionCompatParcelizer(this, getString(R.string.not_allow_root_device),
                    getString(R.string.btn_ok), new lambdaprocessSetComponents3() {
                        @Override
                        public void read() {
                            finish();
                        }
                    });
            return;
        }

        LocaleManager.setInitLanguage(this);

        baseLayout.setDrawingCacheEnabled(true);
        // Kept so code elsewhere can restore the field's original look after changing its
        // background.
        editTextBackground = selectedStoreEdit.getBackground(); // store default edit text background

        // Requests the update data; the reply is handled in onAppConfigResponse. onRestart
        // requests it again.
        callGetUpdateApi();

        mainButton.setOnClickListener(new MainActivity$2(this));

        mainButton2.setOnClickListener(new MainActivity$14(this));

        // The tabs must be built before the home page is shown and before any launch branch
        // selects a tab by index.
        setupBottomBar();
        setLastOneBackListener(new MainActivity$19(this));

        baseView.getViewTreeObserver().addOnGlobalLayoutListener(new MainActivity$22(this));

        // Home is always placed first; the launch branches below may then replace it or push a
        // page on top.
        replaceFragment(new HomeFragment());
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);

        // Launch extras are checked in a fixed priority: msgID, then isGoMop
        // or orderNo, then openAppGoType. Only the first match runs.
        if (getIntent() != null) {
            String msgID = getIntent().getStringExtra("msgID");
            String orderNo = getIntent().getStringExtra("orderNo");
            String type = getIntent().getStringExtra("openAppGoType");
            String uri = getIntent().getStringExtra("uri");
            boolean isGoMop = getIntent().getBooleanExtra("isGoMop", false);

            String token = "";
            String status = "";

            //Parse Uri
            if (!TextUtils.isEmpty(uri)) {
                // Query values from the deep link override the empty defaults; any key missing
                // from the map leaves its variable as the map returns it.
                Map<String, String> map = GeneralUtils.cutFieldToParamMap(uri);
                if (map.size() > 0) {
                    token = map.get("token");
                    status = map.get("isResetLegacyAccount");
                }
            }

            int resetType = 0;
            // The reset flag must be numeric text; for example status "2" gives resetType 2, and
            // an absent value keeps 0.
            if (!TextUtils.isEmpty(status)) resetType = Integer.parseInt(status);

            if (!TextUtils.isEmpty(msgID) && !intentHandled) {
                Bundle bundle = new Bundle();
                bundle.putString("msgID", msgID);
                BaseFragment fragment = new InboxMessageFragment();
                fragment.setArguments(bundle);
                // The message page is pushed on the back stack over Home, with the bottom bar
                // hidden and msgID passed as an argument.
                replaceFragmentNoBottomBarWithAnimation(fragment, R.anim.fragment_enter_from_bottom, 0);
                intentHandled = true;
            } else if ((isGoMop || !TextUtils.isEmpty(orderNo)) && !intentHandled) {
                // Opens the Order tab, whose web page shows the order.
                bottomBarClicked(GlobalClass.MainBottomBarType.ORDER);
                intentHandled = true;
            } else if (!TextUtils.isEmpty(type) && !intentHandled) {
                if (type.equals(GlobalClass.OpenAppGoType.PAYMENT.toString())){
                    bottomBarClicked(GlobalClass.MainBottomBarType.PAY);
                } else if (type.equals(GlobalClass.OpenAppGoType.MOP.toString())) {
                    bottomBarClicked(GlobalClass.MainBottomBarType.ORDER);
                } else if (type.equals(GlobalClass.OpenAppGoType.GIFT.toString())){
                    bottomBarClicked(GlobalClass.MainBottomBarType.GIFT);
                } else if (type.equals(GlobalClass.OpenAppGoType.STORE.toString())) {
                    bottomBarClicked(GlobalClass.MainBottomBarType.Stores);
                } else if (type.equals(GlobalClass.OpenAppGoType.SHAKETOPAY.toString())) {
                    replaceFragmentNoBottomBar(new PayPopupFragment());
                } else if (type.equals(GlobalClass.OpenAppGoType.MESSAGE.toString())) {
                    replaceFragmentNoBottomBarWithAnimation(new InboxMessageFragment(), R.anim.fragment_enter_from_bottom, 0);
                } else if (type.equals(GlobalClass.OpenAppGoType.REWARD.toString())) {
                    showRewardPage();
                } else if (type.equals(GlobalClass.OpenAppGoType.REGISTER.toString())) {
                    // Escaped ampersands in the link are restored first, so "a&amp;b" becomes
                    // "a&b" before the empty check and verification.
                    String registerToken = token == null ? "" : token.replace("&amp;", "&");
                    if (!TextUtils.isEmpty(registerToken)) {
                        if (!NetUtil.checkNet(this)) {
                            showMessage(getString(R.string.no_network_msg));
                        } else {
                            WebServiceModel.getInstance(this).requestRegisterEmailValidateContributor(registerToken, new MainActivity$23(this));
                        }
                    }
                } else if (type.equals(GlobalClass.OpenAppGoType.FORGOTPASSWORD.toString())) {
                    // A password reset link opened while logged in only shows a message; a token
                    // is verified only for logged-out users who are online.
                    if (StarbucksApplication.IS_LOGIN) {
                        showMessage(getString(R.string.forgot_PW_logged_in));
                    } else if (!TextUtils.isEmpty(token)) {
                        if (!NetUtil.checkNet(this)) {
                            showMessage(getString(R.string.no_network_msg));
                        } else {
                            // The token and resetType are handed to the callback so a successful
                            // check can continue the reset flow.
                            WebServiceModel.getInstance(this).requestForgotPasswordValidateContributor(token, new MainActivity$1(this, token, resetType));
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
        LocaleManager.setInitLanguage(this);
    }

    @Override public void onRestart() {
        super.onRestart();
        // The update data is refetched whenever the activity comes back from the stopped state, so
        // update and reset prompts can reappear.
        callGetUpdateApi();
    }

    /**
     * Requests the update data (GlobalClass calls it again after sign-in); the reply is passed to
     * onAppConfigResponse.
     */
    public final void callGetUpdateApi() {
        final MainActivity self = this;
        WebServiceModel.getInstance(this).requestGetUpdateDataResultContributors(new ResponseListener() {
            @Override public final void response(BaseEvent response) {
                if (self == null) return;
                try {
                    onAppConfigResponse(self, response);
                } catch (UnsupportedOperationException e) {
                    // A stored flag is read through a hidden lookup this build cannot resolve; the
                    // parts of the reply handled before it stay applied.
                    e.printStackTrace();
                }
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
            Object method = TimestampCompanion.ComponentActivity4.get(-709184996);
            if (method == null) {
                method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 18,
                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 4411),
                        (ViewConfiguration.getTapTimeout() >> 16) + 47))
                        .getMethod("setContentView", Context.class);
                TimestampCompanion.ComponentActivity4.put(-709184996, method);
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
            Object method = TimestampCompanion.ComponentActivity4.get(-262287138);
            if (method == null) {
                method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(18 - TextUtils.indexOf("", "", 0, 0),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 4411),
                        47 - TextUtils.indexOf("", "", 0, 0)))
                        .getMethod("setContentView", Context.class, String.class);
                TimestampCompanion.ComponentActivity4.put(-262287138, method);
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
        shakeDetector = new ShakeSensor(this);
        // Only a detector without an accelerometer gets one; if the device has none,
        // getDefaultSensor returns null and no listener is registered, so shakes are never
        // reported.
        if (shakeDetector.accelerometer == null) {
            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeDetector.accelerometer = defaultSensor;
            if (defaultSensor != null) {
                shakeDetector.sensorManager = sensorManager;
                // SENSOR_DELAY_FASTEST asks for samples as often as the hardware allows.
                sensorManager.registerListener(shakeDetector, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    @Override public void onStop() {
        if (shakeDetector != null && sensorManager != null) {
            sensorManager.unregisterListener(shakeDetector);
            shakeDetector = null;
        }
        super.onStop();
    }

    /**
     * Synchronized so shakes reported close together run one at a time and cannot both open the
     * Pay page.
     */
    @Override public final synchronized void onShake() {
        boolean shakeEnabled;
        try {
            Object method = TimestampCompanion.ComponentActivity4.get(779514669);
            if (method == null) {
                method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(17 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 4411),
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 47))
                        .getMethod("ImmLeaksCleaner", Context.class);
                TimestampCompanion.ComponentActivity4.put(779514669, method);
            }
            // The reflected method returns a Boolean; unboxing it means a null result would throw
            // here.
            shakeEnabled = (Boolean) ((Method) method).invoke(null, new Object[]{this});
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }

        // Shakes are ignored unless the reflected setting is on and the user is logged in.
        if (shakeEnabled && StarbucksApplication.IS_LOGIN) {
            // The current page is read before the reflected check so the decisions below use the
            // fragment that was showing when the shake arrived.
            Fragment fragment = mFragmentManager.findFragmentById(R.id.rl_fragment_container);
            boolean changeFragment;
            try {
                Object method = TimestampCompanion.ComponentActivity4.get(1959624674);
                if (method == null) {
                    method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(ExpandableListView.getPackedPositionType(0L) + 21,
                            (char) (40405 - Color.argb(0, 0, 0, 0)),
                            25 - TextUtils.indexOf("", '0', 0)))
                            .getMethod("IconCompatParcelizer", MainActivity.class, ArrayList.class);
                    TimestampCompanion.ComponentActivity4.put(1959624674, method);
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
            // After a shake opened Pay, the next shake away from Pay only clears the flag: shake
            // opens Pay, user goes Home, shake clears the flag, the following shake opens Pay
            // again. (Reload is a sheet over Pay in this version, so it never shows here.)
            if (payOpenedByShake) {
                payOpenedByShake = false;
                return;
            }
            try {
                // Only the logo moves, so no delayed tab switch replaces the PayFragment placed
                // below.
                bottomBarClickedOnlyChangeLogo(GlobalClass.MainBottomBarType.PAY);
                addFragmentToTopShowBottomBar(new PayFragment());
                // Set only after the page change succeeds; any exception clears it in the catch
                // block.
                payOpenedByShake = true;
            } catch (Exception e) {
                e.printStackTrace();
                payOpenedByShake = false;
            }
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
        // Tabs are in the order Home, Pay, Order, Gift, Stores (GlobalClass.MainBottomBarType);
        // that order must match the indexes 0 to 4 used by setBottomBarTab and selectedTab.
        for (int i = 0; i < bottomBarTabs.length; i++) {
            final int position = i;
            bottomBarTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (position == selectedTab) {
                        bottomBarListener.onTabReselected(position);
                    } else {
                        bottomBarListener.onTabSelected(position);
                    }
                    setBottomBarTab(position);
                }
            });
        }
        setBottomBarTab(selectedTab);
    }

    /**
     * Shows the tab at index as active (active icon and colour) and every other tab as inactive;
     * the page is not changed.
     */
    public final void setBottomBarTab(int index) {
        int menuInactiveColor = getResources().getColor(R.color.black58);
        int menuActiveColor = getResources().getColor(R.color.apronGreen);
        for (int i = 0; i < bottomBarTabs.length; i++) {
            boolean active = i == index;
            bottomBarTabs[i].setCompoundDrawablesWithIntrinsicBounds(0, active ? tabActiveIcons[i] : tabInactiveIcons[i], 0, 0);
            bottomBarTabs[i].setTextColor(active ? menuActiveColor : menuInactiveColor);
        }
    }

    // Selects the tab without changing the page
    public final void bottomBarClickedOnlyChangeLogo(GlobalClass.MainBottomBarType type) {
        setBottomBarTab(type.ordinal());
        selectedTab = type.ordinal();
    }

    /**
     * Selects the tab and opens its page at once, as the root of the back stack.
     */
    public final void bottomBarClicked(GlobalClass.MainBottomBarType type) {
        bottomBarClickedOnlyChangeLogo(type);
        new MainActivity$7(this, type.ordinal()).run();
    }

    // Home Page
    public final void homeButtonClick() {
        addFragmentToTop(new HomeFragment());
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out users get a login prompt that carries REWARD as its showPage argument in place of
     * the reward page; the bottom bar stays visible in both cases.
     */
    public final void showRewardPage() {
        if (StarbucksApplication.IS_LOGIN) {
            replaceFragment(new RewardsDetailsFragment());
            if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        BaseFragment fragment = new UnauthenticatedMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("showPage", GlobalClass.OpenAppGoType.REWARD.toString());
        fragment.setArguments(bundle);
        replaceFragment(fragment);
        if (bottomBar != null) bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Empty or null text shows nothing and schedules no hide.
     */
    public final void showSnackBarMessage(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            snackBarMessage.setText(msg);
            snackBarBase.setVisibility(View.VISIBLE);

            // The spacer is shown while mopStoreBg is visible and removed otherwise.
            if (mopStoreBg.getVisibility() == View.VISIBLE) snackBarEmptyView.setVisibility(View.VISIBLE);
            else  snackBarEmptyView.setVisibility(View.GONE);

            final MainActivity self = this;
            // Each call cancels the previous pending hide and posts its own after longDelay.
            if (snackBarHide != null) StarbucksApplication.getInstance().mHandler.removeCallbacks(snackBarHide);
            snackBarHide = new Runnable() {
                @Override public void run() {
                    if (self == null || getSnackBarBase(self) == null) return;
                    getSnackBarBase(self).setVisibility(View.GONE);
                }
            };
            StarbucksApplication.getInstance().mHandler.postDelayed(snackBarHide, longDelay);
        }
    }

    public final void goneSnackBar() {
        snackBarBase.setVisibility(View.GONE);
    }

    /**
     * Pushes the fragment over the current page with the bottom bar hidden; Back returns to the
     * page below (see MainActivity$19 for the bar).
     */
    public final void replaceFragmentNoBottomBar(Fragment fragment) {
        replaceFragmentNoBottomBarWithAnimation(fragment, 0, 0);
    }

    /**
     * Pushes the fragment over the current page and records it on the back stack under its simple
     * class name, so two pages of one class share a key. enterAnim runs as the page comes in and
     * exitAnim as Back takes it away; 0 means no animation.
     */
    public final void replaceFragmentNoBottomBarWithAnimation(Fragment fragment, int enterAnim, int exitAnim) {
        String key = fragment.getClass().getSimpleName();
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(enterAnim, 0, 0, exitAnim);
            // The page replaces the container's content, with the class name as tag.
            transaction.replace(R.id.rl_fragment_container, fragment, key);
            // A transaction that forbids the back stack throws here; the catch prints it and the
            // fragment is not shown.
            if (!transaction.isAddToBackStackAllowed()) throw new IllegalStateException
                ("This FragmentTransaction is not allowed to be added to the back stack.");
            transaction.addToBackStack(key);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bottom bar is hidden even when the transaction failed.
        if (bottomBar != null) bottomBar.setVisibility(View.GONE);
    }

    /**
     * Clears the back stack and shows the fragment as its only page, with the bottom bar shown.
     */
    public final void addFragmentToTopShowBottomBar(Fragment fragment) {
        addFragmentToTop(fragment);
        setBottomBarVisibility(View.VISIBLE);
    }

    public final void setBottomBarVisibility(int visibility) {
        if (bottomBar != null) bottomBar.setVisibility(visibility);
    }

    public final void setButtonTitle(String title) {
        mainButton.setText(title);
    }

    public final void setMopBottomBarGone() {
        mopStoreBg.setVisibility(View.GONE);
    }

    public final void setMopBottomBarVisible() {
        updateCartBadge();
        mopStoreBg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the order bar with the store's name, or the tap-to-choose prompt for null.
     */
    public final void showBottomBarStore(StoreInfoResult.StoreInfoObject store) {
        setStoreInfo(store);
        setMopBottomBarVisible();
    }

    /**
     * Shows the order bar with the store field looking like an editable field; a tap on it runs
     * selectStoreListener and a tap on the cart runs reviewOrderListener.
     */
    public final void showBottomBarAndSelectStoreListener(View.OnClickListener selectStoreListener, View.OnClickListener reviewOrderListener) {
        selectedStoreEdit.setBackground(editTextBackground);
        selectedStoreEdit.setOnClickListener(selectStoreListener);
        reviewOrderLayout.setOnClickListener(reviewOrderListener);
        setMopBottomBarVisible();
    }

    /**
     * Same as showBottomBarAndSelectStoreListener, but the store field drops its field background
     * so it reads as fixed text.
     */
    public final void showBottomBarNoSelectStoreListener(View.OnClickListener storeListener, View.OnClickListener reviewOrderListener) {
        showBottomBarAndSelectStoreListener(storeListener, reviewOrderListener);
        selectedStoreEdit.setBackground(null);
    }

    /**
     * Shows the added item's picture in the cart circle and the new count; after shortDelay the
     * picture is cleared and the listener told.
     */
    public final void showAddOneItem(String imageUrl, Bitmap bitmap, String name, final AddOrderItemInterface addOrderItemInterface) {
        if (bitmap != null) {
            circleFront.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(circleFront);
        }
        circleFront.setContentDescription(name);
        circleLayout.setVisibility(View.VISIBLE);
        updateCartBadge();
        StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                circleFront.setImageDrawable(null);
                circleBack.setImageDrawable(null);
                if (addOrderItemInterface != null) addOrderItemInterface.itemAdded();
            }
        }, shortDelay);
    }

    /**
     * Two items at once: the second picture goes behind the first in the cart circle.
     */
    public final void showAddTwoItem(String image, Bitmap bitmap, String calories, String caffeine, Bitmap secondBitmap,
                                     String drinkName, AddOrderItemInterface addOrderItemInterface) {
        if (secondBitmap != null) circleBack.setImageBitmap(secondBitmap);
        showAddOneItem(image, bitmap, drinkName, addOrderItemInterface);
    }

    public final void setKeyboardVisibilityListener(KeyboardVisibilityListener keyboardVisibilityListener) {
        this.keyboardVisibilityListener = keyboardVisibilityListener;
    }

    public final void setKeyboardShowGoneForBottomBar(boolean keyboardShowGoneForBottomBar) {
        this.keyboardShowGoneForBottomBar = keyboardShowGoneForBottomBar;
    }

    public final void setLayoutFitSystemWindows(boolean fitSystemWindows) {
        baseLayout.setFitsSystemWindows(fitSystemWindows);
        baseLayout.requestApplyInsets();
    }

    public final DWebView getWvWeb() {
        return webView;
    }

    /**
     * Shows the order web view over the page container while the order page is up.
     */
    public final void setOrderWebView(boolean isShow) {
        webView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // Screenshots and screen recording are blocked while a card or payment page shows
    public final void disableScreenCap() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public final void enableScreenCap() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Requests the order intro again (the order payment is locked for a moment after a send).
     */
    public final void callIntroApi() {
        WebServiceModel.getInstance(this).requestOrderIntroContributors(null);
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
        if (OrderUtil.orderItemList.size() == 0) {
            haveItemIcon.setVisibility(View.GONE);
            noItemIcon.setVisibility(View.VISIBLE);
            itemQuantityText.setVisibility(View.INVISIBLE);
        } else {
            haveItemIcon.setVisibility(View.VISIBLE);
            noItemIcon.setVisibility(View.GONE);
            itemQuantityText.setVisibility(View.VISIBLE);
            itemQuantityText.setText(OrderUtil.orderItemList.size() + "");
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
    static void onTokenVerified(MainActivity activity, String token, int resetType, BaseEvent response) {
        if (response != null) {
            if (response.isSuccess()) {
                StarbucksApplication.getInstance().mHandler.postDelayed(new MainActivity$3(activity, token, resetType), 800L);
                return;
            }
            activity.showMessage(TextUtils.isEmpty(response.getMessage()) ? "" : response.getMessage());
        }
    }

    /**
     * Same shape as onTokenVerified: success continues after 800 ms with the response, failure
     * shows the message or an empty text.
     */
    static void onStatusResponse(MainActivity activity, BaseEvent response) {
        if (response != null) {
            if (response.isSuccess()) {
                StarbucksApplication.getInstance().mHandler.postDelayed(new MainActivity$5(activity, response), 800L);
                return;
            }
            activity.showMessage(TextUtils.isEmpty(response.getMessage()) ? "" : response.getMessage());
        }
    }

    /**
     * Applies one update-data reply in order: push token refresh, update prompt, card error
     * message, then password reset prompt. A null or failed reply changes nothing.
     */
    static void onAppConfigResponse(MainActivity activity, BaseEvent response) {
        UpdateDateEvent configResponse = (UpdateDateEvent) response;
        if (configResponse == null || !configResponse.isSuccess()) {
            return;
        }
        UpdateDataResult config = configResponse.getUpdateDataResult();

        String mobileAppVersion = config.getMobileApplicationVersionAndroid();
        String currentAppVersion = GeneralUtils.getAppVersion();
        // Compares the installed version with the one published for Android through
        // GeneralUtils.isUpdateAvailable.
        boolean needToUpdate = GeneralUtils.isUpdateAvailable(currentAppVersion, mobileAppVersion);

        if (config.isPushTokenExpired()) {
            // The push token is fetched again and sent with the notification setting, the way
            // BaseActivity refreshes it.
            activity.startService(new Intent(activity, MyFirebaseInstanceIDService.class));
        }

        if (needToUpdate) {
            // A compulsory update shows a dialog that cannot be cancelled and whose only button
            // finishes the activity and opens the store listing.
            if (config.isCompulsoryForceUpdateAndroid()) {
                String title = activity.getResources().getString(R.string.force_update_title);
                String desc = activity.getResources().getString(R.string.force_update_description1);
                String btnTxt = activity.getResources().getString(R.string.btn_update);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                MessageTitleDialog dialog = new MessageTitleDialog();
                dialog.setTitle(title);
                dialog.setMsg(desc);
                dialog.setRightBtnStr(btnTxt);
                dialog.setRightButtonListener(activity.playStoreAction);
                dialog.setCancelable(Boolean.FALSE);
                // Shown through a new transaction under the tag "dialog".
                dialog.show(transaction, "dialog");
            } else {
                String savedVersion;
                try {
                    Object method = TimestampCompanion.ComponentActivity4.get(-1986008479);
                    if (method == null) {
                        int classId = 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(classId,
                                (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4411),
                                46 - MotionEvent.axisFromString("")))
                                .getMethod("OnBackPressedDispatcherLifecycleOnBackPressedCancellable", Context.class);
                        TimestampCompanion.ComponentActivity4.put(-1986008479, method);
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
                    MessageDialogUtil.showTitleMessageTwoButtonDialog(activity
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
        if (StarbucksApplication.IS_LOGIN) {
            boolean showedAutoReloadErrDialog;
            try {
                Object method = TimestampCompanion.ComponentActivity4.get(-2019230224);
                if (method == null) {
                    method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver((ViewConfiguration.getEdgeSlop() >> 16) + 18,
                            (char) (View.MeasureSpec.getSize(0) + 4411),
                            (byte) KeyEvent.getModifierMetaStateMask() + 48))
                            .getMethod("ComponentActivity4", Context.class);
                    TimestampCompanion.ComponentActivity4.put(-2019230224, method);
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
                    Object method = TimestampCompanion.ComponentActivity4.get(1063213974);
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver(18
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 4410),
                                47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                .getMethod("MediaBrowserCompatSearchResultReceiver", Context.class, boolean.class);
                        TimestampCompanion.ComponentActivity4.put(1063213974, method);
                    }
                    ((Method) method).invoke(null, new Object[]{activity, true});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw sneakyThrow(cause != null ? cause : e);
                }
            }
        }

        if (StarbucksApplication.IS_LOGIN) {
            String landingMsg = config.getResetPasswordMsgEN();
            String landingURL = config.getResetPasswordURLEN();
            // Text and link default to the EN fields; the CN pair is used when the stored locale
            // is Locale.TAIWAN.
            if (LocaleManager.getCurrentLanguage(activity) == Locale.TAIWAN) {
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
                        Object method = TimestampCompanion.ComponentActivity4.get(425791796);
                        if (method == null) {
                            method = ((Class) TimestampCompanion.MediaBrowserCompatCustomActionResultReceiver((ViewConfiguration.getDoubleTapTimeout() >> 16) + 21,
                                    (char) (40405 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 26))
                                    .getMethod("write", MainActivity.class, LogoutDoneListener.class, boolean.class);
                            TimestampCompanion.ComponentActivity4.put(425791796, method);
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
                if (shouldShowDialog && StarbucksApplication.IS_LOGIN) {
                    MessageDialogUtil.showTitleMessageTwoButtonDialog(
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
     * The tab pages below clear the back stack and become its only page, with the bottom bar
     * visible. Always a new OrderWebFragment.
     */
    static void showOrderPage(MainActivity activity) {
        activity.addFragmentToTop(new OrderWebFragment());
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out users get a login prompt carrying PAY as its showPage argument instead of the pay
     * page.
     */
    static void showPayPage(MainActivity activity) {
        if (StarbucksApplication.IS_LOGIN) {
            activity.addFragmentToTop(new PayFragment());
            if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
            return;
        }

        BaseFragment fragment = new UnauthenticatedMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("showPage", GlobalClass.SignSignupFromWhereType.PAY.toString());
        fragment.setArguments(bundle);
        activity.addFragmentToTop(fragment);
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    static void showGiftPage(MainActivity activity) {
        activity.addFragmentToTop(new GiftMainFragment());
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    static void showStoresPage(MainActivity activity) {
        activity.addFragmentToTop(new StoreMainFragment());
        if (activity.bottomBar != null) activity.bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The switch runs 300 ms later on the shared handler; a failure while posting is printed and
     * no switch happens.
     */
    static void switchTabDelayed(MainActivity activity, int position) {
        try {
            StarbucksApplication.getInstance().mHandler.postDelayed(new MainActivity$7(activity, position), 300L);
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

    static MainButton2Listener getMainButton2Listener(MainActivity activity) {
        return activity.mainButton2Listener;
    }

    static View getConnectLayout(MainActivity activity) {
        return activity.connectLayout;
    }

    static boolean isContentReady(MainActivity activity) {
        return activity.contentReady;
    }

    static int getSelectedTab(MainActivity activity) {
        return activity.selectedTab;
    }

    static View getBottomView(MainActivity activity) {
        return activity.bottomBar;
    }

    static View getRootLayout(MainActivity activity) {
        return activity.baseView;
    }

    static KeyboardVisibilityListener getKeyboardListener(MainActivity activity) {
        return activity.keyboardVisibilityListener;
    }

    static boolean shouldToggleBottomView(MainActivity activity) {
        return activity.keyboardShowGoneForBottomBar;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

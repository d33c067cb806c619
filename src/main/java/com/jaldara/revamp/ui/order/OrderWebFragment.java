/*
 * Hosts the ordering web page inside the web view owned by MainActivity and bridges it to native
 * features. On attach it asks once for fine location permission, onCreateView configures the
 * shared web view and registers a JsApi object, and onResume tries to get one location fix before
 * loading the entry URL. When the page reports finishLoad, the fragment pushes coordinates, the
 * access token and login state, and any pending cart clear through callHandler. The page in turn
 * calls JsApi to open sign-in or sign-up, verify the passcode, open directions or start a card
 * reload, whose payment result comes back through onActivityResult.
 */
package com.jaldara.revamp.ui.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.molpay.molpayxdk.MOLPayActivity;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAEvent;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.OrderWebJsonItem;
import com.jaldara.revamp.item.ReloadItem;
import com.jaldara.revamp.listener.CheckGPSListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.listener.MsgDialogBtnListener;
import com.jaldara.revamp.listener.PermissionListener;
import com.jaldara.revamp.listener.ReloadListener;
import com.jaldara.revamp.net.OKHttpClientBuilderHelper;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.ui.account.PreRegFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.util.StoreUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class OrderWebFragment extends BaseFragment {

    private boolean isGrantedGpsPermission = false;
    /**
     * Makes getPermission run its request only once per fragment instance, even if onAttach runs
     * again.
     */
    private boolean firstTimeGetPermission = true;
    /**
     * True from onAttach until the permission prompt resolves. While it is true, onResume holds
     * off checking GPS, so location is not requested before the user answers.
     */
    private boolean isPermissionProcessing = false;
    private JsApi jsApi;
    /**
     * Holds the last fix from the fused provider. It stays 0 when there is no permission, GPS is
     * off or no fix arrives, and the page then receives 0, 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Set only when the page calls JsApi.finishLoad. From then on config skips setup and
     * loadWebView refuses to load the entry URL again.
     */
    private boolean isFinishLoad = false;
    /**
     * Entry URL resolved through OKHttpClientBuilderHelper.localUrl. When it is empty, the web
     * view is neither configured nor loaded, and isOrderPage rejects every page.
     */
    private String urlLink;
    private View btnTest;
    /**
     * Guards tokenExpired so only one refresh request runs at a time. It is cleared when the
     * refresh response arrives.
     */
    private boolean isCalllingToken = false;
    /**
     * The single-shot location callback currently registered, kept so it can be removed before a
     * new one is registered and when the view is destroyed.
     */
    private LocationCallback locationCallback;


    @SuppressLint("AddJavascriptInterface")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_webview, container, false);
        findView(root);
        config();

        return root;
    }

    /**
     * The web view belongs to MainActivity rather than this fragment's layout, so it outlives the
     * fragment's view. This returns null once the fragment has no activity.
     */
    private DWebView getWebView() {
        if (getActivity() != null) {
            return ((MainActivity) getActivity()).getWvWeb();
        }
        return null;
    }

    /**
     * Tells MainActivity that the order page is showing and prepares the shared web view. Setup
     * runs only while the page has not reported finishLoad, so a recreated view reuses the already
     * loaded page without adding the bridge object again. Wide viewport and zoom without on-screen
     * controls are enabled, JavaScript may open windows, and the view is stretched to
     * GeneralUtils.screenHeight.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void config() {
        ((MainActivity) getActivity()).setOrderWebView(true);
        LogUtil.info(TAG, "getWebView() config");
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        if (!isFinishLoad) {
            LogUtil.info(TAG, "getWebView() !isFinishLoad config");
            urlLink = OKHttpClientBuilderHelper.localUrl("https://web1.ordering.example/mop/entry");
            if (!TextUtils.isEmpty(urlLink)) {

                getWebView().getSettings().setUseWideViewPort(true);
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                getWebView().getSettings().setSupportZoom(true);
                getWebView().getSettings().setBuiltInZoomControls(true);
                getWebView().getSettings().setDisplayZoomControls(false);

                if (!"MalaysiaProduction".toUpperCase().contains("PRODUCTION")) {
                    DWebView.setWebContentsDebuggingEnabled(true);
                }

                jsApi = new JsApi();
                // A null namespace exposes the JsApi methods to the page under their bare names,
                // such as finishLoad or reload.
                getWebView().addJavascriptObject(jsApi, null);
                getWebView().getLayoutParams().height = GeneralUtils.screenHeight;
            }
        }

        // The test button drives the same sign-in navigation the page triggers, passing no message
        // or handler.
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info(TAG, "btnTest");
                jsApi.signIn(null, null);
            }
        });
    }

    private void findView(View root) {
        btnTest = root.findViewById(R.id.btn_test);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtil.info(TAG, "onAttach");
        // Permission is requested as early as onAttach so the prompt is usually settled before
        // onResume decides whether to fetch a location.
        isPermissionProcessing = true;
        getPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        ((MainActivity) getActivity()).setBottomBarVisibility(View.VISIBLE);
        // Cart clearing flagged elsewhere is passed to the page on resume once it has loaded, or
        // when it finishes loading. The global flag is then reset so the page is told only once.
        if (GlobalClass.IS_CLEAR_CART && isFinishLoad) {
            LogUtil.info(TAG, "jsbridge finishLoad IS_CLEAR_CART OK");
            requestClearCartStatusToWeb(true);
            GlobalClass.IS_CLEAR_CART = false;
        }
        // Before the page has loaded, a location lookup is started unless the permission prompt is
        // still open. Once the page has loaded, resuming does nothing more to it.
        if (isFinishLoad) {
            LogUtil.info(TAG, "getWebView() onResume");
        } else {
            if (!isPermissionProcessing) {
                checkGPSEnable(true);
            }
        }
    }


    /**
     * Loads the entry URL unless it is empty or the page has already reported finishLoad, so the
     * several paths that call this (no permission, GPS off, a location fix) cannot reload a
     * finished page. A null web view after detach raises an exception that is caught and printed.
     */
    public void loadWebView() {
        if (!TextUtils.isEmpty(urlLink) && !isFinishLoad) {
            LogUtil.info(TAG, "Order web loadWebView:" + urlLink);
            try {
                getWebView().loadUrl(urlLink);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Decides how the page gets loaded. Without fine location permission it loads at once with no
     * coordinates. With permission, it asks the application whether GPS is on. If GPS is on, it
     * waits for one location update and loads after that. If GPS is off and isShowPopUpForNoGps is
     * true, it shows the location dialog and loads straight away, whichever button is later
     * pressed. With GPS off and the flag false, nothing is loaded.
     */
    private void checkGPSEnable(boolean isShowPopUpForNoGps) {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            loadWebView();
        } else {
            StarbucksApplication.getInstance().isGPSStatus(new CheckGPSListener() {
                @Override
                public void isGPS(boolean isGPS) {
                    if (isGPS) {
                        try {
                            // Permission is read again here because the GPS answer arrives later.
                            // If neither fine nor coarse location is granted by then, the page
                            // loads without coordinates.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                loadWebView();
                            } else {
                                // Removing the previous callback first keeps a single
                                // registration, so repeated resumes do not stack callbacks that
                                // would each load the page.
                                if (locationCallback != null) {
                                    fusedLocationClient.removeLocationUpdates(locationCallback);
                                }
                                fusedLocationClient.requestLocationUpdates(StarbucksApplication.mLocationRequest, locationCallback = new LocationCallback() {
                                    @Override
                                    public void onLocationResult(LocationResult locationResult) {
                                        super.onLocationResult(locationResult);
                                        // Coordinates are stored before loading so finishLoad can
                                        // send them. The callback then unregisters itself, making
                                        // this a one-shot fix.
                                        if (locationResult != null) {
                                            latitude = locationResult.getLastLocation().getLatitude();
                                            longitude = locationResult.getLastLocation().getLongitude();
                                            LogUtil.info(TAG, "Order web latitude:" + latitude);
                                            LogUtil.info(TAG, "Order web longitude:" + longitude);
                                        }
                                        loadWebView();
                                        fusedLocationClient.removeLocationUpdates(this);
                                    }
                                }, Looper.myLooper());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (isShowPopUpForNoGps) {
                        // The first listener records a "no" answer in both analytics systems. The
                        // second records "yes" and opens the system location settings.
                        DialogUtil.showStoreLocationDialog((BaseActivity) getActivity(), new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                GAManager.sendEvent(StarbucksApplication.getInstance()
                                        , GAEvent.CATEGORY_SHARE_LOCATION_PERMISSION
                                        , GAEvent.ACTION_BUTTON
                                        , GAEvent.LABEL_NO);
                                FAManager.sendEventItemName(FAEvent.EVENT_SHARE_LOCATION_PERMISSION, FAEvent.LABEL_NO);
                            }
                        }, new MsgDialogBtnListener() {
                            @Override
                            public void onClick() {
                                GAManager.sendEvent(StarbucksApplication.getInstance()
                                        , GAEvent.CATEGORY_SHARE_LOCATION_PERMISSION
                                        , GAEvent.ACTION_BUTTON
                                        , GAEvent.LABEL_YES);
                                FAManager.sendEventItemName(FAEvent.EVENT_SHARE_LOCATION_PERMISSION, FAEvent.LABEL_YES);
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                        loadWebView();

                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the order flag on MainActivity and stops any pending location request, which
        // would otherwise call loadWebView after the view is gone.
        super.onDestroyView();
        ((MainActivity) getActivity()).setOrderWebView(false);
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        LogUtil.info(TAG, "onDestroyView ");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the stored coordinates to the page's location handler as two numbers; the page's
     * integer reply is only logged.
     */
    private void requestLocationToWeb() {
        LogUtil.info(TAG, "jsbridge location call succeed,return call value is " + " latitude:" + latitude + "longitude:" + longitude);
        getWebView().callHandler("location", new Object[]{latitude, longitude}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.info(TAG, "jsbridge location call succeed,return value is " + retValue);
            }
        });
    }

    /**
     * Sends the access token and login flag to the page's authorization handler. The work is
     * posted to the web view because getUrl is read on the UI thread while this is also called
     * from bridge callbacks. Nothing is sent when the page currently shown is not on the entry
     * URL's site.
     */
    private void requestAuthorizationToWeb() {
        LogUtil.info(TAG, "jsbridge requestAuthorizationToWeb call succeed,return call value is " + " IS_LOGIN:" + StarbucksApplication.IS_LOGIN);
        final DWebView webView = getWebView();
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!isOrderPage(webView.getUrl())) {
                    LogUtil.info(TAG, "jsbridge authorization skipped for page outside order site");
                    return;
                }
                webView.callHandler("authorization", new Object[]{StarbucksApplication.ACCESS_TOKEN, StarbucksApplication.IS_LOGIN}, new OnReturnValue<Integer>() {
                    @Override
                    public void onValue(Integer retValue) {
                        LogUtil.info(TAG, "jsbridge authorization call succeed,return value is " + retValue);
                    }
                });
            }
        });
    }

    /**
     * Compares the scheme and host of the given URL with those of urlLink, ignoring case, path and
     * query. A page on the same host and scheme but with another path passes. A different host, a
     * different scheme, an empty URL or urlLink, or an entry URL lacking a scheme or host all
     * fail.
     */
    private boolean isOrderPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(urlLink)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri entry = Uri.parse(urlLink);
        return entry.getScheme() != null && entry.getScheme().equalsIgnoreCase(page.getScheme())
                && entry.getHost() != null && entry.getHost().equalsIgnoreCase(page.getHost());
    }


    /**
     * Reports the outcome of a card reload payment to the page's reloadResult handler.
     */
    private void requestReloadResultToWeb(boolean isSuccess) {
        LogUtil.info(TAG, "requestReloadResultToWeb " + isSuccess);
        getWebView().callHandler("reloadResult", new Object[]{isSuccess}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.info(TAG, "jsbridge reloadResult call succeed,return value is " + retValue);
            }
        });
    }

    /**
     * Reports a passcode check result to the page's passCodeStatus handler.
     */
    private void requestPassCodeStatusToWeb(boolean isSuccess) {
        LogUtil.info(TAG, "requestPassCodeStatusToWeb " + isSuccess);
        getWebView().callHandler("passCodeStatus", new Object[]{isSuccess}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.info(TAG, "jsbridge passCodeStatus call succeed,return value is " + retValue);
            }
        });
    }

    /**
     * Tells the page's clearCart handler to clear its cart. Callers reset
     * GlobalClass.IS_CLEAR_CART right after, so the request is sent once.
     */
    private void requestClearCartStatusToWeb(boolean isSuccess) {
        LogUtil.info(TAG, "requestClearCartStatusToWeb " + isSuccess);
        getWebView().callHandler("clearCart", new Object[]{isSuccess}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                LogUtil.info(TAG, "jsbridge ClearCarStatus call succeed,return value is " + retValue);
            }
        });
    }

    /**
     * Asks BaseActivity for fine location the first time only. A REQUEST status means a system
     * prompt is pending, so the listener clears isPermissionProcessing when the user answers. Any
     * other status is taken as already granted and clears the flag at once.
     */
    public void getPermission() {
        if (firstTimeGetPermission) {
            String[] permiAry = {Manifest.permission.ACCESS_FINE_LOCATION};
            GlobalClass.PermissionStatus status = ((BaseActivity) getActivity()).getPermission(permiAry);
            if (status == GlobalClass.PermissionStatus.REQUEST) {
                ((BaseActivity) getActivity()).setPermissionListener(new PermissionListener() {
                    @Override
                    public void granted(String permissionName) {
                        isGrantedGpsPermission = true;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission granted : " + permissionName);
                    }

                    @Override
                    public void denied(String permissionName) {
                        isGrantedGpsPermission = false;
                        isPermissionProcessing = false;
                        LogUtil.info(TAG, "permissionName permission denied : " + permissionName);
                    }
                });
            } else {
                isPermissionProcessing = false;
                isGrantedGpsPermission = true;
            }
            firstTimeGetPermission = false;
        }
    }


    /**
     * Turns the payment screen result into a boolean for the page. The transactionResult extra is
     * parsed as JSON, and only status_code decides the outcome. A missing field or unparsable JSON
     * leaves the code null and reports failure. Null data is caught by the same handler, and then
     * nothing is reported. A result other than RESULT_OK is only logged, and the page hears
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9999 is the request code used when launching the MOLPay payment screen
        if (requestCode == 9999 && Activity.RESULT_OK == resultCode) {
            boolean isSucess = false;
            String mol_requestCode = null;

            try {
                JSONObject obj = new JSONObject(data.getStringExtra("transactionResult"));
                LogUtil.info(TAG, "json: " + data.getStringExtra("transactionResult"));
                mol_requestCode = obj.getString("status_code");
                String paydate = obj.getString("paydate");
                String channel = obj.getString("channel");


                LogUtil.info(TAG, "Status code: " + obj.getString("status_code"));
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }

            if (data != null) {
                LogUtil.info(TAG, "requestCode1:" + mol_requestCode);
                if (mol_requestCode != null) {
                    LogUtil.info(TAG, "mol requestCode2:" + mol_requestCode);
                    // Only "00" counts as success. "11" and "22" are just logged and, like any
                    // other value, reported as failure.
                    if (mol_requestCode.equals("00")) {
                        isSucess = true;
                    } else if (mol_requestCode.equals("11")) {
                        LogUtil.info(TAG, "mol requestCode:" + mol_requestCode);
                    } else if (mol_requestCode.equals("22")) {
                        LogUtil.info(TAG, "mol requestCode3" + mol_requestCode);
                    }
                } else {
                    LogUtil.info(TAG, "mol requestCode4:" + mol_requestCode);
                }
                requestReloadResultToWeb(isSucess);
            }
        } else {
            LogUtil.info(TAG, "Payment fail");
        }
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    /**
     * Methods the page calls through the bridge. They run on a bridge thread rather than the UI
     * thread, so anything that touches views or fragments goes through callFunction.
     */
    public class JsApi {
        @JavascriptInterface
        public void finishLoad(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge finishLoad isAdded" + isAdded());
            isFinishLoad = true;
            requestLocationToWeb();
            requestAuthorizationToWeb();
            LogUtil.info(TAG, "jsbridge finishLoad IS_CLEAR_CART " + GlobalClass.IS_CLEAR_CART);
            if (GlobalClass.IS_CLEAR_CART) {
                requestClearCartStatusToWeb(true);
                GlobalClass.IS_CLEAR_CART = false;
            }
            LogUtil.info(TAG, "jsbridge finishLoad" + msg + " [ asyn call]");
        }

        @JavascriptInterface
        public void tokenExpired(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge tokenExpired");
            if (isCalllingToken) {
                return;
            }
            isCalllingToken = true;
            LogUtil.info(TAG, "jsbridge tokenExpired call refreshtoken");
            WebServiceModel.getInstance(getActivity()).requestGetUpdateDataResultContributors(new ResponseListener() {
                @Override
                public void response(BaseEvent event) {
                    LogUtil.info(TAG, "jsbridge tokenExpired call refreshtoken success");
                    requestAuthorizationToWeb();
                    isCalllingToken = false;
                }
            });
        }

        @JavascriptInterface
        public void signIn(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge signIn" + msg + " [ asyn call]");
            callFunction(new OrderWebListener() {
                @Override
                public void uiThreadCallBack() {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                    SignInFragment signInFragment = new SignInFragment();
                    signInFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(signInFragment);
                }
            });

        }

        @JavascriptInterface
        public void signup(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge register" + msg + " [ asyn call]");
            callFunction(new OrderWebListener() {
                @Override
                public void uiThreadCallBack() {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromWhere", GlobalClass.SignSignupFromWhereType.ORDER.toString());
                    PreRegFragment preRegFragment = new PreRegFragment();
                    preRegFragment.setArguments(bundle);
                    ((MainActivity) getActivity()).replaceFragmentNoBottomBar(preRegFragment);
                }
            });
        }

        @JavascriptInterface
        public void passCode(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge passCode" + msg + " [ asyn call]");
            if (StarbucksApplication.IS_LOGIN) {
                callFunction(new OrderWebListener() {
                    @Override
                    public void uiThreadCallBack() {
                        if (!TextUtils.isEmpty(SharedPreferencesUtils.getPassCode(getActivity()))) {
                            DialogUtil.showCustomPasscodeBlurDialog((BaseActivity) getActivity(),
                                    GlobalClass.PassCodeType.PASS_CODE_VERIFY,
                                    new CustomPasscodeBlurDialogFragment.PassCodePageListener() {
                                        @Override
                                        public void onPassCodeResult(boolean isSuccessful) {
                                            LogUtil.info(TAG, "jsbridge onPassCodeResult" + isSuccessful);
                                            requestPassCodeStatusToWeb(isSuccessful);
                                        }

                                        @Override
                                        public void onShouldLogout() {
                                            DialogUtil.clearAllDialog();
                                        }
                                    });
                        } else {
                            requestPassCodeStatusToWeb(true);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void storeLocation(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge storeLocation" + msg + " [ asyn call]");
            callFunction(new OrderWebListener() {
                @Override
                public void uiThreadCallBack() {
                    Gson gson = new Gson();
                    OrderWebJsonItem jsonItemObj = gson.fromJson(msg.toString(), OrderWebJsonItem.class);
                    double destLatitude = jsonItemObj.getLatitude();
                    double destLongitude = jsonItemObj.getLongitude();
                    StoreUtil.toGoogleMapDirection(getActivity(), destLatitude, destLongitude);
                }
            });

        }

        @JavascriptInterface
        public void orderDirection(Object msg, CompletionHandler<Integer> handler) {

            LogUtil.info(TAG, "jsbridge orderDirection" + msg + " [ asyn call]");
            callFunction(new OrderWebListener() {
                @Override
                public void uiThreadCallBack() {
                    Gson gson = new Gson();
                    OrderWebJsonItem jsonItemObj = gson.fromJson(msg.toString(), OrderWebJsonItem.class);
                    double destLatitude = jsonItemObj.getLatitude();
                    double destLongitude = jsonItemObj.getLongitude();
                    StoreUtil.toGoogleMapDirection(getActivity(), destLatitude, destLongitude);
                }
            });
        }


        @JavascriptInterface
        public void reload(Object msg, CompletionHandler<Integer> handler) {
            LogUtil.info(TAG, "jsbridge reload" + msg + " [ asyn call]");
            if (StarbucksApplication.IS_LOGIN) {
                callFunction(new OrderWebListener() {
                    @Override
                    public void uiThreadCallBack() {
                        if (!isOrderPage(getWebView().getUrl())) {
                            LogUtil.info(TAG, "jsbridge reload ignored for page outside order site");
                            return;
                        }
                        Gson gson = new Gson();
                        OrderWebJsonItem jsonItemObj = gson.fromJson(msg.toString(), OrderWebJsonItem.class);
                        if (!TextUtils.isEmpty(jsonItemObj.getStarbucksCardNumber())) {
                            ReloadItem item = new ReloadItem();
                            item.setCardNumber(jsonItemObj.getStarbucksCardNumber());
                            item.setCurrency("RM");
                            item.setReloadAmount(jsonItemObj.getReloadAmount());
                            CardUtil.callReloadFunction((MainActivity) getActivity(), item, new ReloadListener() {
                                @Override
                                public void canCallReload(String secretKey, String orderId, HashMap<String, Object> params) {
                                    Intent i = new Intent(getActivity(), MOLPayActivity.class);
                                    /*
                                     * Pass the parameters to SDK
                                     */
                                    i.putExtra("paymentDetails", params);
                                    startActivityForResult(i, 9999);
                                }
                            });
                        } else {
                            showMessage("Internal log data not valid");
                        }
                    }
                });
            }
        }


        /**
         * Runs the callback on the activity's UI thread and swallows any exception it throws, so a
         * bad message from the page is printed instead of crashing the app.
         */
        public void callFunction(OrderWebListener orderWeb) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (orderWeb != null) {
                            orderWeb.uiThreadCallBack();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    /**
     * One-method callback that JsApi hands to callFunction so its body runs on the UI thread.
     */
    public interface OrderWebListener {
        void uiThreadCallBack();
    }
}

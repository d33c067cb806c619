/*
 * Shows a full-screen dialog holding a WebView that loads a payment page, then reads each finished
 * page's URL parameters for a payment result. Callers set the url, the result item and the
 * listener through the setters before the view is created, because config() loads the URL once
 * during onCreateView. A finished page whose parameters include returnCode ends the flow: "0"
 * counts as success and any other value as failure. In either case the item is updated, the dialog
 * is dismissed and the listener is told once. While the dialog is resumed, screen capture is
 * turned off through the hosting MainActivity.
 */
package com.jaldara.revamp.ui.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.ReloadWebPageListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

import java.util.Map;

public class PayReloadWebViewDialogFragment extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();
    private WebView wvWeb;
    private View topToolbar;
    private String url;
    /**
     * May be null; results are then still reported to the listener, only with a null item and no
     * stored status.
     */
    private ReloadResultItem reloadResultItem;
    /**
     * Notified at most once: goReloadResultPage clears it after the first result, so a later page
     * that also carries returnCode reaches no one.
     */
    private ReloadWebPageListener reloadWebPageListener;
    private int screenWidth;
    private int screenHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ReloadResultItem getReloadResultItem() {
        return reloadResultItem;
    }

    public void setReloadResultItem(ReloadResultItem reloadResultItem) {
        this.reloadResultItem = reloadResultItem;
    }

    public ReloadWebPageListener getReloadWebPageListener() {
        return reloadWebPageListener;
    }

    public void setReloadWebPageListener(ReloadWebPageListener reloadWebPageListener) {
        this.reloadWebPageListener = reloadWebPageListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background and asks for a title-less window before the content view
        // exists; requestFeature has to come before content is set, which is why it runs here and
        // not in onStart.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        // Keeps 80% of the display height, cut down by the int cast; for example 1999 px gives
        // 1599.2, stored as 1599.
        screenHeight = (int) (height * 0.80);
        View rootView = inflater.inflate(R.layout.fragment_payment_webview, null);
        // findView must run before config(), since config() uses wvWeb and topToolbar.
        findView(rootView);
        config();
        return rootView;

    }


    public void findView(View rootView) {
        wvWeb = (WebView) rootView.findViewById(R.id.wv_web);
        topToolbar = rootView.findViewById(R.id.tb_top);
    }

    @Override
    public void config() {
        super.config();
        // The close icon dismisses the dialog directly, so closing it by hand bypasses
        // goReloadResultPage and the listener gets no result.
        GlobalClass.setTopToolBarLayout(topToolbar,
                (BaseActivity) getActivity(),
                getString(R.string.pay_reload_payment),
                R.drawable.icon_close_brown, new TopBarListener() {
                    @Override
                    public void onClick() {
                        getDialog().dismiss();
                    }
                }, null, 0, null);
        WebSettings webSettings = wvWeb.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        // With no app cache, no database storage and LOAD_NO_CACHE, and the cookies cleared below,
        // each load starts without data stored by earlier sessions.
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadWithOverviewMode(true);  // When a new page is loaded, it is zoomed out to fit its content
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and later use the asynchronous removal with an empty callback; older versions use
        // the synchronous call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigation into this same WebView and returns true, so links never
                // open in an outside browser and each redirect still reaches onPageFinished.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load and sets the page body's zoom to 2, which doubles the
                // rendered size of its content.
                view.loadUrl("javascript:(function() { " +
                        "document.body.style.zoom = 2;" +
                        "})()");
                Map<String, String> paramMap = GeneralUtils.cutFieldToParamMap(url);
                LogUtil.info(TAG, "PaymentWebView url：" + url);
                // Writes each parsed key/value pair to the log before the result is checked.
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    if (entry.getValue().equals("c")) {
                        System.out.println(entry.getKey());
                    }
                    LogUtil.info(TAG, "key is: " + entry.getKey() + " & Value is: " + entry.getValue());
                }
                // An empty map, or a map without returnCode, means the page is an intermediate
                // step; nothing happens and the dialog stays open.
                if (paramMap.size() > 0) {
                    String returnCode = paramMap.get("returnCode");
                    String orderNo = paramMap.get("orderNo");
                    String transactionReference = paramMap.get("transactionReference");
                    String serverTime = paramMap.get("serverTime");
                    LogUtil.info(TAG, "returnCode: " + returnCode + "orderNo: " + orderNo + "transactionReference: " + transactionReference);
                    LogUtil.info(TAG, "serverTime: " + serverTime);
                    if (returnCode != null) {
                        // Example: returnCode=0&orderNo=A1 counts as success with reference A1.
                        // With returnCode=0 and only transactionReference=T9, the reference is T9.
                        // With returnCode=0 and neither value, nothing happens. returnCode=5
                        // counts as failure with code "5".
                        if (returnCode.equals("0")) {
                            if (!TextUtils.isEmpty(orderNo)) {
                                paymentSuccess(orderNo, serverTime);
                            } else if (!TextUtils.isEmpty(transactionReference)) {
                                paymentSuccess(transactionReference, serverTime);
                            }
                        } else {
                            paymentFail(serverTime, returnCode);
                        }
                    }

                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            wvWeb.loadUrl(url);
        }
    }

    /**
     * Records the failure status and server time on the item but no reference, and passes the
     * return code on to the listener.
     */
    private void paymentFail(String serverTime, String returnCode) {
        // Failed
        if (reloadResultItem != null) {
            reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.FAIL);
            reloadResultItem.setDate(serverTime);
        }
        goReloadResultPage(GlobalClass.PaymentStatus.FAIL, returnCode);
    }

    /**
     * Stores the order number or transaction reference as the item's refCode, then reports success
     * with a null return code.
     */
    private void paymentSuccess(String ref, String serverTime) {
        if (reloadResultItem != null) {
            reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.SUCCESS);
            reloadResultItem.setRefCode(ref);
            reloadResultItem.setDate(serverTime);
        }
        goReloadResultPage(GlobalClass.PaymentStatus.SUCCESS, null);
    }

    private void goReloadResultPage(GlobalClass.PaymentStatus paymentStatus, String returnCode) {
        // Dismisses first and notifies afterwards, so the listener runs once the dialog has been
        // asked to close. Clearing the listener stops a second finished page from reporting again.
        super.dismiss();
        if (reloadWebPageListener != null) {
            reloadWebPageListener.getReloadResultItem(reloadResultItem, paymentStatus, returnCode);
            reloadWebPageListener = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Sets the window layout to fill the screen in both directions each time the fragment
            // starts, after the dialog window exists.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Turns screen capture off while the dialog is in the foreground, and onPause turns it back
     * on. Both casts need the host to be a MainActivity, otherwise a ClassCastException is thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).disableScreenCap();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).enableScreenCap();
    }

    /**
     * Only defers to the superclass, so a dismissal by any route other than goReloadResultPage
     * produces no result callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}

/*
 * Full-screen dialog that shows a payment page from HTML supplied before display, inspects each
 * finished page URL for result parameters, and reports the outcome to a listener once. The caller
 * sets htmlContent, the ReloadResultItem to fill and the ReloadWebPageListener. onCreateView then
 * inflates the layout, finds the views and runs config, which sets up the toolbar and WebView and
 * loads the HTML. When a finished URL carries returnCode, paymentSuccess or paymentFail records
 * the status, reference and server time on the item, and goReloadResultPage dismisses the dialog
 * and calls the listener. Screen capture is disabled on the host MainActivity while the dialog is
 * resumed.
 */
package com.jaldara.revamp.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import androidx.annotation.Nullable;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.ReloadResultItem;
import com.jaldara.revamp.listener.ReloadWebPageListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

import java.util.Map;

public class MPGSWebViewBottomSheetDialog extends BaseDialogFragment {
    public String TAG = getClass().getSimpleName();
    private WebView wvWeb;
    private View topToolbar;
    private String htmlContent;
    /**
     * Filled in place on success or failure and handed to the listener; if it is null, the
     * listener still gets the status and return code, with a null item.
     */
    private ReloadResultItem reloadResultItem;
    /**
     * Set to null after its first callback, so any later matching page load reports nothing.
     */
    private ReloadWebPageListener reloadWebPageListener;

    public MPGSWebViewBottomSheetDialog() {
    }

    /**
     * Set in onCreateView to the full display width and 80% of the display height; for example, a
     * 2000-pixel-tall display gives 1600.
     */
    private int screenWidth, screenHeight;

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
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


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        // requestFeature has to be called before the dialog's content is added, so it runs here,
        // before the root view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        screenHeight = (int) (height * 0.8);
        // The layout is inflated with a null parent, so the root layout params from the XML are
        // not applied; onStart sizes the window instead.
        View rootView = inflater.inflate(R.layout.fragment_payment_webview, null);
        findView(rootView);
        // config reads wvWeb and topToolbar, so findView must run first.
        config();
        return rootView;
    }

    public void findView(View rootView) {
        wvWeb = rootView.findViewById(R.id.wv_web);
        topToolbar = rootView.findViewById(R.id.tb_top);
    }

    @Override
    public void config() {
        super.config();

        // The close icon only dismisses the dialog; it does not call the result listener, so
        // closing this way reports no result.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), getString(R.string.pay_reload_payment), R.drawable.icon_close_brown, new TopBarListener() {
            @Override
            public void onClick() {
                getDialog().dismiss();
            }
        }, null, 0, null);

        WebSettings webSet = wvWeb.getSettings();
        //Maximize and minimize when the page is too large
        webSet.setUseWideViewPort(true);
        //Support javascript the browser opens
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);
        webSet.setSupportZoom(true);
        webSet.setDisplayZoomControls(true);
        //Set the browser allows js to run
        webSet.setJavaScriptEnabled(true);
        //Support browsing original size and full size
        webSet.setBuiltInZoomControls(true);
        webSet.setSaveFormData(false);
        webSet.setPluginState(WebSettings.PluginState.ON);
        webSet.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            webSet.setAllowUniversalAccessFromFileURLs(true);
        }
        //Set the encoding format
        webSet.setDefaultTextEncodingName("utf-8");
        //Disable the app cache
        webSet.setAppCacheEnabled(false);
        webSet.setDatabaseEnabled(false);
        // With form saving, the database and the cache all off, each load fetches the page fresh.
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSet.setLoadWithOverviewMode(true);
        // Removes cookies left from earlier WebView use. On API 21 and above the removal is
        // asynchronous and its result is ignored; below that, the older synchronous call is used.
        CookieManager cm = CookieManager.getInstance();

        if (Build.VERSION.SDK_INT >= 21) {
            cm.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cm.removeAllCookie();
        }

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, so the redirect that ends the
                // payment reaches onPageFinished here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, final Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The finished URL's query parameters are parsed into a key/value map; the keys
                // read below are returnCode, orderNo, transactionReference and serverTime.
                Map<String, String> urlDatas = GeneralUtils.cutFieldToParamMap(url);
                LogUtil.info(TAG, "PaymentWebView url：" + url);
                for (Map.Entry<String, String> entry : urlDatas.entrySet()) {
                    if (entry.getValue().equals("c")) {
//                        the key in web link
                        System.out.println(entry.getKey());
                    }
                    LogUtil.info(TAG, "key is: " + entry.getKey() + " & Value is: " + entry.getValue());
                }
                if (urlDatas.size() > 0) {
                    String returnCode = urlDatas.get("returnCode");
                    String orderNo = urlDatas.get("orderNo");
                    String transactionReference = urlDatas.get("transactionReference");
                    String serverTime = urlDatas.get("serverTime");
                    LogUtil.info(TAG, "returnCode: " + returnCode + "orderNo: " + orderNo + "transactionReference: " + transactionReference);
                    LogUtil.info(TAG, "serverTime: " + serverTime);

                    // Only a URL that carries returnCode ends the flow. For example,
                    // returnCode=0&orderNo=A1 calls paymentSuccess with A1. returnCode=0 with only
                    // transactionReference=T9 uses T9. returnCode=0 with neither does nothing, and
                    // the dialog stays open. Any other code, such as 5, goes to paymentFail.
                    if (returnCode != null) {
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

        if (!TextUtils.isEmpty(htmlContent)) {
            wvWeb.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }
    }

    /**
     * Marks the item FAIL with the server time; the return code itself goes to the listener, not
     * to the item.
     */
    private void paymentFail(String serverTime, String returnCode) {
        if (reloadResultItem != null) {
            reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.FAIL);
            reloadResultItem.setDate(serverTime);
        }
        goReloadResultPage(GlobalClass.PaymentStatus.FAIL, returnCode);
    }

    /**
     * The order number or transaction reference becomes the item's reference code; the listener
     * then gets a null return code.
     */
    private void paymentSuccess(String refCode, String serverTime) {
        if (reloadResultItem != null) {
            reloadResultItem.setPaymentStatus(GlobalClass.PaymentStatus.SUCCESS);
            reloadResultItem.setRefCode(refCode);
            reloadResultItem.setDate(serverTime);
        }
        goReloadResultPage(GlobalClass.PaymentStatus.SUCCESS, null);
    }

    /**
     * The dialog is dismissed before the listener runs; clearing the listener afterwards means the
     * result is delivered at most once per dialog.
     */
    private void goReloadResultPage(GlobalClass.PaymentStatus paymentStatus, String returnCode) {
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
            // Once the dialog has started, its window is forced to fill the parent in both
            // directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        // Screen capture is blocked on the host while this payment dialog is in the foreground and
        // restored in onPause; the host must be a MainActivity.
        super.onResume();
        ((MainActivity) getActivity()).disableScreenCap();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).enableScreenCap();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

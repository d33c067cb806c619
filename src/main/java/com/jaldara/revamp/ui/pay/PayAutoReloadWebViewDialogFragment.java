/*
 * Shows a full-screen dialog with a WebView that loads the stored url under a top bar whose close
 * icon dismisses the dialog. onCreateView sizes the window, inflates the layout, then calls
 * findView and config, so setUrl and setAutoReloadWebPageListener must be called before the view
 * is created. Every finished page URL is split into query parameters. The first page with a
 * non-empty sessionVersion and a session segment after "receipt" hands that string to the
 * listener, which is then cleared. Screen capture is blocked while the dialog is resumed and
 * allowed again on pause, which needs a MainActivity host.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.listener.AutoReloadWebPageListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.ui.BaseDialogFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

import java.util.Map;

/**
 * 支付方式选择Dialog
 */
public class PayAutoReloadWebViewDialogFragment extends BaseDialogFragment {


    public String TAG = getClass().getSimpleName();
    /**
     * Receives the session string from onPageFinished; it is set to null after the first delivery
     * so later page loads cannot call it again.
     */
    private AutoReloadWebPageListener autoReloadWebPageListener;
    /**
     * Loaded once in config; a null or empty value leaves the WebView blank.
     */
    private String url;
    private WebView wvWeb;
    private View topToolbar;
    private int screenWidth;
    private int screenHeight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AutoReloadWebPageListener getAutoReloadWebPageListener() {
        return autoReloadWebPageListener;
    }

    public void setAutoReloadWebPageListener(AutoReloadWebPageListener autoReloadWebPageListener) {
        this.autoReloadWebPageListener = autoReloadWebPageListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These attributes are changed in place and not passed back to setAttributes; the
        // full-screen size is applied to the window in onStart.
        WindowManager.LayoutParams wlmp = getDialog().getWindow().getAttributes();
        wlmp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlmp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // requestFeature has to run before the dialog's content view is set, and the fragment sets
        // it only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        screenWidth = width;
        // 80% of the display height, e.g. 2000 px gives 1600.
        screenHeight = (int) (height * 0.8);
        View view = inflater.inflate(R.layout.fragment_payment_webview, null);
        // findView has to run first because config uses wvWeb and topToolbar.
        findView(view);
        config();
        return view;
    }

    public void findView(View view) {
        wvWeb = view.findViewById(R.id.wv_web);
        topToolbar = view.findViewById(R.id.tb_top);
    }

    @Override
    public void config() {
        super.config();

        //top bar
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(),
                getString(R.string.pay_auto_reload_add_method), R.drawable.icon_close_brown, new TopBarListener() {
                    @Override
                    public void onClick() {
                        getDialog().dismiss();
                    }
                }, null, 0, null);
        // JavaScript, pop-up windows and zoom are enabled, form data is not saved, and file URLs
        // get no cross-origin access.
        WebSettings settings = wvWeb.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSaveFormData(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowContentAccess(true);
        // The two file-URL access setters exist only from API 16 (JELLY_BEAN).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setDefaultTextEncodingName("utf-8");// 设置字符编码

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
                // Only the query parameters of the finished URL are read; an empty map skips the
                // receipt check.
                Map<String, String> map = GeneralUtils.cutFieldToParamMap(url);
                LogUtil.info(TAG, "auto PaymentWebView url：" + url);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (entry.getValue().equals("c")) {
                        System.out.println(entry.getKey());
                    }
                    LogUtil.info(TAG, "key is: " + entry.getKey() + " & Value is: " + entry.getValue());
                }
                if (map.size() > 0) {
                    if (!TextUtils.isEmpty(map.get("sessionVersion"))) {
                        // The session string is the text after "receipt" and its next character,
                        // up to the first "?". For ".../receipt/abc123?sessionVersion=2" this
                        // gives "abc123". A URL that has sessionVersion but lacks "receipt" or a
                        // following "?" is skipped.
                        String[] spitUrl = url.split("receipt");
                        int index = spitUrl.length > 1 ? spitUrl[1].indexOf("?") : -1;
                        // -1 means there is no segment after "receipt" or no "?" in it. 0 would
                        // make substring(1, 0) throw. For ".../receipt/?x" the index is 1 and the
                        // session string is empty.
                        if (index < 1) {
                            return;
                        }
                        String sessionString = spitUrl[1].substring(1, index);
                        LogUtil.info(TAG, "sessionString:" + sessionString);
                        // The listener is called at most once, because it is cleared right after
                        // the call.
                        if (autoReloadWebPageListener != null) {
                            autoReloadWebPageListener.getReceipt(sessionString);
                            autoReloadWebPageListener = null;
                        }
                    }
                }


            }
        });

        if (!TextUtils.isEmpty(url)) {
            wvWeb.loadUrl(url);
        }
    }

    private void goReloadResultPage() {
        super.dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // super.onStart has already shown the dialog, so this full-screen size is applied to
            // the live window.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置不可截屏
        ((MainActivity) getActivity()).disableScreenCap();
    }

    @Override
    public void onPause() {
        super.onPause();
        //设置可以截屏
        ((MainActivity) getActivity()).enableScreenCap();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen view is reported to both analytics managers once per fragment creation, not on
        // each resume.
        GAManager.sendScreenView(StarbucksApplication.getInstance(), "Pay_Payment Gateway");
        FAManager.sendScreenView(getActivity(),"Pay_Payment Gateway");
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

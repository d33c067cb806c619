/*
 * Full-screen page that loads a URL or an HTML string from its arguments into a WebView. An
 * optional back handler walks WebView history before leaving the page. It uses the same argument
 * keys, toolbar setup, back handling and system-window toggling as the password-reset page. It
 * does not inspect result URLs or clear cookies, and its WebView keeps the default cache and
 * storage settings.
 */
package com.jaldara.revamp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.util.LogUtil;

public class WebFragment extends BaseFragment {

    private WebView wvWeb;
    private View topToolbar;
    private String fromWhere;
    private String titleStr;
    private String urlLink;
    private boolean isWebViewGoBack;
    private String htmlText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate( R.layout.fragment_webview, container, false);
        findView(rootView);
        config();
        return rootView;
    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off system-window fitting while this page exists; onDestroy turns it back on.
        setActivityFixSystemWidnows(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setActivityFixSystemWidnows(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // config ran in onCreateView before this, so the flag reflects the arguments. While the
        // handler is installed, CAN_BACK is false; it is set back to true only when history is
        // exhausted, just before the press goes to the activity.
        if (isWebViewGoBack){
            GlobalClass.CAN_BACK = false;
            ((BaseActivity)getActivity()).setBackPressedListener(new BackPressedListener() {
                @Override
                public void onBack() {
                    // Each back press steps back one page while history exists; only the press
                    // after the first page leaves the fragment.
                    if(wvWeb.canGoBack()) {
                        wvWeb.goBack();
                    }else{
                        GlobalClass.CAN_BACK = true;
                        getActivity().onBackPressed();
                    }
                }
            });
        }
    }

    private void findView(@NonNull View rootView) {
        wvWeb = rootView.findViewById(R.id.wv_web);
        topToolbar = rootView.findViewById(R.id.tb_top);
    }

    private void config() {
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
            urlLink = getArguments().getString("urlLink", "");
            htmlText = getArguments().getString("htmlText", "");
            titleStr = getArguments().getString("title", "");
            // Defaults to true for a missing key, but stays false if there are no arguments at
            // all.
            isWebViewGoBack = getArguments().getBoolean("isWebViewGoBack", true);
        }

        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), titleStr, R.drawable.icon_close_brown,
                null, null, 0, null);

        // A non-empty URL takes priority; htmlText is used only when urlLink is empty or missing.
        if (!TextUtils.isEmpty(urlLink)){
            wvWeb.setWebChromeClient(new WebChromeClient());
            wvWeb.getSettings().setUseWideViewPort(true);
            wvWeb.getSettings().setJavaScriptEnabled(true);
            wvWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wvWeb.getSettings().setSupportZoom(true);
            wvWeb.getSettings().setBuiltInZoomControls(true);
            // Pinch zoom stays enabled, but the on-screen zoom buttons are hidden.
            wvWeb.getSettings().setDisplayZoomControls(false);

            wvWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Each link opens inside this WebView rather than being handed elsewhere, and
                    // its URL is logged.
                    view.loadUrl(url);
                    LogUtil.info("shouldOverrideUrlLoading url", url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // After each page loads, the current scale is stored as the initial scale in
                    // percent, so later loads start at the zoom the user ended on; for example, a
                    // scale of 1.5 becomes 150.
                    view.setInitialScale((int)(view.getScale()*100));
                }
            });

            wvWeb.loadUrl(urlLink);
        } else {
            if (!TextUtils.isEmpty(htmlText)){
                // With no URL, the HTML is rendered through GlobalClass.setStringBuilder and none
                // of the URL-mode settings or client are applied.
                GlobalClass.setStringBuilder(htmlText, wvWeb);
            }
        }
    }

}

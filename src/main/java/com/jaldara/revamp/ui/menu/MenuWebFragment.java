/*
 * Shows a web page, or an HTML string when no URL is given, in a WebView, using the fragment's
 * arguments. The page or HTML is chosen in onCreateView through config(). When the isWebViewGoBack
 * argument is set, onResume installs a back listener on the activity so Back first walks back
 * through the WebView's history. GlobalClass.CAN_BACK is cleared while that listener is active. It
 * is set true again once the history runs out or the fragment is destroyed.
 */
package com.jaldara.revamp.ui.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.BaseFragment;
import com.jaldara.revamp.util.LogUtil;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class MenuWebFragment extends BaseFragment {
    private CollapsingToolbarLayout collapsingToolbarLayout;

    private View topToolbar;
    private WebView wvWeb;

    private String urlLink;
    private String htmlText;
    private String titleStr;
    private String fromWhere;

    /**
     * Stays false when the fragment has no arguments, and then the back listener is never
     * installed.
     */
    private boolean isWebViewGoBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_web, container, false);
        findView(view);
        config();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the shared CAN_BACK flag that onResume may have cleared, so back handling
        // elsewhere is not left switched off after this screen goes away.
        GlobalClass.CAN_BACK = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWebViewGoBack) {
            GlobalClass.CAN_BACK = false;
            ((BaseActivity) getActivity()).setBackPressedListener(new BackPressedListener() {
                @Override
                public void onBack() {
                    // Back steps through the WebView's history until it is empty. Only then is the
                    // flag set true, before the activity's own onBackPressed runs.
                    if (wvWeb.canGoBack()) {
                        wvWeb.goBack();
                    } else {
                        GlobalClass.CAN_BACK = true;
                        getActivity().onBackPressed();
                    }
                }
            });
        }

    }

    @Override
    protected String setButtonText() {
        return null;
    }

    @Override
    protected MainButtonListener setButtonListener() {
        return null;
    }

    private void findView(View view) {
        wvWeb = (WebView) view.findViewById(R.id.wv_web);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.ctb_sign_in);
    }

    private void config() {
        // Without arguments every field stays null or false. TextUtils.isEmpty treats null as
        // empty, so neither branch below loads anything.
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
            urlLink = getArguments().getString("urlLink", "");
            htmlText = getArguments().getString("htmlText", "");
            titleStr = getArguments().getString("title", "");
            // Defaults to true, so web history navigation is on unless a caller turns it off.
            isWebViewGoBack = getArguments().getBoolean("isWebViewGoBack", true);
        }

        // A non-empty URL wins over htmlText when both are supplied.
        if (!TextUtils.isEmpty(urlLink)) {
            wvWeb.setWebChromeClient(new WebChromeClient());
            wvWeb.getSettings().setUseWideViewPort(true);
            wvWeb.getSettings().setJavaScriptEnabled(true);
            wvWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            wvWeb.getSettings().setSupportZoom(true);
            wvWeb.getSettings().setBuiltInZoomControls(true);
            wvWeb.getSettings().setDisplayZoomControls(false);

            wvWeb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every link in this same WebView. Returning true tells the WebView the
                    // app has handled the navigation itself.
                    view.loadUrl(url);
                    LogUtil.info("shouldOverrideUrlLoading url", url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // setInitialScale takes a percentage. A current scale of 1.5 gives 150, so
                    // later pages start at the zoom the user ended on.
                    view.setInitialScale((int) (100 * view.getScale()));
                }
            });

            LogUtil.info(TAG, "urlLink:::::" + urlLink);
            wvWeb.loadUrl(urlLink);
        } else if (!TextUtils.isEmpty(htmlText)) {
            // The HTML path applies none of the JavaScript, zoom or client settings above.
            // Rendering is left to GlobalClass.setStringBuilder.
            GlobalClass.setStringBuilder(htmlText, wvWeb);
        }

    }
}

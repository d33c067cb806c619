/*
 * Full-screen page that runs a password-reset web flow. When a finished URL reports
 * changedpassword=success, it shows a message, logs the user out and opens the sign-in screen.
 * Arguments are read in config during onCreateView. With a urlLink, the WebView is configured,
 * cookies are cleared and the URL is loaded; without one, htmlText is rendered through
 * GlobalClass. onResume can route the activity's back press into WebView history, and onCreate and
 * onDestroy turn the activity's system-window fitting off and back on.
 */
package com.jaldara.revamp.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.listener.BackPressedListener;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.LogoutDoneListener;
import com.jaldara.revamp.listener.MainButtonListener;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;

import java.util.Map;

public class ResetPasswordWebFragment extends BaseFragment {

    private WebView wvWeb;
    private View topToolbar;
    private String fromWhere;
    private String titleStr;
    private String urlLink;
    /**
     * Defaults to true when the key is absent. It stays false when there are no arguments at all,
     * because config reads it only when getArguments() is non-null.
     */
    private boolean isWebViewGoBack;
    private String htmlText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        findView(rootView);
        config();
        return rootView;
    }

    /**
     * The base onResume passes this null text and the null listener to the activity's main button.
     */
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
        // Turns system-window fitting off for the life of this page; onDestroy restores it.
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

        // config has already run in onCreateView, so isWebViewGoBack reflects the arguments.
        // CAN_BACK stays false while this handler is installed and is set back to true only when
        // WebView history is exhausted, just before the press is forwarded to the activity.
        if (isWebViewGoBack){
            GlobalClass.CAN_BACK = false;
            ((BaseActivity)getActivity()).setBackPressedListener(new BackPressedListener() {
                @Override
                public void onBack() {
                    // Each back press steps back one page while history exists; for example, after
                    // the user follows two links, two presses go back and the third leaves the
                    // page.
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
        // Bundle.getString with a default returns "" for a missing key, so later isEmpty checks
        // treat a missing and an empty value alike.
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere", "");
            urlLink = getArguments().getString("urlLink", "");
            htmlText = getArguments().getString("htmlText", "");
            titleStr = getArguments().getString("title", "");
            isWebViewGoBack = getArguments().getBoolean("isWebViewGoBack", true);
        }

        // No listener is attached to the toolbar close icon here.
        GlobalClass.setTopToolBarLayout(topToolbar, (BaseActivity) getActivity(), titleStr, R.drawable.icon_close_brown,
                null, null, 0, null);

        // URL mode gets all the settings below and the success watcher; HTML mode gets neither.
        if (!TextUtils.isEmpty(urlLink)) {
            WebSettings webSet = wvWeb.getSettings();

            webSet.setUseWideViewPort(true);
            webSet.setJavaScriptCanOpenWindowsAutomatically(true);
            webSet.setSupportZoom(true);
            webSet.setDisplayZoomControls(true);
            webSet.setJavaScriptEnabled(true);
            webSet.setBuiltInZoomControls(true);
            webSet.setSaveFormData(false);
            webSet.setPluginState(WebSettings.PluginState.ON);
            webSet.setAllowContentAccess(true);
            if (Build.VERSION.SDK_INT >= 16) {
                webSet.setAllowUniversalAccessFromFileURLs(true);
            }
            webSet.setDefaultTextEncodingName("utf-8");
            webSet.setAppCacheEnabled(false);
            webSet.setDatabaseEnabled(false);
            webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSet.setLoadWithOverviewMode(true);
            CookieManager cm = CookieManager.getInstance();


            // Cookies from earlier WebView use are removed before the reset page loads; on API 21
            // and above this is asynchronous and its result is ignored.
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
                    // Keeping every navigation in this WebView lets the final redirect reach
                    // onPageFinished, where the result is read.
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
                    // The finished URL's query parameters are parsed into a map, and only
                    // changedpassword is acted on.
                    Map<String, String> urlDatas = GeneralUtils.cutFieldToParamMap(url);
                    LogUtil.info(TAG, "ResetPasswordWebFragment url：" + url);
                    for (Map.Entry<String, String> entry : urlDatas.entrySet()) {
                        if (entry.getValue().equals("c")) {
//                        the key in web link
                            System.out.println(entry.getKey());
                        }
                        LogUtil.info(TAG, "key is: " + entry.getKey() + " & Value is: " + entry.getValue());
                    }
                    if (urlDatas.size() > 0) {
                        String changedPassword = urlDatas.get("changedpassword");
                        LogUtil.info(TAG, "ResetPasswordWebFragment changedpassword: " + changedPassword);
                        // Only the exact value "success" reacts; for example,
                        // ...?changedpassword=success shows the message, while any other value or
                        // a missing key leaves the page open.
                        if (changedPassword != null) {
                            if (changedPassword.equals("success")) {
                                // The message stays up until the user dismisses it, and only then
                                // does logout run, with false as its third argument. After logout
                                // reports done, the activity calls onBackPressed once and replaces
                                // the content with a new SignInFragment.
                                MessageDialogUtil.showMessageNoDismiss(((MainActivity) getActivity()), getString(R.string.reset_password_success_msg), new DialogDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        GlobalClass.logOut(((MainActivity) getActivity()), new LogoutDoneListener() {
                                            @Override
                                            public void logoutDone() {
                                                ((MainActivity) getActivity()).onBackPressed();
                                                ((MainActivity) getActivity()).replaceFragment(new SignInFragment());
                                            }
                                        }, false);

                                    }
                                });
                            }
                        }

                    }
                }
            });

            // The outer check already guarantees a URL; loading happens only after the client is
            // set, so the first page's finish is observed.
            if (!TextUtils.isEmpty(urlLink)) {
                wvWeb.loadUrl(urlLink);
            }
        } else {
            if (!TextUtils.isEmpty(htmlText)) {
                // HTML mode hands rendering to GlobalClass.setStringBuilder, with this WebView as
                // the target.
                GlobalClass.setStringBuilder(htmlText, wvWeb);
            }
        }
    }

}

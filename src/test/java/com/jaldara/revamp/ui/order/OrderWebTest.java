/*
 * Drives the Order tab under Robolectric. The activity's DWebView loads the ordering page from the
 * local test server. Each test then acts as the page by invoking the bridge object registered as
 * _dsbridge, and reads the app's answers from the last JavaScript the view evaluated. openOrderTab
 * must run first in each test: it sets up the location state, opens the tab and reports the
 * permission result that leads to the page load. The second test puts back the static sign-in and
 * position fields it changes.
 */
package com.jaldara.revamp.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.ui.dialog.StoreLocationDialog;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.util.StoreUtil;
import com.molpay.molpayxdk.MOLPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import wendu.dsbridge.DWebView;

/** The Order tab: the ordering page in the activity's DWebView and the page's calls into the app. */
public class OrderWebTest extends AppTestCase {

    /**
     * The DWebView is cast to the platform WebView so that Robolectric's shadow can report loaded
     * URLs, evaluated scripts and registered JavaScript interfaces.
     */
    private ShadowWebView web() {
        return shadowOf((android.webkit.WebView) activity.getWvWeb());
    }

    /** What the page's injected script does: window._dsbridge.call(name, json). */
    private void pageCalls(String name, String data) throws Exception {
        // The bridge's call method is reached by reflection, and setAccessible lets invoke call it
        // whatever its access.
        Object bridge = web().getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The data text is spliced in as raw JSON next to callback id 0, so it must itself be
        // JSON. For example, signIn with "null" sends {"data":null,"cb":0}.
        call.invoke(bridge, name, "{\"data\":" + data + ",\"cb\":0}");
        // Anything the handler posted to the main thread runs here, before the caller's
        // assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Starts the app, opens the Order tab and answers its location prompt; GPS is off on this device. */
    private void openOrderTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted and GPS turned off beforehand, so the tab takes its location
        // prompt path; the first test asserts that prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        startAtHome();
        activity.bottomBarClicked(GlobalClass.MainBottomBarType.ORDER);
        waitFor("Order", () -> current() instanceof OrderWebFragment && current().isResumed());
        // Request code 1 with a granted result is delivered as the system would after the user
        // accepts. The pause and resume then run the fragment's resume path again, and only after
        // that does a page URL appear.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        waitFor("order page", () -> web().getLastLoadedUrl() != null);
    }

    /**
     * Only fragments added directly to the activity's manager are searched, not their child
     * fragments.
     */
    private boolean showing(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void orderPageLoadsAndItsSignInComesBackToOrdering() throws Exception {
        openOrderTab();
        assertEquals("http://127.0.0.1:" + port + "/mop/entry", web().getLastLoadedUrl());
        assertTrue("GPS off: the location prompt shows", showing(StoreLocationDialog.class));
        // After finishLoad, the last script the app evaluates hands the page the access token with
        // false. The same call ends with true after tokenExpired at the end of this test.
        pageCalls("finishLoad", "null");
        assertEquals("location, then the guest's authorization", "dsBridge._handle(\"authorization\",[\""
                + StarbucksApplication.ACCESS_TOKEN + "\",false])",
                web().getLastEvaluatedJavascript());

        pageCalls("signIn", "null");
        // The view must exist, because the fields below are looked up through the activity.
        waitFor("Sign in", () -> current() instanceof SignInFragment && current().getView() != null);
        ((EditText) activity.findViewById(R.id.et_sign_in_email)).setText("amy.tan@example.com");
        ((EditText) activity.findViewById(R.id.et_sign_in_pw)).setText("Coffee!2024");
        activity.findViewById(R.id.tv_main_button).performClick();
        // Both conditions are needed: the Order fragment back on top, and the static login flag
        // set by the sign-in.
        waitFor("back to ordering", () -> current() instanceof OrderWebFragment && StarbucksApplication.IS_LOGIN);
        // Signing in replaced the fragment, so the permission answer and a resume are given again,
        // as when the tab first opened.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();

        // the page reloads the default card: the payment screen answers unpaid, the page is told
        pageCalls("reload", "{\"starbucksCardNumber\":\"7001000000000001\",\"reloadAmount\":50}");
        // A one-element array lets the lambda below store the intent, since it can only capture
        // effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor("payment screen", () -> {
            ShadowActivity.IntentForResult next;
            // Intents started for a result are taken off the queue until one names the gateway
            // activity; any others seen before it are dropped. Stopping at the first match leaves
            // later ones queued.
            while (started[0] == null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && MOLPayActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        Intent pay = started[0];
        // The gateway activity is built from the app's own intent and set up. Whatever result it
        // sets without input is fed back through receiveResult. Here that result makes the app
        // tell the page reloadResult with false.
        MOLPayActivity molPay = Robolectric.buildActivity(MOLPayActivity.class, pay).setup().get();
        shadowOf(activity).receiveResult(pay, shadowOf(molPay).getResultCode(), shadowOf(molPay).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("dsBridge._handle(\"reloadResult\",[false])", web().getLastEvaluatedJavascript());

        // an expired session: the app refreshes its data and hands the page the token again
        pageCalls("tokenExpired", "null");
        // Only the prefix is compared, so whatever follows the two arguments is ignored.
        waitFor("token to the page", () -> web().getLastEvaluatedJavascript().startsWith("dsBridge._handle(\"authorization\",[\""
                + StarbucksApplication.ACCESS_TOKEN + "\",true]"));
    }

    @Test
    public void bridgeCallsFollowTheSignInStateAndThePage() throws Exception {
        openOrderTab();
        // Kept to load URLs directly, so that reload can be called from a page outside the
        // ordering site.
        DWebView webView = activity.getWvWeb();

        // passcode: ignored for a guest; asked for when one is set
        pageCalls("passCode", "null");
        // While the user is a guest, passCode adds no passcode dialog. After the flag is set and a
        // passcode is stored, the same call shows it.
        assertTrue(!showing(CustomPasscodeBlurDialogFragment.class));
        StarbucksApplication.IS_LOGIN = true;
        SharedPreferencesUtils.setPassCode(activity, "135790");
        pageCalls("passCode", "null");
        assertTrue(showing(CustomPasscodeBlurDialogFragment.class));

        // store location and directions open the maps app from the known position
        StoreUtil.currentLatitude = 3.1;
        StoreUtil.currentLongitude = 101.6;
        pageCalls("storeLocation", "{\"latitude\":3.15,\"longitude\":101.71}");
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString(), maps.getDataString().endsWith("saddr=3.1,101.6&daddr=3.15,101.71"));
        pageCalls("orderDirection", "{\"latitude\":3.2,\"longitude\":101.8}");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("daddr=3.2,101.8"));
        // Zeroed again so that later tests do not inherit this position.
        StoreUtil.currentLatitude = 0;
        StoreUtil.currentLongitude = 0;

        // reload: ignored from a page outside the ordering site; an empty card number is refused
        String entry = web().getLastLoadedUrl();
        // The refusal message shows as one extra fragment, so the fragment count before the calls
        // is the baseline.
        int shown = activity.getSupportFragmentManager().getFragments().size();
        // From this stub page, reload with an empty card number leaves the count unchanged. So the
        // call is dropped before the card number is looked at.
        webView.loadUrl("http://localhost:" + port + "/stub/other");
        pageCalls("reload", "{\"starbucksCardNumber\":\"\",\"reloadAmount\":50}");
        assertEquals(shown, activity.getSupportFragmentManager().getFragments().size());
        // Back on the entry URL, the same call adds exactly one fragment.
        webView.loadUrl(entry);
        pageCalls("reload", "{\"starbucksCardNumber\":\"\",\"reloadAmount\":50}");
        assertEquals("the refusal message", shown + 1, activity.getSupportFragmentManager().getFragments().size());
        StarbucksApplication.IS_LOGIN = false;
    }
}

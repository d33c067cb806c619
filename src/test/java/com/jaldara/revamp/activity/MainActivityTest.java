package com.jaldara.revamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.gift.GiftMainFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.order.OrderWebFragment;
import com.jaldara.revamp.ui.pay.PayFragment;
import com.jaldara.revamp.ui.store.StoreMainFragment;
import com.jaldara.revamp.ui.unauthenticated.UnauthenticatedMainFragment;
import com.jaldara.revamp.util.GeneralUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The main screen: the bottom bar's tabs and pages pushed over a tab with the bar hidden.
 */
public class MainActivityTest extends AppTestCase {

    /** Taps a tab as a user would; the page switch runs 300 ms later. */
    private void tapTab(int tabId, final Class<? extends Fragment> expected) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(expected.getSimpleName(), () -> expected.isInstance(current()));
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void eachTabOpensItsPage() {
        startAtHome();
        // Tapping the shown tab again keeps Home when nothing is stacked on it.
        Fragment home = current();
        activity.findViewById(R.id.tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertSame(home, current());
        tapTab(R.id.tab_pay, UnauthenticatedMainFragment.class);
        assertEquals("PAY", current().getArguments().getString("showPage"));
        tapTab(R.id.tab_order, OrderWebFragment.class);
        // The page loads once the location prompt is answered (declined here) and the screen resumes.
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        assertEquals("http://127.0.0.1:" + port + "/mop/entry", shadowOf(activity.getWvWeb()).getLastLoadedUrl());
        tapTab(R.id.tab_gift, GiftMainFragment.class);
        tapTab(R.id.tab_stores, StoreMainFragment.class);
        tapTab(R.id.tab_home, HomeFragment.class);

        // Signed in through the app's own token request and success handler, Pay shows the cards page.
        final AtomicReference<BaseEvent> reply = new AtomicReference<>();
        WebServiceModel.getInstance(activity).requestTokenContributors(11, "amy.tan@example.com", "Coffee!2024", false, reply::set);
        waitFor("token", () -> reply.get() != null);
        assertTrue(((TokenEvent) reply.get()).isSuccess());
        GlobalClass.signInOrSignUpSuccess((TokenEvent) reply.get(), "amy.tan@example.com", activity, null);
        waitFor("Home after sign-in", () -> current() instanceof HomeFragment && StarbucksApplication.IS_LOGIN);
        tapTab(R.id.tab_pay, PayFragment.class);
        // Pay is always rebuilt when tapped again.
        Fragment pay = current();
        tapTab(R.id.tab_pay, PayFragment.class);
        assertNotSame(pay, current());
    }

    @Test
    public void launchLinkOpensItsTab() {
        Intent link = new Intent(Intent.ACTION_MAIN).putExtra("openAppGoType", GlobalClass.OpenAppGoType.GIFT.toString());
        activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        waitFor("Gift", () -> current() instanceof GiftMainFragment);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        int active = activity.getResources().getColor(R.color.apronGreen);
        assertEquals(active, ((TextView) activity.findViewById(R.id.tab_gift)).getCurrentTextColor());
        assertNotEquals(active, ((TextView) activity.findViewById(R.id.tab_home)).getCurrentTextColor());
    }

    @Test
    public void registerLinkWithoutTokenOpensHome() {
        Intent link = new Intent(Intent.ACTION_MAIN)
                .putExtra("openAppGoType", GlobalClass.OpenAppGoType.REGISTER.toString())
                .putExtra("uri", "https://www.member-shop.example/register?utm_source=email&lang=en");
        controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        activity = controller.get();
        waitForPage(HomeFragment.class);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
    }

    @Test
    public void briefPauseAfterLongUseKeepsThePlace() {
        startAtHome();
        // The user has been in the app past the idle limit since the last resume...
        activity.lastOpenAppTime = System.currentTimeMillis() - GeneralUtils.START_APP_LIMIT_IN_MS - 60_000;
        // ...when a system dialog covers it for a moment.
        controller.pause().resume();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(current() instanceof HomeFragment);
    }

    @Test
    public void pageWithoutBottomBarReturnsToTabOnBack() {
        startAtHome();
        // The signed-out account header on Home opens sign-in over the tab.
        activity.findViewById(R.id.ll_home_account).performClick();
        waitFor("sign-in", () -> current() instanceof SignInFragment);
        assertEquals(View.GONE, activity.bottomBar.getVisibility());

        activity.onBackPressed();
        waitFor("Home again", () -> current() instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        // Back on a tab's page leaves the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Follows a guest from a feed card's detail page to the Pay tab, then into a promotion, through
 * joining and signing in there, and back to that promotion with its progress. As a member it opens
 * the promotion's terms and its link. At the end it goes back and recreates the activity while the
 * promotion's progress request may still be pending, and expects Home. Steps read the screen only
 * after waitForPage or waitFor confirms it. After recreate the activity field is reassigned
 * because later lookups go through it.
 */
package com.jaldara.revamp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.ui.feedcard.FeedcardDetailFragment;
import com.jaldara.revamp.ui.feedcard.promotion.PromotionDetailFragment;
import com.jaldara.revamp.ui.unauthenticated.UnauthenticatedMainFragment;

import org.junit.Test;

import java.time.Duration;

/** Job: a feed card's detail page and a promotion's detail page, as a guest and after signing in there. */
public class PromotionDetailTest extends HomeTestCase {

    @Test
    public void cardDetailAndPromotionForGuestThenMember() {
        start();
        clickFeedCard("Auto reload");
        waitForPage(FeedcardDetailFragment.class);
        assertEquals("Set up", text(R.id.tv_more));
        // For a guest, detail action 9 leads to the signed-out Pay page.
        click(R.id.tv_more);                                            // detail's action 9: the Pay tab
        waitForPage(UnauthenticatedMainFragment.class);

        activity.findViewById(R.id.tab_home).performClick();
        // The tab switch is delayed, so the looper clock is moved on 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // tabs switch after 300 ms
        waitForFeed();
        clickFeedCard("Holiday Stamp Card");                            // redirect 4: the promotion
        waitForPage(PromotionDetailFragment.class);
        assertEquals("Holiday Stamp Card", text(R.id.tv_name));
        // A guest sees the signed-out description and the empty progress area.
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.tv_non_login_desc).getVisibility());
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.view_empty).getVisibility());
        assertEquals("Join now", text(R.id.tv_main_button));
        clickMainButton();
        waitForPage(SignUpFragment.class);
        back();
        waitForPage(PromotionDetailFragment.class);
        assertEquals("Sign in", text(R.id.tv_main_button2));
        // The second button lives in the activity, not in the fragment's view, so it is found
        // there; text() falls back the same way.
        activity.findViewById(R.id.tv_main_button2).performClick();
        idle();

        // signing in there brings the member back to the same promotion, now with its progress
        waitForPage(SignInFragment.class);
        ((android.widget.EditText) current().getView().findViewById(R.id.et_sign_in_email)).setText("amy.tan@example.com");
        ((android.widget.EditText) current().getView().findViewById(R.id.et_sign_in_pw)).setText("Coffee!2024");
        // Submits the form; the app is expected to come back to the pending promotion, not to
        // Home.
        clickMainButton();
        // The promotion may be shown before its progress view exists, so both are checked.
        waitFor("progress", () -> current() instanceof PromotionDetailFragment
                && current().getView().findViewById(R.id.tv_more_to_go) != null);
        // 5 purchases needed minus 2 made leaves 3.
        assertEquals("3 more to go", text(R.id.tv_more_to_go));     // 2 of 5 purchases
        assertEquals(View.GONE, current().getView().findViewById(R.id.tv_non_login_desc).getVisibility());

        click(R.id.ll_tnc);                                             // terms as HTML, no going back inside
        WebFragment terms = waitForPage(WebFragment.class);
        android.webkit.WebView web = terms.getView().findViewById(R.id.wv_web);
        // The terms are loaded as HTML data, not from a URL.
        assertEquals(true, shadowOf(web).getLastLoadDataWithBaseURL().data.contains("One stamp per transaction."));
        back();
        waitForPage(PromotionDetailFragment.class);
        // The link button shows only after the page has loaded, so this waits before clicking it.
        waitFor("more", () -> current().getView().findViewById(R.id.tv_more).getVisibility() == View.VISIBLE);
        click(R.id.tv_more);                                            // the card's link
        assertEquals("https://www.member-shop.example/promotions/holiday",
                waitForPage(WebFragment.class).getArguments().getString("urlLink"));

        // back on the promotion, which asks for its progress again, the device turns before the reply
        activity.onBackPressed();
        // Running the back transaction at once, without idling the looper, makes the recreate
        // happen while the progress request may still be pending.
        activity.getSupportFragmentManager().executePendingTransactions();
        controller.recreate();
        // recreate replaces the activity, so the field must point to the new one.
        activity = controller.get();
        long replied = System.currentTimeMillis() + 500;
        // This condition depends only on wall-clock time, so it holds the test for at least 500 ms
        // before checking Home.
        waitFor("reply", () -> System.currentTimeMillis() > replied);
        // Home is the expected end after the recreate.
        waitForPage(HomeFragment.class);
    }
}

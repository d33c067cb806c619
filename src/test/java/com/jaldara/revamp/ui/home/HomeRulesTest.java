/*
 * Checks the rules the Home screen rests on, each test from a fresh start. Card actions built from
 * JSON with Gson go straight to FeedCardUtil, and each must leave Home current without starting an
 * activity. Message types 1 to 5 map to greeting drawables, and types outside that range give
 * nothing. Two promotion styles are checked from real feed cards after a sign-in: style one draws
 * an arc of the purchase share, and style two draws numbered stamps in rows.
 */
package com.jaldara.revamp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.net.result.HomeFeedCardResult;
import com.jaldara.revamp.ui.feedcard.promotion.PromotionDetailFragment;
import com.jaldara.revamp.util.FeedCardUtil;
import com.jaldara.revamp.view.ArcProgress;

import org.junit.Test;

import java.time.Duration;

/** The rules Home rests on: what each feed-card action does, the greeting icon, the promotion styles. */
public class HomeRulesTest extends HomeTestCase {

    @Test
    public void cardActionsWithoutATargetStayOnHome() {
        start();
        // Gson reads these lenient strings, with unquoted names and single quotes; each object
        // lacks what its type needs in order to open a page.
        for (String json : new String[]{"{redirectType:0,reference:'x'}", "{redirectType:1}", "{redirectType:5}",
                "{redirectType:8}", "{redirectType:4,reference:'301'}"}) {
            FeedCardUtil.feedCardDetailAction(new Gson().fromJson(json, HomeFeedCardResult.FeedCardDetailItem.class), activity);
            // idle lets any transaction the action queued run before the check.
            idle();
            // The JSON is the assertion message, so a failure names the case.
            assertEquals(json, HomeFragment.class, current().getClass());
        }
        // No action opened an outside page either, including type 8 without a link.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An id that matches no feed card must not open a promotion.
        openHomeFor("999");                                             // a promotion no longer in the feed
        waitForFeed();
        assertEquals(HomeFragment.class, current().getClass());
        // Home clears its PromotionId argument even when the id found no card, so the lookup is
        // not repeated.
        assertTrue(current().getArguments().getString("PromotionId") == null);
    }

    @Test
    public void greetingIconFollowsTheMessageType() {
        start();
        // Indexed by type minus one: type 1 gives icons[0], the morning drawable, and type 5 gives
        // icons[4].
        int[] icons = {R.drawable.home_morning, R.drawable.home_afternoon, R.drawable.home_evening,
                R.drawable.home_new_years, R.drawable.home_christmas};
        for (int type = 1; type <= 5; type++) {
            assertEquals(icons[type - 1], shadowOf(GlobalClass.getMessageTypeDrawable(type, activity)).getCreatedFromResId());
        }
        // Type 0, below the range, gives no drawable.
        assertNull(GlobalClass.getMessageTypeDrawable(0, activity));
        // Type 6, above the range, gives no title at all, not a title without an icon.
        assertNull(GlobalClass.setStringWithIcon(activity, "Hello", 6));
        SpannableString title = GlobalClass.setStringWithIcon(activity, "Hello", 2);
        ImageSpan[] spans = title.getSpans(0, title.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // "Hello  " is 7 characters, so the single icon span starts at 6: the icon fills the
        // second of two characters added after the text.
        assertEquals("Hello  ".length() - 1, title.getSpanStart(spans[0]));
        // Home's title carries the icon of the type the server sent with its greeting
        android.text.Spanned shown = (android.text.Spanned) ((TextView) current().getView().findViewById(R.id.tv_home_title)).getText();
        // The greeting from the start-up carries exactly one icon span.
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void promotionShowsAnArcForStyleOneAndStampsForStyleTwo() {
        start();
        signIn("amy.tan@example.com", "Coffee!2024");
        // Style one, with 2 of 5 purchases made.
        clickFeedCard("Holiday Stamp Card");                            // 2 of 5 purchases
        // The page can be current before its arc exists, so both are checked.
        waitFor("arc", () -> current() instanceof PromotionDetailFragment && current().getView().findViewById(R.id.ap_progress) != null);
        // 5 needed minus 2 made gives 3.
        assertEquals("3 more to go", ((TextView) current().getView().findViewById(R.id.tv_more_to_go)).getText().toString());
        assertEquals("Get a reward after 5 purchases", ((TextView) current().getView().findViewById(R.id.tv_reward_desc)).getText().toString());
        final ArcProgress arc = current().getView().findViewById(R.id.ap_progress);
        // Moving the clock on three seconds lets the arc reach its final value before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 2 of 5 purchases is 40 percent.
        assertEquals(40, arc.getProgress());

        back();
        waitForFeed();
        clickFeedCard("Summer Stamp Card");                             // 4 of 6 stamps: a stamp is lit once passed
        waitFor("stamps", () -> current() instanceof PromotionDetailFragment
                && ((ViewGroup) current().getView().findViewById(R.id.ll_display_style_layout)).getChildCount() == 2);
        ViewGroup rows = current().getView().findViewById(R.id.ll_display_style_layout);
        ViewGroup first = (ViewGroup) rows.getChildAt(0);
        ViewGroup second = (ViewGroup) rows.getChildAt(1);
        // Row one holds stamps 1 to 4, so its fourth child is "4"; row two holds 5 and 6, so its
        // second child is "6".
        assertEquals("4", ((TextView) first.getChildAt(3).findViewById(R.id.tv_index)).getText().toString());
        assertEquals("6", ((TextView) second.getChildAt(1).findViewById(R.id.tv_index)).getText().toString());
        // Stamp 3 is already passed (3 is below 4), so it shows its lit state, not the plain
        // number.
        assertTrue(!"3".contentEquals(((TextView) first.getChildAt(2).findViewById(R.id.tv_index)).getText()));
    }

    /** Home for a pending promotion, as the app opens it after a sign-in from that promotion. */
    private void openHomeFor(String promotionId) {
        // Built and added directly, with the id in its arguments, just as after a sign-in from a
        // promotion.
        HomeFragment home = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("PromotionId", promotionId);
        home.setArguments(args);
        activity.addFragmentToTopShowBottomBar(home);
        // idle runs the fragment transaction so Home is current on return.
        idle();
    }
}

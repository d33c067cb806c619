/*
 * Walks the Home feed from a fresh start, tapping one card for each redirect type and checking the
 * page each one opens. The trailing numbers are the redirect types. clickFeedCard only searches
 * the feed of the current fragment. So each stop returns to Home, by back or by the Home tab, and
 * waitForFeed runs before the next card is tapped.
 */
package com.jaldara.revamp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.feedcard.FeedcardDetailFragment;
import com.jaldara.revamp.ui.gift.GiftListFragment;
import com.jaldara.revamp.ui.order.OrderWebFragment;
import com.jaldara.revamp.ui.rewards.BenefitsFragment;

import org.junit.Test;

import java.time.Duration;

/** Job: the Home feed cards' buttons, one card of each redirect type, from the app's start. */
public class FeedCardActionTest extends HomeTestCase {

    @Test
    public void eachRedirectTypeOpensItsPage() {
        // A fresh start resets the shared flags and waits for the guest feed.
        start();

        clickFeedCard("Our story");                                     // 1: web page
        WebFragment web = waitForPage(WebFragment.class);
        // The web page gets its address through the "urlLink" argument.
        assertEquals("https://www.member-shop.example/story", web.getArguments().getString("urlLink"));
        back();
        // Back alone is not enough; the next tap needs the feed rebuilt on the current Home.
        waitForFeed();

        clickFeedCard("Member benefits");                               // 2: benefits, level before any rewards card
        // A guest has no rewards card yet, so the benefits page gets the "WELCOME" level.
        assertEquals("WELCOME", waitForPage(BenefitsFragment.class).getArguments().getString("MemberLevel"));
        back();
        waitForFeed();

        clickFeedCard("Auto reload");                                   // 6: card detail
        waitForPage(FeedcardDetailFragment.class);
        assertEquals("Top up your card automatically.", text(R.id.tv_desc));
        back();
        waitForFeed();

        clickFeedCard("Coffee guide");                                  // 8: outside browser
        // Type 8 leaves the app through an ACTION_VIEW intent and Home stays current, so the next
        // card is tapped with no back.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://guide.member-shop.example/", browser.getDataString());

        clickFeedCard("Order ahead");                                   // 3: order tab
        waitForPage(OrderWebFragment.class);
        // The order page is a tab, so Home is reached through its tab, not back.
        activity.findViewById(R.id.tab_home).performClick();
        // idleFor moves the main looper clock on 300 ms so the delayed tab switch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // tabs switch after 300 ms
        waitForFeed();

        clickFeedCard("Send an eGift");                                 // 6, then the detail's 5: gift tab on the card's category
        waitForPage(FeedcardDetailFragment.class);
        // The detail page's own action, here type 5, opens the gift list.
        click(R.id.tv_more);
        waitForPage(GiftListFragment.class);
    }
}

package com.jaldara.revamp.ui.home;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.WebFragment;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.ui.feedcard.FeedcardDetailFragment;
import com.jaldara.revamp.ui.feedcard.promotion.PromotionDetailFragment;
import com.jaldara.revamp.ui.unauthenticated.UnauthenticatedMainFragment;

import org.junit.Test;

/** Job: a feed card's detail page and a promotion's detail page, as a guest and after signing in there. */
public class PromotionDetailTest extends HomeTestCase {

    @Test
    public void cardDetailAndStampPromotionForGuestThenMember() {
        start();
        clickFeedCard("Auto reload");
        waitForPage(FeedcardDetailFragment.class);
        assertEquals("Set up", text(R.id.tv_more));
        click(R.id.tv_more);                                            // detail's action 9: the Pay tab
        waitForPage(UnauthenticatedMainFragment.class);

        // Home opened for a pending promotion, as the app does when it comes back to one
        HomeFragment home = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("PromotionId", "302");
        home.setArguments(args);
        activity.addFragmentToTopShowBottomBar(home);
        waitForPage(PromotionDetailFragment.class);
        assertEquals("Summer Stamp Card", text(R.id.tv_name));
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.tv_non_login_desc).getVisibility());
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.view_empty).getVisibility());
        assertEquals("Join now", text(R.id.tv_main_button));
        clickMainButton();
        waitForPage(SignUpFragment.class);
        back();
        waitForPage(PromotionDetailFragment.class);
        assertEquals("Sign in", text(R.id.tv_main_button2));
        activity.findViewById(R.id.tv_main_button2).performClick();
        idle();

        // signing in there brings the member back to the same promotion, now with its stamps
        waitForPage(SignInFragment.class);
        ((android.widget.EditText) current().getView().findViewById(R.id.et_sign_in_email)).setText("amy.tan@example.com");
        ((android.widget.EditText) current().getView().findViewById(R.id.et_sign_in_pw)).setText("Coffee!2024");
        clickMainButton();
        waitFor("stamps", () -> current() instanceof PromotionDetailFragment
                && ((ViewGroup) current().getView().findViewById(R.id.ll_display_style_layout)).getChildCount() > 0);
        ViewGroup rows = current().getView().findViewById(R.id.ll_display_style_layout);
        assertEquals(2, rows.getChildCount());                          // 6 stamps, 4 a row
        assertEquals(2, ((ViewGroup) rows.getChildAt(1)).getChildCount());
        assertEquals(View.GONE, current().getView().findViewById(R.id.tv_non_login_desc).getVisibility());

        click(R.id.ll_tnc);                                             // terms as HTML, no going back inside
        WebFragment terms = waitForPage(WebFragment.class);
        android.webkit.WebView web = terms.getView().findViewById(R.id.wv_web);
        assertEquals(true, org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>One stamp per visit.</p>"));
        back();
        waitForPage(PromotionDetailFragment.class);
        waitFor("more", () -> current().getView().findViewById(R.id.tv_more).getVisibility() == View.VISIBLE);
        click(R.id.tv_more);                                            // the card's link
        assertEquals("https://www.member-shop.example/promotions/summer",
                waitForPage(WebFragment.class).getArguments().getString("urlLink"));
    }
}

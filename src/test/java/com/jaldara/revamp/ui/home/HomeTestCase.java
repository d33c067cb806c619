package com.jaldara.revamp.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.util.PromotionUtil;

import org.junit.After;

/** Steps shared by the home, inbox and web-page tests: start the app, sign in, walk its screens. */
public abstract class HomeTestCase extends AppTestCase {

    protected void start() {
        resetFlags();
        startAtHome();
        waitForFeed();
    }

    /** Process-wide flags a test in this JVM may leave set (AppTestCase resets the others); a fresh app starts with these values. */
    @After
    public void resetFlags() {
        GlobalClass.readId = "0";
        PromotionUtil.tempPromotionId = null;
    }

    /** Signs in from Home as a user does (header, form, main button) and waits for the member's feed. */
    protected void signIn(String email, String password) {
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        ((EditText) current().getView().findViewById(R.id.et_sign_in_email)).setText(email);
        ((EditText) current().getView().findViewById(R.id.et_sign_in_pw)).setText(password);
        clickMainButton();
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN && current() instanceof HomeFragment);
        waitForFeed();
    }

    /** Waits until Home is shown with the feed from the server (at least one card above the footer). */
    protected ViewGroup waitForFeed() {
        waitForPage(HomeFragment.class);
        waitFor("feed", () -> ((ViewGroup) current().getView().findViewById(R.id.ll_home_feed_card)).getChildCount() > 1);
        return (ViewGroup) current().getView().findViewById(R.id.ll_home_feed_card);
    }

    /** Taps the button of the Home feed card with this title. */
    protected void clickFeedCard(String title) {
        ViewGroup feed = (ViewGroup) current().getView().findViewById(R.id.ll_home_feed_card);
        for (int i = 0; i < feed.getChildCount(); i++) {
            TextView tv = feed.getChildAt(i).findViewById(R.id.tv_title);
            if (tv != null && title.contentEquals(tv.getText())) {
                feed.getChildAt(i).findViewById(R.id.rl_more).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no feed card " + title);
    }

    protected void click(int id) {
        current().getView().findViewById(id).performClick();
        idle();
    }

    protected String text(int id) {
        View view = current().getView().findViewById(id);
        if (view == null) {
            view = activity.findViewById(id);
        }
        return ((TextView) view).getText().toString();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }
}

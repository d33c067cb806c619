package com.jaldara.revamp.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.util.PromotionUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the home, inbox and web-page tests: start the app, sign in, walk its screens. */
public abstract class HomeTestCase extends AppTestCase {

    protected MainActivity activity;

    protected void start() {
        resetFlags();
        // a device always has an ANDROID_ID (the token request sends it); Robolectric's is unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0f1e2d3c4b5a6978");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        waitForFeed();
    }

    /** Process-wide flags a test in this JVM may leave set; a fresh app starts with these values. */
    @After
    public void resetFlags() {
        GlobalClass.IS_CLICKED_PAY_IN_STORE = false;
        GlobalClass.CAN_BACK = true;
        GlobalClass.readId = "0";
        PromotionUtil.tempPromotionId = null;
    }

    /** Signs in from Home as a user does (header, form, main button) and waits for the member's feed. */
    protected void signIn(String email, String password) {
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        ((EditText) page().getView().findViewById(R.id.et_sign_in_email)).setText(email);
        ((EditText) page().getView().findViewById(R.id.et_sign_in_pw)).setText(password);
        clickMainButton();
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN && page() instanceof HomeFragment);
        waitForFeed();
    }

    /** Waits until Home is shown with the feed from the server (at least one card above the footer). */
    protected ViewGroup waitForFeed() {
        waitForPage(HomeFragment.class);
        waitFor("feed", () -> ((ViewGroup) page().getView().findViewById(R.id.ll_home_feed_card)).getChildCount() > 1);
        return (ViewGroup) page().getView().findViewById(R.id.ll_home_feed_card);
    }

    /** Taps the button of the Home feed card with this title. */
    protected void clickFeedCard(String title) {
        ViewGroup feed = (ViewGroup) page().getView().findViewById(R.id.ll_home_feed_card);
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

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T waitForPage(final Class<T> type) {
        try {
            waitFor(type.getSimpleName(), () -> type.isInstance(page()) && page().isResumed());
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (showing " + page() + ")");
        }
        return (T) page();
    }

    protected void click(int id) {
        page().getView().findViewById(id).performClick();
        idle();
    }

    protected void clickMainButton() {
        activity.findViewById(R.id.tv_main_button).performClick();
        idle();
    }

    protected String text(int id) {
        View view = page().getView().findViewById(id);
        if (view == null) {
            view = activity.findViewById(id);
        }
        return ((TextView) view).getText().toString();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

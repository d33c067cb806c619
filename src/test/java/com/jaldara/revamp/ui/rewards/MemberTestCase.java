package com.jaldara.revamp.ui.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.util.GiftUtil;

import org.junit.Before;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the app and signs a member in the way the app does it: the Home account link, the sign-in
 * form and the main button.
 */
public abstract class MemberTestCase extends AppTestCase {

    /** App state kept in statics that a screen left open by an earlier test would carry over. */
    @Before
    public void resetAppStatics() {
        GiftUtil.clearGiftData();
    }

    protected void startSignedIn(String email, String password) {
        startAtHome();
        click(R.id.ll_home_account);
        waitFor("sign in", () -> current() instanceof SignInFragment);
        signIn(email, password);
        waitFor("signed-in Home", () -> StarbucksApplication.IS_LOGIN && current() instanceof HomeFragment);
    }

    /** Fills the open sign-in form and sends it. */
    protected void signIn(String email, String password) {
        ((EditText) activity.findViewById(R.id.et_sign_in_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_sign_in_pw)).setText(password);
        click(R.id.tv_main_button);
    }

    protected void click(int id) {
        View view = current().getView() != null && current().getView().findViewById(id) != null
                ? current().getView().findViewById(id) : activity.findViewById(id);
        view.performClick();
        settle("click handled", () -> true);
    }

    /** Like waitFor, but also lets the app's delayed posts (tab switch, 100 ms payment steps) run. */
    protected static void settle(String what, Callable<Boolean> condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** The views of the open dialog of the given type. */
    protected View dialogView(Class<? extends DialogFragment> type) {
        DialogFragment d = dialog(type);
        return d.getView() != null ? d.getView() : d.getDialog().getWindow().getDecorView();
    }

    /** The open dialog of the given type, or null. */
    protected <T> T dialog(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }
}

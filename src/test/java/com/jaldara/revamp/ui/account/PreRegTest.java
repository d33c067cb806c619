/*
 * Tests guest pre-registration from Home's main button and the mailed link that leads to the
 * sign-up form. The first test is refused once for a malformed address and once for a registered
 * one before an address is accepted. It then reads the mailed register token from the local server
 * and launches a fresh activity with that link. The second test recreates the activity while the
 * request is outstanding, and checks that the late reply leaves the new screen on Home.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Pre-registration from Home's main button (guest), then the mailed link to the sign-up form. */
public class PreRegTest extends AccountTestCase {

    @Test
    public void preRegistrationMailsTheLinkAndReturnsHome() throws Exception {
        startAtHome();
        clickMainButton();
        waitForPage(PreRegFragment.class);
        // The address has no top-level domain.
        type(R.id.et_sign_up_email, "new.user@example");
        clickMainButton();
        // A malformed address is not sent, so no register mail exists for it.
        assertNull(mailedToken("new.user@example", "register"));
        type(R.id.et_sign_up_email, "amy.tan@example.com");
        clickMainButton();
        // An address that already has an account is refused with the server's message.
        assertTrue(dialogText().startsWith("This e-mail address is already registered."));
        clickDialog(R.id.btn_right);
        type(R.id.et_sign_up_email, "new.user@example.com");
        clickMainButton();
        // Waits for the confirmation dialog before reading the token.
        dialogText();
        String token = mailedToken("new.user@example.com", "register");
        assertNotNull(token);
        clickDialog(R.id.btn_right);
        waitForPage(HomeFragment.class);

        // the mailed link opens the app, which checks its token and shows the sign-up form for that address
        Intent link = new Intent(Intent.ACTION_VIEW).putExtra("openAppGoType", GlobalClass.OpenAppGoType.REGISTER.toString())
                .putExtra("uri", "https://www.member-shop.example/register?token=" + token);
        // Builds a new activity from the link intent, as if launched from the mail, and points the
        // shared activity field at it so the helpers use it.
        activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        waitFor("sign-up form", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the form opens 800 ms after the reply
            return current() instanceof SignUpFragment && current().isResumed();
        });
        // The sign-up form comes filled with the address the token was issued for.
        assertEquals("new.user@example.com", ((TextView) current().getView().findViewById(R.id.et_sign_up_email)).getText().toString());
    }

    @Test
    public void replyAfterTheScreenIsRecreatedIsDropped() throws Exception {
        startAtHome();
        clickMainButton();
        waitForPage(PreRegFragment.class);
        type(R.id.et_sign_up_email, "new.user@example.com");
        // Clicks the view directly with no idle, so the request is still outstanding when the
        // activity is recreated.
        activity.findViewById(R.id.tv_main_button).performClick();
        // the device turns while the request is out: the page it came from leaves its activity
        controller.recreate();
        // The helpers must follow the recreated activity, not the one that sent the request.
        activity = controller.get();
        // The server still handled the request, so the mail exists.
        waitFor("mailed", () -> mailedToken("new.user@example.com", "register") != null);
        // Allows half a second of wall-clock time for the reply to reach the page that has left
        // its activity.
        long replied = System.currentTimeMillis() + 500;
        waitFor("reply", () -> System.currentTimeMillis() > replied);
        // The dropped reply does not navigate: the recreated screen stays on Home.
        waitForPage(HomeFragment.class);
    }
}

package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.home.HomeFragment;

import org.junit.Test;

/** Job 3: pre-registration from Home's main button (guest). */
public class PreRegTest extends AccountTestCase {

    @Test
    public void preRegistrationMailsTheLinkAndReturnsHome() throws Exception {
        startAtHome();
        clickMainButton();
        waitForPage(PreRegFragment.class);
        type(R.id.et_sign_up_email, "new.user@example");
        clickMainButton();
        assertNull(mailedToken("new.user@example", "register"));
        type(R.id.et_sign_up_email, "amy.tan@example.com");
        clickMainButton();
        assertTrue(dialogText().startsWith("This e-mail address is already registered."));
        clickDialog(R.id.btn_right);
        type(R.id.et_sign_up_email, "new.user@example.com");
        clickMainButton();
        dialogText();
        assertNotNull(mailedToken("new.user@example.com", "register"));
        clickDialog(R.id.btn_right);
        waitForPage(HomeFragment.class);
    }
}

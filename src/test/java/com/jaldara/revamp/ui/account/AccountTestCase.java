package com.jaldara.revamp.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.jaldara.revamp.ui.home.HomeFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** Shared steps of the account and settings tests: start the app, walk its screens, sign in. */
public abstract class AccountTestCase extends AppTestCase {

    /** The newest dialog of the type that is on screen, once there is one. */
    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T dialog(final Class<T> type) {
        final Object[] found = new Object[1];
        waitFor(type.getSimpleName(), () -> {
            List<Fragment> all = activity.getSupportFragmentManager().getFragments();
            for (int i = all.size() - 1; i >= 0; i--) {
                Fragment f = all.get(i);
                if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return (T) found[0];
    }

    protected static View dialogView(DialogFragment d) {
        return d.getView() != null ? d.getView() : d.getDialog().getWindow().getDecorView();
    }

    protected boolean dialogShowing(Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the message dialog on screen. */
    protected String dialogText() {
        return ((TextView) dialogView(dialog(MessageTitleDialog.class)).findViewById(R.id.tv_msg)).getText().toString();
    }

    protected void clickDialog(int buttonId) {
        dialogView(dialog(MessageTitleDialog.class)).findViewById(buttonId).performClick();
        idle();
    }

    protected void click(int id) {
        current().getView().findViewById(id).performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((EditText) current().getView().findViewById(id)).setText(text);
    }

    /** Signs in from Home the way a user does: header, e-mail and password, main button; ends on Home. */
    protected void signIn(String email, String password) {
        click(R.id.ll_home_account);
        waitForPage(SignInFragment.class);
        type(R.id.et_sign_in_email, email);
        type(R.id.et_sign_in_pw, password);
        clickMainButton();
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN && current() instanceof HomeFragment && current().isResumed());
    }

    /** The last token the local server mailed to the address (kind "reset" or "register"). */
    protected static String mailedToken(String email, String kind) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/stub/mail?email=" + email).openConnection();
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            String body = s.hasNext() ? s.next() : "";
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + kind + "[^\"]*\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
            return m.find() ? m.group(1) : null;
        }
    }
}

package com.jaldara.revamp.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.account.PreRegFragment;
import com.jaldara.revamp.ui.inbox.InboxMessageFragment;
import com.jaldara.revamp.ui.pay.PayPopupFragment;
import com.jaldara.revamp.ui.setting.SettingFragment;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Test;

import java.util.Calendar;

/** Job: the Home dashboard from the app's start, for a guest and then for a signed-in member. */
public class HomeDashboardTest extends HomeTestCase {

    @Test
    public void dashboardForGuestThenMember() {
        start();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String greeting = hour < 12 ? "Good morning" : hour < 18 ? "Good afternoon" : "Good evening";
        assertTrue(text(R.id.tv_home_title).startsWith(greeting));
        assertEquals("Sign in", text(R.id.tv_home_account));
        assertEquals(View.INVISIBLE, current().getView().findViewById(R.id.ll_home_inbox).getVisibility());
        // the server's eight promotion cards, then the footer
        assertEquals(9, waitForFeed().getChildCount());
        assertEquals("Join now", text(R.id.tv_main_button));
        clickMainButton();
        waitForPage(PreRegFragment.class);
        back();

        waitForFeed();
        signIn("ben.lim@example.com", "Latte!2024");
        assertTrue(text(R.id.tv_home_title).startsWith(greeting + ", Ben"));
        assertEquals("Profile", text(R.id.tv_home_account));
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.ll_home_inbox).getVisibility());
        ImageView inboxIcon = current().getView().findViewById(R.id.iv_home_new_msg);
        assertEquals(R.drawable.messages_unread, shadowOf(inboxIcon.getDrawable()).getCreatedFromResId());
        // the member's rewards card comes first
        assertEquals(10, waitForFeed().getChildCount());
        assertTrue(waitForFeed().getChildAt(0).findViewById(R.id.tv_reward_title) != null);
        assertEquals(" 38.00 ", text(R.id.tv_start_count));                // stars still needed for the next reward

        // before the pay page was ever opened the button offers it; afterwards it shows the balance
        assertEquals("Pay in store", text(R.id.tv_main_button));
        // the member's cards, which the pay page needs, are fetched after sign-in
        waitFor("card list", () -> SharedPreferencesUtils.getCardList(activity) != null);
        clickMainButton();
        waitForPage(PayPopupFragment.class);
        back();
        waitForFeed();
        waitFor("balance", () -> text(R.id.tv_main_button).contains("RM5.00"));
        assertEquals("Add money", text(R.id.tv_main_button2));              // a balance under 50
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_main_button2).getVisibility());

        click(R.id.iv_home_setting);
        waitForPage(SettingFragment.class);
        back();
        waitForFeed();
        click(R.id.ll_home_inbox);
        waitForPage(InboxMessageFragment.class);
    }
}

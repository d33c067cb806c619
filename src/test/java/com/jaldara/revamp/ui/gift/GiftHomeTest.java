/*
 * Walks a guest through the Gift tab using the MemberTestCase helpers. settle is given a label and
 * a condition to wait for, and view looks up an id in the current fragment. The guest sees the
 * categories from the stub data, opens the featured card list, and picks a card, which raises a
 * join-or-sign-in prompt whose left button leads to sign-up. After backing out twice, the second
 * main button leads to sign-in. Once signed in, the history button opens the gifts already sent
 * and then the first gift's detail.
 */
package com.jaldara.revamp.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldara.my.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.account.SignUpFragment;
import com.jaldara.revamp.ui.dialog.MessageTitleDialog;
import com.jaldara.revamp.ui.rewards.MemberTestCase;

import org.junit.Test;

/**
 * Gift home from the Gift tab: a guest browses the cards, is asked to sign in when picking one,
 * signs in and then sees the gifts already sent.
 */
public class GiftHomeTest extends MemberTestCase {

    /**
     * Looks the id up in the current fragment's view rather than the activity, so it reads
     * whichever page is on top.
     */
    private View view(int id) {
        return current().getView().findViewById(id);
    }

    @Test
    public void guestBrowsesSignsInAndSeesHistory() {
        startAtHome();
        activity.findViewById(R.id.tab_gift).performClick();
        // Waiting for the pager adapter to have pages, and not just for the fragment, keeps the
        // counts below from reading an empty adapter.
        settle("gift home", () -> current() instanceof GiftMainFragment
                && ((ViewPager) view(R.id.vp_gift)).getAdapter().getCount() > 0);
        // first category is the featured one, the others are listed below it
        assertEquals("Thanks", ((TextView) view(R.id.tv_featured_name)).getText().toString());
        assertFalse("no gift was sent, so no sent confirmation", view(R.id.tv_send_new_gift).isShown());
        assertEquals(2, ((ViewPager) view(R.id.vp_gift)).getAdapter().getCount());
        RecyclerView categories = (RecyclerView) view(R.id.rv_item);
        assertEquals(1, categories.getAdapter().getItemCount());

        // see all of the featured category
        click(R.id.tv_featured_see_all);
        settle("card list", () -> current() instanceof GiftListFragment);
        assertEquals(2, ((RecyclerView) view(R.id.rv_item)).getAdapter().getItemCount());

        // a guest picking a card is asked to join or sign in
        RecyclerView cards = (RecyclerView) view(R.id.rv_item);
        // Uses the first laid-out card, clicking its image.
        cards.getChildAt(0).findViewById(R.id.iv_image).performClick();
        settle("sign-in prompt", () -> dialog(MessageTitleDialog.class) != null);
        dialog(MessageTitleDialog.class).getView().findViewById(R.id.btn_left).performClick();
        settle("join", () -> current() instanceof SignUpFragment);
        // Each back press pops one page: first sign-up, then the card list.
        activity.onBackPressed();
        settle("back on the list", () -> current() instanceof GiftListFragment);
        activity.onBackPressed();
        settle("back on gift home", () -> current() instanceof GiftMainFragment);

        // the second main button signs in and comes back to gift home
        activity.findViewById(R.id.tv_main_button2).performClick();
        settle("sign in", () -> current() instanceof SignInFragment);
        // signIn fills and submits the sign-in page. The condition that follows waits for both the
        // login flag and the return to gift home.
        signIn("amy.tan@example.com", "Coffee!2024");
        settle("signed-in gift home", () -> StarbucksApplication.IS_LOGIN && current() instanceof GiftMainFragment);

        view(R.id.btn_string_right).performClick();
        // The child count is part of the wait because rows exist only after layout, and the first
        // row is read next.
        settle("gift history", () -> current() instanceof GiftHistoryFragment
                && ((RecyclerView) view(R.id.rv_item)).getChildCount() > 0);
        View row = ((RecyclerView) view(R.id.rv_item)).getChildAt(0);
        assertEquals("ben.lim@example.com", ((TextView) row.findViewById(R.id.tv_email)).getText().toString());
        row.findViewById(R.id.ll_item_layout).performClick();
        settle("gift history detail", () -> current() instanceof GiftHistoryDetailFragment);
        assertEquals("G3001", ((TextView) view(R.id.tv_order_no)).getText().toString());
        assertEquals("Thanks for your help!", ((TextView) view(R.id.tv_msg)).getText().toString());
        // startsWith fixes the currency and amount without depending on how the decimals are
        // shown.
        assertTrue(((TextView) view(R.id.tv_amount)).getText().toString().startsWith("RM30"));
        assertNotNull(view(R.id.tv_to));
    }
}

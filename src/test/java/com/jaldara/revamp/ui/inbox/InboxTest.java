/*
 * Follows a member's inbox from Home: opening a message marks it read and lets it be shared, a row
 * is deleted by its swipe button and another in edit mode, and a reopened inbox shows what the
 * server kept. Row checks go through rows(), which measures and lays out the list at a fixed
 * screen size, because unmeasured RecyclerView rows have no child views to click or read. rows()
 * is also used by the inbox rules tests. The last step cuts the network and opens the remaining
 * message, whose title comes from the list's data.
 */
package com.jaldara.revamp.ui.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.home.HomeTestCase;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;

/** Job: a member's inbox from Home: open a message (read, share), swipe-delete, edit mode. */
public class InboxTest extends HomeTestCase {

    @Test
    public void openShareSwipeDeleteAndEdit() {
        start();
        signIn("amy.tan@example.com", "Coffee!2024");
        // Waits for three laid-out rows.
        RecyclerView rv = openInbox(3);
        // The first message starts unread.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.rl_new_msg).getVisibility());
        assertEquals("Holiday drinks are here", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Opening it marks it read, which the reopened inbox checks below.
        rv.getChildAt(0).findViewById(R.id.rl_item).performClick();
        idle();
        waitForPage(InboxMessageDetailsFragment.class);
        click(R.id.btn_right);                                          // share
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline, then the body's HTML as it stands.
        assertEquals("Holiday drinks are here\n<p>Our seasonal drinks are back until 31 December.</p>",
                share.getStringExtra(Intent.EXTRA_TEXT));
        back();
        // The list view is fetched again once the list fragment is shown after back.
        rv = rows(waitForPage(InboxMessageFragment.class));

        // The swipe's delete button is clicked directly, with no swipe.
        rv.getChildAt(0).findViewById(R.id.btn_delete).performClick();  // the swiped-out delete button
        idle();
        // 3 rows minus 1 leaves 2.
        assertEquals(2, rows(current()).getChildCount());

        click(R.id.btn_string_right);                                   // edit mode
        assertEquals("Done", text(R.id.tv_right));
        rv = rows(current());
        // In edit mode each row shows its remove control on the left.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.rl_left_remove).getVisibility());
        rv.getChildAt(0).findViewById(R.id.iv_remove).performClick();
        idle();
        // 2 rows minus 1 leaves 1.
        assertEquals(1, rows(current()).getChildCount());
        click(R.id.btn_string_right);
        // Leaving edit mode turns the label back to "Edit".
        assertEquals("Edit", text(R.id.tv_right));

        // the server kept the deletes and the read mark
        back();
        waitForFeed();
        // Only 1 message is left on the server after the two deletes.
        rv = openInbox(1);
        // The message still shown was read, so its unread marker is hidden.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.rl_new_msg).getVisibility());
        assertTrue(((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString().startsWith("Welcome"));

        // with no network the message still shows what the list holds
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        rv.getChildAt(0).findViewById(R.id.rl_item).performClick();
        idle();
        waitForPage(InboxMessageDetailsFragment.class);
        // The message's title still shows, taken from the data the list holds.
        assertTrue(((CollapsingToolbarLayout) current().getView().findViewById(R.id.ctb_sign_in)).getTitle().toString().startsWith("Welcome"));
    }

    private RecyclerView openInbox(final int count) {
        click(R.id.ll_home_inbox);
        final InboxMessageFragment inbox = waitForPage(InboxMessageFragment.class);
        // Counts laid-out rows, so it waits until the rows exist as views.
        waitFor(count + " messages", () -> rows(inbox).getChildCount() == count);
        return rows(inbox);
    }

    /** The list laid out at the screen's size (rows are views only once laid out). */
    static RecyclerView rows(androidx.fragment.app.Fragment inbox) {
        RecyclerView rv = inbox.getView().findViewById(R.id.rv_list);
        // An exact 720 by 1280 measure and layout gives the list a screen-sized area; before that
        // it has no row views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }
}

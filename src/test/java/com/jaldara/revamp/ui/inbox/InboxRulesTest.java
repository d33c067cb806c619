/*
 * Checks the inbox's list rules from Home after a sign-in. The first test loads pages of 20 and
 * scrolls to the end to load the next page, until the server has no more. The second deletes every
 * message in edit mode and expects the empty page. It then stops the stub server and expects the
 * error page with a retry. count reads the adapter's item count, not the laid-out rows, so it sees
 * every loaded message.
 */
package com.jaldara.revamp.ui.inbox;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.revamp.R;
import com.jaldara.revamp.ui.home.HomeTestCase;

import org.junit.Test;

import stubserver.StubServer;

/** The rules the inbox rests on: pages of 20 until the server has no more, the empty page, the error page. */
public class InboxRulesTest extends HomeTestCase {

    @Test
    public void pagesOfTwentyUntilTheEnd() {
        start();
        // This member has 22 messages: a full page of 20, then 2.
        signIn("ben.lim@example.com", "Latte!2024");                    // 22 messages
        click(R.id.ll_home_inbox);
        final InboxMessageFragment inbox = waitForPage(InboxMessageFragment.class);
        waitFor("first page", () -> count(inbox) == 20);
        // Reaching the end of the list asks for the next page.
        scrollToEnd(inbox);
        waitFor("second page", () -> count(inbox) == 22);
        // The server reported no more after page two, so this scroll must not add rows.
        scrollToEnd(inbox);                                             // the server said there is no more
        idle();
        assertEquals(22, count(inbox));
        // Position 21 is the 22nd message; rows() lays the list out so that row has a view holder.
        assertEquals("Weekly news 22", ((android.widget.TextView) InboxTest.rows(inbox)
                .findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void emptyPageOnceAllAreDeletedAndErrorPageWhenTheServerFails() {
        start();
        signIn("amy.tan@example.com", "Coffee!2024");
        click(R.id.ll_home_inbox);
        final InboxMessageFragment inbox = waitForPage(InboxMessageFragment.class);
        waitFor("messages", () -> count(inbox) == 3);
        // Edit mode shows a remove button on each row.
        click(R.id.btn_string_right);
        for (int i = 0; i < 3; i++) {
            // Child 0 every time, because each removal moves the next row up.
            InboxTest.rows(inbox).getChildAt(0).findViewById(R.id.iv_remove).performClick();
            idle();
        }
        // With none left, the error layout doubles as the empty page: "No messages", no retry, no
        // edit button.
        assertEquals(View.VISIBLE, inbox.getView().findViewById(R.id.ll_error).getVisibility());
        assertEquals("No messages", text(R.id.tv_error_title));
        assertEquals(View.GONE, inbox.getView().findViewById(R.id.tv_error_retry).getVisibility());
        assertEquals(View.GONE, inbox.getView().findViewById(R.id.btn_string_right).getVisibility());
        back();
        waitForFeed();

        // With the stub server stopped, the next inbox request fails.
        StubServer.stop();
        click(R.id.ll_home_inbox);
        final InboxMessageFragment failed = waitForPage(InboxMessageFragment.class);
        waitFor("error page", () -> failed.getView().findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong", text(R.id.tv_error_title));
        assertEquals(View.VISIBLE, failed.getView().findViewById(R.id.tv_error_retry).getVisibility());
        // On failure the content is hidden and the retry shown.
        assertEquals(View.GONE, failed.getView().findViewById(R.id.ll_content).getVisibility());
    }

    private static int count(InboxMessageFragment inbox) {
        RecyclerView rv = inbox.getView().findViewById(R.id.rv_list);
        // The adapter is null until the first reply, which counts as 0.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void scrollToEnd(InboxMessageFragment inbox) {
        RecyclerView rv = InboxTest.rows(inbox);
        // 100000 pixels is far past the list's height, so the scroll reaches its end.
        rv.scrollBy(0, 100000);
        idle();
    }
}

/*
 * Helpers for gift-form tests: a fake address book, view lookups on the shown fragment, a row pick
 * in the list-selector dialog, and the route from sign-in to the gift form. Contacts.query answers
 * two kinds of question: the contacts list gives ids 1 to 3, and any other query returns name and
 * email rows for the id in its first selection argument, with none for id 3. pickRow and
 * openGiftForm click only after a settle condition shows the view they need, then wait again for
 * the next screen, so the following step never reads a screen that is still changing.
 */
package com.jaldara.revamp.ui.gift;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaldara.my.R;
import com.jaldara.revamp.ui.dialog.ListSelectorDialog;
import com.jaldara.revamp.ui.rewards.MemberTestCase;

/** A signed-in member on the gift form, with the device's address book and the list picker. */
public abstract class GiftTestCase extends MemberTestCase {

    /** The device's address book: two people with an email address, one without. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells Android the provider loaded, so queries reach it.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only an exact match on the contacts URI lists ids; every other URI falls through to
            // the email lookup.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID});
                c.addRow(new Object[]{"1"});
                c.addRow(new Object[]{"2"});
                c.addRow(new Object[]{"3"});
                return c;
            }
            // Callers must pass the contact id as the first selection argument, since args[0] is
            // read without a check.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.DATA});
            if ("1".equals(args[0])) c.addRow(new Object[]{"Ben Lim", "ben.lim@example.com"});
            if ("2".equals(args[0])) c.addRow(new Object[]{"Chloe Ng", "chloe.ng@example.com"});
            // Id "3", or any other id, gets the two columns and no rows: the contact without an
            // email address.
            return c;
        }

        /**
         * The provider is read-only: type, insert, delete and update report nothing and change
         * nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    protected View view(int id) {
        // Searches only the view of the fragment current() returns, so ids in the activity's
        // bottom bar are not found here.
        return current().getView().findViewById(id);
    }

    protected String text(int id) {
        // The id must name a TextView on the current fragment, or the cast or the lookup fails.
        return ((TextView) view(id)).getText().toString();
    }

    protected void pickRow(int row) {
        // Clicking before the dialog exists would find no list, so this waits until it is shown.
        settle("list", () -> dialog(ListSelectorDialog.class) != null);
        RecyclerView list = dialogView(ListSelectorDialog.class).findViewById(R.id.rv_list);
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // the click throws.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Waiting for the dialog to close lets the next step read the form, not the dialog.
        settle("list closed", () -> dialog(ListSelectorDialog.class) == null);
    }

    /** Opens the gift form for the first featured card. */
    protected void openGiftForm() {
        // Sign-in comes first, so the gift tab opens for a member.
        startSignedIn("amy.tan@example.com", "Coffee!2024");
        activity.findViewById(R.id.tab_gift).performClick();
        // The pager must hold at least one page; clicking child 0 of an empty pager would fail.
        settle("gift home", () -> current() instanceof GiftMainFragment
                && ((ViewPager) view(R.id.vp_gift)).getAdapter().getCount() > 0);
        ((ViewPager) view(R.id.vp_gift)).getChildAt(0).findViewById(R.id.iv_image).performClick();
        // The form is ready once the send fragment is current.
        settle("gift form", () -> current() instanceof GiftSendFragment);
    }

}

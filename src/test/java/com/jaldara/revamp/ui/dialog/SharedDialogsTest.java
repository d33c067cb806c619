/*
 * Calls the dialog helpers of MessageDialogUtil and DialogUtil on the activity started at home and
 * inspects the dialogs they add, and also checks how the collapsing toolbar wraps a title. Every
 * dialog check goes through shown, which runs pending main-looper work and then looks the dialog
 * up by the fragment tag "dialog". A null result therefore means the dialog has closed. The
 * message test records button callbacks in a list to show which listeners ran and in what order.
 * The list test reads the picked row from the clicked view's tag, and the blur test checks that
 * each dialog opens with its text.
 */
package com.jaldara.revamp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomAmountBlurDialogFragment;
import com.jaldara.revamp.ui.dialog.blurDialog.CustomPasscodeBlurDialogFragment;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shared dialogs and the collapsing title, shown on the running main screen.
 */
public class SharedDialogsTest extends AppTestCase {

    /**
     * Idling first lets a just-posted show or dismiss take effect. Without it, a closed dialog
     * could still be found, or a new one not yet be there.
     */
    private DialogFragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void messageDialogShowsTextAndButtonsCallTheirListeners() {
        startAtHome();
        final List<String> calls = new ArrayList<>();
        // The first listener belongs to the left button and the second to the right. Only the
        // right button is clicked below.
        MessageDialogUtil.showTitleMessageTwoButtonDialog(activity, "Remove card", "Remove this card?",
                "Cancel", () -> calls.add("left"), "Remove", () -> calls.add("right"));
        DialogFragment dialog = shown();
        assertTrue(dialog instanceof MessageTitleDialog);
        View root = dialog.getView();
        assertEquals("Remove card", text(root, R.id.tv_title));
        assertEquals("Remove this card?", text(root, R.id.tv_msg));
        assertEquals("Cancel", text(root, R.id.btn_left));
        root.findViewById(R.id.btn_right).performClick();
        // Only the right listener ran, and the same click also closed the dialog.
        assertEquals(Arrays.asList("right"), calls);
        assertNull(shown());

        // One button with the cross: no title shows the message alone, the left button is hidden and
        // the cross closes without calling the listener, while the dismiss listener hears every close.
        MessageDialogUtil.showTitleMessageOneButtonWithCrossDialog(activity, null, "Card added", "OK", () -> calls.add("ok"));
        root = shown().getView();
        assertEquals(View.GONE, root.findViewById(R.id.tv_title).getVisibility());
        assertEquals("Card added", text(root, R.id.tv_msg));
        assertEquals(View.GONE, root.findViewById(R.id.btn_left).getVisibility());
        root.findViewById(R.id.btn_close).performClick();
        assertNull(shown());

        // Closing through the right button runs the dismiss callback once, so the record ends with
        // exactly these two entries and nothing from the cross.
        MessageDialogUtil.showMessageDismiss(activity, "Saved", () -> calls.add("dismissed"));
        shown().getView().findViewById(R.id.btn_right).performClick();
        assertNull(shown());
        assertEquals(Arrays.asList("right", "dismissed"), calls);
    }

    @Test
    public void listSelectorReturnsThePickedRow() {
        startAtHome();
        final List<Integer> picked = new ArrayList<>();
        // Position 0 is passed as the preselected row. The callback gets the clicked row view,
        // whose tag carries its adapter position.
        DialogUtil.showListDialog(activity, "Gender", new ArrayList<>(Arrays.asList("Male", "Female", "Other")), 0,
                v -> picked.add((Integer) v.getTag()));
        DialogFragment dialog = shown();
        assertTrue(dialog instanceof ListSelectorDialog);
        View root = dialog.getView();
        assertEquals("Gender", text(root, R.id.tv_title));
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Laying out the full 1280 height gives all three rows a view holder.
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        list.layout(0, 0, 720, 1280);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Other", text(row, R.id.tv_text));
        row.performClick();
        assertEquals(Arrays.asList(2), picked);
        assertNull(shown());
    }

    @Test
    public void blurDialogsOpen() {
        startAtHome();
        // A null listener is passed, since no passcode is entered before the dialog is dismissed.
        DialogUtil.showCustomPasscodeBlurDialog(activity, GlobalClass.PassCodeType.PASS_CODE_VERIFY, null);
        DialogFragment passcode = shown();
        assertTrue(passcode instanceof CustomPasscodeBlurDialogFragment);
        assertTrue(passcode.getDialog().isShowing());
        // The blur dialog's content is reached through its Dialog window and the root view of a
        // known child, rather than through getView.
        View root = passcode.getDialog().findViewById(R.id.tv_pass_code_status).getRootView();
        assertEquals(activity.getString(R.string.pass_code_enter_passcode), text(root, R.id.tv_pass_code_status));
        passcode.dismiss();
        assertNull(shown());

        // The callback is empty because no amount is confirmed, and the dialog is left showing
        // when the test ends.
        DialogUtil.showCustomAmountBlurDialog(activity, "RELOAD", "RM", 20, amount -> { });
        DialogFragment amount = shown();
        assertTrue(amount instanceof CustomAmountBlurDialogFragment);
        assertTrue(amount.getDialog().isShowing());
        assertEquals("RM", ((TextView) amount.getDialog().findViewById(R.id.tv_currency)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collapsingTitleWrapsLongTitleToTwoLines() {
        startAtHome();
        activity.findViewById(R.id.ll_home_account).performClick();
        waitFor("sign-in", () -> activity.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_container) instanceof SignInFragment);
        final CollapsingToolbarLayout toolbar = activity.findViewById(R.id.ctb_top);
        // The toolbar height before the long title is kept, so the test can show that the title
        // changes it.
        int oneLineHeight = toolbar.getLayoutParams().height;

        // A title too long for two lines switches the toolbar's layout height to the extended
        // top-bar dimension.
        GlobalClass.setCollapsingToolbarLayout(toolbar, "A store name long enough to need far more than two lines of the expanded title to show it all");
        int extended = (int) activity.getResources().getDimension(R.dimen.top_bar_height_extended);
        assertEquals(extended, toolbar.getLayoutParams().height);
        assertFalse(extended == oneLineHeight);
        // A fresh layout pass is forced and then waited for, because the line count is only
        // settled after layout.
        toolbar.requestLayout();
        waitFor("layout", () -> !toolbar.isLayoutRequested());
        // The title is cut to two lines even though its text needs more.
        assertEquals(2, toolbar.getLineCount());
    }
}

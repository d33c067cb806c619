package com.jaldara.revamp.ui.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldara.my.R;
import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.ui.account.SignInFragment;
import com.jaldara.revamp.ui.unauthenticated.UnauthenticatedMainFragment;

/** Pay jobs start from the app's start: Home, the Pay tab, its sign-in button, then the wallet. */
public abstract class PayTestCase extends AppTestCase {

    protected void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** True when a shown dialog holds a text view whose text contains the given text. */
    protected boolean dialogShows(String text) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()
                    && holds(((DialogFragment) f).getDialog().getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    /** The view with this id in the topmost shown dialog that has one. */
    protected View inDialog(int id) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                View view = ((DialogFragment) f).getDialog().findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** Lays out a list that may sit in a dialog, then taps the row at the index. */
    protected static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getChildAt(index);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Signs in as the seed account through the Pay tab and waits for the wallet with its cards. */
    protected PayFragment signInToPay() {
        startAtHome();
        activity.bottomBarClicked(GlobalClass.MainBottomBarType.PAY);
        waitFor("Pay sign-in prompt", () -> current() instanceof UnauthenticatedMainFragment);
        click(R.id.tv_main_button2);
        waitFor("Sign in", () -> current() instanceof SignInFragment && current().getView() != null);
        ((EditText) activity.findViewById(R.id.et_sign_in_email)).setText("amy.tan@example.com");
        ((EditText) activity.findViewById(R.id.et_sign_in_pw)).setText("Coffee!2024");
        click(R.id.tv_main_button);
        waitFor("wallet", () -> current() instanceof PayFragment
                && activity.findViewById(R.id.ll_pay_hv_cards).getVisibility() == View.VISIBLE);
        return (PayFragment) current();
    }
}

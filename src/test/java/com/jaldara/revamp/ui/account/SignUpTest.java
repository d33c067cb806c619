/*
 * Opens the sign-up page through the Gift tab's main button and tests it against SignUpErrorUtil
 * and the server. openSignUp waits until the fragment's private statesList, read by reflection
 * through field, holds options, so that pick can then choose rows from the list selector dialog.
 * One test fills a full form with a card and shows that joining is blocked until the terms box is
 * ticked. It then ends signed in, back on Gift home. The other test calls the validation methods
 * directly with the page's own fields and error layouts, then submits a card code that the server
 * refuses.
 */
package com.jaldara.revamp.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.ui.gift.GiftMainFragment;
import com.jaldara.revamp.util.SignUpErrorUtil;
import com.jaldara.revamp.util.SignUpErrorUtil.PasswordStatus;
import com.jaldara.revamp.view.CustomEditText;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Sign up from the Gift tab's join button; the field rules of SignUpErrorUtil. */
public class SignUpTest extends AccountTestCase {

    /**
     * Returns the sign-up fragment only after its state list has loaded, because a pick on the
     * state field needs rows to exist.
     */
    private SignUpFragment openSignUp() {
        startAtHome();
        activity.bottomBarClicked(GlobalClass.MainBottomBarType.GIFT);
        waitForPage(GiftMainFragment.class);
        clickMainButton();
        SignUpFragment signUp = waitForPage(SignUpFragment.class);
        // The list is read twice through reflection: first to see that it has been assigned, then
        // to check that it is not empty.
        waitFor("options", () -> field(signUp, "statesList") != null && !((java.util.List<?>) field(signUp, "statesList")).isEmpty());
        return signUp;
    }

    /**
     * Opens the list selector for the given field and clicks the child at the given index. Because
     * the list has just been laid out from the top, child 0 is the first option.
     */
    private void pick(int fieldId, int row) {
        click(fieldId);
        View list = dialogView(dialog(com.jaldara.revamp.ui.dialog.ListSelectorDialog.class)).findViewById(R.id.rv_list);
        // Here the dialog's list has no real window size, so it is measured 720 wide and at most
        // 1280 tall, then laid out at its measured height. Without this it would have no child
        // views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        ((RecyclerView) list).getChildAt(row).performClick();
        // Idling lets the picked value reach the form field before the caller reads it.
        idle();
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void signUpWithCardThenSignedInOnGift() {
        openSignUp();
        // A visitor who is not yet a member sees no manage-account section on this page.
        assertFalse(current().getView().findViewById(R.id.ll_manage_account).isShown());
        type(R.id.et_sign_up_email, "dan.koh@example.com");
        type(R.id.et_sign_up_pwd, "Flat!White9");
        type(R.id.et_sign_up_confirm_pwd, "Flat!White9");
        // Sixteen digits for the card number and eight for its code. fieldRules shows that fifteen
        // and seven are refused.
        type(R.id.et_sign_up_card_no, "7001000000000011");
        type(R.id.et_sign_up_card_code, "12345678");
        type(R.id.et_sign_up_card_nick_name, "Daily");
        type(R.id.et_sign_up_name, "Dan");
        pick(R.id.et_sign_up_gender, 1);
        pick(R.id.et_sign_up_state, 0);
        assertEquals("Kuala Lumpur", ((CustomEditText) current().getView().findViewById(R.id.et_sign_up_state)).getText().toString());
        // terms not accepted: nothing is sent
        click(R.id.tv_join_now);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.ll_sign_up_tnc_error).getVisibility());
        click(R.id.ll_sign_up_tnc);
        click(R.id.tv_join_now);
        waitFor("signed in", () -> StarbucksApplication.IS_LOGIN);
        waitForPage(GiftMainFragment.class);
    }

    @Test
    public void fieldRules() throws Exception {
        SignUpFragment signUp = openSignUp();
        View v = signUp.getView();
        CustomEditText et = v.findViewById(R.id.et_sign_up_pwd);
        TextInputLayout til = v.findViewById(R.id.til_sign_up_pwd);
        // Each password check returns the list of failed rules, or a single OK. Appending '#' to
        // the otherwise valid "Abcdefg1!" yields only the invalid-character status.
        assertEquals(Collections.singletonList(PasswordStatus.OK), SignUpErrorUtil.checkPasswordIsOK("Abcdefg1!", et, til));
        assertEquals(Collections.singletonList(PasswordStatus.ALLCHAR_NOTVALID_ERROR), SignUpErrorUtil.checkPasswordIsOK("Abcdefg1!#", et, til));
        // "abc" fails four rules at once, reported in the order asserted here.
        assertEquals(Arrays.asList(PasswordStatus.UPPERCASE_ERROR, PasswordStatus.NUMBERICAL_ERROR, PasswordStatus.LENGTH_ERROR,
                PasswordStatus.SPECIALCHAR_ERROR), SignUpErrorUtil.checkPasswordIsOK("abc", et, til));
        // An empty password includes the invalid-character status among its failures, and after a
        // failing check the layout's error is turned on.
        assertTrue(SignUpErrorUtil.checkPasswordIsOK("", et, til).contains(PasswordStatus.ALLCHAR_NOTVALID_ERROR));
        assertTrue(til.isErrorEnabled());
        // Confirmation differing from the password by one character is refused.
        assertFalse(SignUpErrorUtil.checkConfirmPasswordIsOK("Abcdefg1?", et, til, "Abcdefg1!", activity));

        CustomEditText phone = v.findViewById(R.id.et_sign_up_phone);
        TextInputLayout tilPhone = v.findViewById(R.id.til_sign_up_phone);
        // Both eight and twelve digits are refused, while nine digits pass and leave the layout
        // without an error.
        for (String p : new String[]{"12345678", "123456789012"}) {
            phone.setText(p);
            assertFalse(p, SignUpErrorUtil.checkPhoneIsOK(p, phone, tilPhone, activity));
        }
        phone.setText("123456789");
        assertTrue(SignUpErrorUtil.checkPhoneIsOK("123456789", phone, tilPhone, activity));
        assertFalse(tilPhone.isErrorEnabled());

        CustomEditText card = v.findViewById(R.id.et_sign_up_card_no);
        // Fifteen digits, one short of the number used in the successful sign-up.
        card.setText("700100000000001");
        assertFalse(SignUpErrorUtil.checkCardNoIsOK("700100000000001", card, v.findViewById(R.id.til_sign_up_card_no), activity));
        CustomEditText pin = v.findViewById(R.id.et_sign_up_card_code);
        // Seven digits, one short of the eight-digit code used in the successful sign-up.
        pin.setText("1234567");
        assertFalse(SignUpErrorUtil.checkCardCodeIsOK("1234567", pin, v.findViewById(R.id.til_sign_up_card_code), activity));
        CustomEditText email = v.findViewById(R.id.et_sign_up_email);
        assertFalse(SignUpErrorUtil.checkEmailIsOK("dan@", email, v.findViewById(R.id.til_sign_up_email), activity));
        TextInputLayout tilState = v.findViewById(R.id.til_sign_up_state);
        // An empty state is refused, and the layout shows the state error text rather than the
        // label passed in.
        assertFalse(SignUpErrorUtil.checkTextIsOKNoIconDropDown("", v.findViewById(R.id.et_sign_up_state), tilState,
                activity.getString(R.string.signup_state), activity));
        assertEquals(activity.getString(R.string.signup_state_error), String.valueOf(tilState.getError()));

        // a card the server refuses: its message is shown, nobody is signed in
        type(R.id.et_sign_up_email, "dan.koh@example.com");
        type(R.id.et_sign_up_pwd, "Flat!White9");
        type(R.id.et_sign_up_confirm_pwd, "Flat!White9");
        type(R.id.et_sign_up_card_no, "7001000000000011");
        // This code differs from the one used in the successful sign-up, and the server's refusal
        // of the card is what the dialog shows below.
        type(R.id.et_sign_up_card_code, "87654321");
        type(R.id.et_sign_up_name, "Dan");
        // The phone field is emptied, yet the form still reaches the server, so an empty phone
        // does not block submission.
        type(R.id.et_sign_up_phone, "");
        pick(R.id.et_sign_up_state, 0);
        click(R.id.ll_sign_up_tnc);
        click(R.id.tv_join_now);
        assertTrue(dialogText().startsWith("The card number or security code is incorrect."));
        assertFalse(StarbucksApplication.IS_LOGIN);
    }
}

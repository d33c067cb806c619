/*
 * Checks how CardUtil formats balances and card numbers, and how it marks cards valid across a
 * list. Each test uses CardObjects parsed from lenient Gson JSON, and the test application's
 * resources supply the placeholder text.
 */
package com.jaldara.revamp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.my.R;
import com.jaldara.revamp.net.result.CardListResult.CardObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The balance, amount and card-number rules the pay screens show cards by. */
@RunWith(RobolectricTestRunner.class)
public class CardUtilRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ArrayList<CardObject> cards(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<CardObject>>() { }.getType());
    }

    @Test
    public void balanceShowsCurrencyOrPlaceholder() {
        // Currency RM and balance 85.5 give the code followed by the amount with two decimals,
        // RM85.50.
        CardObject card = cards("[{cardName:'7001000000000001',currency:'RM',balance:85.5}]").get(0);
        assertEquals("RM85.50", CardUtil.getCardBalance(card, context));
        // -1 stands for a balance not known yet
        assertEquals(context.getString(R.string.no_amount), CardUtil.formatBalance(-1, context));
        // Zero is a real balance and gets two decimals, unlike -1; replaceNoCurrencyBalance drops
        // the --- prefix, leaving 50.00.
        assertEquals("0.00", CardUtil.formatBalance(0, context));
        assertEquals("50.00", CardUtil.replaceNoCurrencyBalance("---" + CardUtil.formatBalance(50, context)));
    }

    @Test
    public void cardNumbersAreGroupedAndShortened() {
        // Digits are grouped in fours from the right, so ten digits leave a short first group: 12
        // 3456 7890.
        assertEquals("7001 0000 0000 0002", CardUtil.spaceMemberNumber("7001000000000002"));
        assertEquals("12 3456 7890", CardUtil.spaceMemberNumber("1234567890"));
        ArrayList<CardObject> list = cards("[{cardName:'1234567890123456',nickName:'Daily'},{cardName:'1234567890123456',nickName:''}]");
        // The four digits shown are the ninth to twelfth, 9012, in brackets with a trailing space,
        // after the nickname when there is one. Fewer than four digits give an empty string.
        assertEquals("Daily (9012) ", CardUtil.getNickNameAnd4Digit(list.get(0)));
        assertEquals("(9012) ", CardUtil.getNickNameAnd4Digit(list.get(1)));
        assertEquals("9012", CardUtil.getCardNumberFourDigit("1234567890123456"));
        assertEquals("", CardUtil.getCardNumberFourDigit("123"));
    }

    @Test
    public void displayListMarksValidCardsByStatus() {
        ArrayList<CardObject> list = cards("[{cardName:'a',status:'Active',isValid:false},{cardName:'b',status:'registered',isValid:false},"
                + "{cardName:'c',status:'Lost',isValid:true},{cardName:'d',isValid:false}]");
        // Active, or registered in lower case, marks a card valid, and Lost marks it invalid even
        // when it was valid; the server time is stored on the cards, as checked on the last.
        CardUtil.convertToDisplayCardList(list, "1796904000");
        assertTrue(list.get(0).isValid());
        assertTrue(list.get(1).isValid());
        assertFalse(list.get(2).isValid());
        // without a status the earlier value stays
        assertFalse(list.get(3).isValid());
        assertEquals("1796904000", list.get(3).getServerTime());
    }
}

/*
 * Exercises WebServiceModel against the stub server that AppTestCase starts. Each request gets a
 * Heard recorder as its listener, and Heard.first runs the main looper until an event arrives.
 * signIn stores the tokens and login flag where later member requests read them, so those requests
 * must come after it. The renewal test shortens the stub's token lifetime through a system
 * property before starting the server.
 */
package com.jaldara.revamp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.jaldara.revamp.AppTestCase;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.item.AddCardItem;
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardAddEvent;
import com.jaldara.revamp.net.event.CardBalanceEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.RegisterOptionEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Requests made through WebServiceModel against the local server reach their ResponseListener as
 * the request's event: typed results on success, the server's text on a refusal, the transport
 * error when the server is gone, and the re-sent call's reply after an expired access token.
 */
public class WebServiceModelTest extends AppTestCase {

    /**
     * An account the stub accepts; the refusal test pairs the same e-mail with a wrong password.
     */
    private static final String AMY = "amy.tan@example.com";
    private static final String AMY_PASSWORD = "Coffee!2024";

    /** Records what a listener hears. */
    private static class Heard implements ResponseListener {
        /**
         * Kept in arrival order; the renewal tests count them to show that a refused call never
         * reaches the listener.
         */
        final List<BaseEvent> events = new ArrayList<>();

        @Override
        public void response(BaseEvent e) {
            events.add(e);
        }

        /**
         * Returns only the earliest event and leaves later ones for the size checks; waitFor fails
         * after fifteen seconds with the given description.
         */
        BaseEvent first(String what) {
            waitFor(what, () -> !events.isEmpty());
            return events.get(0);
        }
    }

    /** A device always has an ANDROID_ID; the sign-in form sends it as "device". */
    @Before
    public void setDeviceId() {
        // JUnit runs the superclass's @Before methods first, so this ID replaces the one
        // AppTestCase sets.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private WebServiceModel model() {
        return WebServiceModel.getInstance(app());
    }

    /**
     * The final false is the enableBiometric flag; the cast expects a TokenEvent reply.
     */
    private TokenEvent requestToken(int grant, String email, String password) {
        Heard heard = new Heard();
        model().requestTokenContributors(grant, email, password, false, heard);
        return (TokenEvent) heard.first("token reply");
    }

    /** Signs in with the password grant and keeps the tokens the way a successful sign-in does. */
    private TokenEvent signIn(String email, String password) {
        // 11 is the grant used here for e-mail and password; guest tokens use 12 with empty
        // credentials.
        TokenEvent event = requestToken(11, email, password);
        assertTrue(event.getMessage(), event.isSuccess());
        // Later member requests read the access token and type, and renewal relies on the stored
        // refresh token.
        StarbucksApplication.ACCESS_TOKEN = event.getTokenResult().getAccessToken();
        StarbucksApplication.TOKEN_TYPE = event.getTokenResult().getTokenType();
        StarbucksApplication.IS_LOGIN = true;
        SharedPreferencesUtils.setRefreshToken(app(), event.getTokenResult().getRefreshToken());
        return event;
    }

    private CardListEvent cardList() {
        Heard heard = new Heard();
        model().requestMemberCardList(new RequestCardList(), heard);
        return (CardListEvent) heard.first("card list");
    }

    @Test
    public void signedInRequestsDeliverTypedResults() {
        TokenEvent token = signIn(AMY, AMY_PASSWORD);
        assertEquals(200, token.getResultCode());
        assertEquals("Bearer", token.getTokenResult().getTokenType());
        assertFalse(TextUtils.isEmpty(token.getTokenResult().getAccessToken()));
        assertFalse(TextUtils.isEmpty(token.getTokenResult().getRefreshToken()));

        // "result" family (member headers): the card list with the gateway values
        CardListEvent list = cardList();
        assertTrue(list.getMessage(), list.isSuccess());
        assertFalse(TextUtils.isEmpty(list.getServerTime()));
        CardListResult result = list.getCardListResult();
        // Two cards as the stub serves them: the first is the default with 85.5, the second holds
        // 20.0.
        assertEquals("stub-verification-key", result.getMolVerificationKey());
        assertEquals("stub-merchant", result.getMopUserName());
        assertEquals(2, result.getCards().size());
        CardListResult.CardObject first = result.getCards().get(0);
        assertEquals("7001000000000001", first.getCardName());
        assertEquals("Daily card", first.getNickName());
        assertEquals(85.5, first.getBalance(), 0.001);
        // isDefault is a string, so it is compared with the text "true" or "false".
        assertEquals("true", first.getIsDefault());
        assertTrue(first.isActive());
        assertTrue(first.isAllowReload());
        CardListResult.CardObject second = result.getCards().get(1);
        assertEquals("7001000000000002", second.getCardName());
        assertEquals(20.0, second.getBalance(), 0.001);
        assertEquals("false", second.getIsDefault());

        // "response" family (Authorization argument): one card's balance
        Heard heard = new Heard();
        // The second card is asked for, so its 20.0 must match the list's second entry.
        model().requestGetCardCurrentBalanceResultContributors("7001000000000002", heard);
        CardBalanceEvent balance = (CardBalanceEvent) heard.first("balance");
        assertTrue(balance.getMessage(), balance.isSuccess());
        assertEquals("7001000000000002", balance.getCardNumber());
        assertEquals(20.0, balance.getmCardBalanceResult().getData().getBalance(), 0.001);
        assertEquals("RM", balance.getmCardBalanceResult().getData().getCurrency());
    }

    @Test
    public void serverRefusalsReachListenerWithServerText() {
        // HTTP 400 from the token endpoint: the error body's "message"
        TokenEvent refused = requestToken(11, AMY, "wrong-password");
        assertFalse(refused.isSuccess());
        // A 400 still yields a TokenEvent, with the HTTP code as result code and no token result.
        assertEquals(400, refused.getResultCode());
        assertEquals("The e-mail or password is incorrect.", refused.getMessage());
        assertNull(refused.getTokenResult());

        // HTTP 200 with a nonzero status: the envelope's text and status
        signIn(AMY, AMY_PASSWORD);
        // The second card is already on this account, so adding it again is refused.
        AddCardItem item = new AddCardItem();
        item.setCardNo("7001000000000002");
        item.setCardCode("33334444");
        Heard heard = new Heard();
        model().requestGetCardAddResultContributors(item, heard);
        CardAddEvent added = (CardAddEvent) heard.first("card add");
        assertFalse(added.isSuccess());
        // The envelope's message followed by its status in brackets, here 2002.
        assertEquals("This card is already on your account.[2002]", added.getMessage());
    }

    @Test
    public void unreachableServerGivesFailureEvents() {
        // Token fields are set without signing in, because the server is stopped next and no
        // sign-in could succeed.
        StarbucksApplication.ACCESS_TOKEN = "any";
        StarbucksApplication.TOKEN_TYPE = "Bearer";
        StubServer.stop();

        TokenEvent token = requestToken(11, AMY, AMY_PASSWORD);
        assertFalse(token.isSuccess());
        assertTrue(token.getMessage(), token.getMessage().contains("ConnectException"));

        CardListEvent list = cardList();
        assertFalse(list.isSuccess());
        assertNull(list.getCardListResult());
        assertTrue(list.getMessage(), list.getMessage().contains("ConnectException"));
    }

    @Test
    public void expiredTokenIsRenewedOnceAndCallSentAgain() throws Exception {
        // Set before StubServer.start so tokens get a lifetime of 1, which the 2.1-second sleeps
        // below outlast; finally clears it for later tests.
        System.setProperty("stub.tokenTtl", "1");
        try {
            StubServer.start(port);

            // signed in: the refresh grant renews the token; both refused calls are sent again
            signIn(AMY, AMY_PASSWORD);
            String refreshToken = SharedPreferencesUtils.getRefreshToken(app());
            String expired = StarbucksApplication.ACCESS_TOKEN;
            // Waits past that lifetime so both requests below are refused with 401 and go through
            // renewal.
            Thread.sleep(2100);
            Heard member = new Heard();
            Heard balance = new Heard();
            // Sent back to back so both are refused around one renewal; each must be re-sent and
            // answered once.
            model().requestMemberCardList(new RequestCardList(), member);
            model().requestGetCardCurrentBalanceResultContributors("7001000000000001", balance);
            CardListEvent list = (CardListEvent) member.first("card list after renewal");
            assertTrue(list.getMessage(), list.isSuccess());
            assertEquals(2, list.getCardListResult().getCards().size());
            CardBalanceEvent cardBalance = (CardBalanceEvent) balance.first("balance after renewal");
            assertTrue(cardBalance.getMessage(), cardBalance.isSuccess());
            assertEquals(85.5, cardBalance.getmCardBalanceResult().getData().getBalance(), 0.001);
            // A new access token shows renewal happened, and the refresh token is kept unchanged.
            assertNotEquals(expired, StarbucksApplication.ACCESS_TOKEN);
            assertEquals(refreshToken, SharedPreferencesUtils.getRefreshToken(app()));

            // guest: a new client-credentials token
            StarbucksApplication.IS_LOGIN = false;
            // Stored as the app stores a guest token, so the next request carries it.
            TokenEvent guest = requestToken(12, "", "");
            APIUtil.saveGuestDataToDevice(guest);
            expired = StarbucksApplication.ACCESS_TOKEN;
            Thread.sleep(2100);
            Heard options = new Heard();
            model().requestRegisterOptionResult(options);
            RegisterOptionEvent option = (RegisterOptionEvent) options.first("register options after renewal");
            assertTrue(option.getMessage(), option.isSuccess());
            assertEquals(12, option.getRegisterOptionResult().getMonths().size());
            assertNotEquals(expired, StarbucksApplication.ACCESS_TOKEN);

            // the refused (401) replies themselves never reached the listeners
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, member.events.size());
            assertEquals(1, balance.events.size());
            assertEquals(1, options.events.size());
        } finally {
            System.clearProperty("stub.tokenTtl");
        }
    }

    @Test
    public void memberCallRefusedTwiceAsGuestReachesListenerOnce() throws Exception {
        // a guest token: the member card list is refused with 401, again after a new guest token
        APIUtil.saveGuestDataToDevice(requestToken(12, "", ""));
        Heard heard = new Heard();
        // Refused once with the first guest token and again after a new one; the listener should
        // hear only the final failure.
        model().requestMemberCardList(new RequestCardList(), heard);
        CardListEvent list = (CardListEvent) heard.first("card list refused");
        assertFalse(list.isSuccess());
        assertNull(list.getCardListResult());
        // Lets any second delivery arrive before the count is checked.
        Thread.sleep(200);
        idle();
        assertEquals(1, heard.events.size());
    }
}

/*
 * Local stand-in for the app's backend server, which cannot be reached here: the auth, member and
 * mop APIs on api.member-shop.example (same paths as net/api/APIService), the Directions API
 * (/maps/api/directions/json and /api/directions/json), the web ordering page (/mop/entry) and the
 * card-binding and payment pages that flows load from URLs the server hands out. It uses only the
 * JDK's HttpServer and listens on 127.0.0.1, port from the system property stub.port (default 8089).
 *
 * All replies are computed from state kept in memory, seeded from one data file (system property
 * stub.seed, default stubs/server/seed.json). The payment gateway behind reloads and gifts paid by
 * credit card is a billing stand-in: it never takes money and always answers "unpaid".
 * Stub-only endpoint: GET /stub/mail?email=... shows the last mailed reset and registration tokens.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    private static HttpServer server;
    private static StubServer state;

    // ---- state (loaded from the seed on every start) ----
    private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
    private final Map<String, Object> seed;
    private final Map<String, Tok> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> biometricTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> registerTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> bindingSessions = new HashMap<>();
    private final Map<String, Map<String, Object>> payments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final long tokenTtl = Long.getLong("stub.tokenTtl", 3600L);
    private final int port;
    private long nextId = 5000;

    private static final class Tok {
        final String email;
        final String refresh;
        final long expires;

        Tok(String email, String refresh, long expires) {
            this.email = email;
            this.refresh = refresh;
            this.expires = expires;
        }
    }

    /** A refused request: HTTP code, the envelope status and errorCode, and the text shown. */
    private static final class Fail extends RuntimeException {
        final int http;
        final int status;
        final String code;

        Fail(int http, int status, String code, String message) {
            super(message);
            this.http = http;
            this.status = status;
            this.code = code;
        }
    }

    private static final class Req {
        String method;
        String path;
        String host;
        String auth;
        /** Where the payload of this endpoint goes: "result", "response" or null (envelope only). */
        String key;
        final Map<String, Object> params = new LinkedHashMap<>();
    }

    private static final class Reply {
        final int code;
        final String type;
        final String body;
        String location;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    @SuppressWarnings("unchecked")
    private StubServer(int port) throws IOException {
        this.port = port;
        String file = System.getProperty("stub.seed", "stubs/server/seed.json");
        seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (Object o : list(seed.get("accounts"))) {
            Map<String, Object> a = map(o);
            for (String k : new String[]{"cards", "rewards", "rewardHistory", "campaigns", "inbox", "creditCards", "giftHistory"}) {
                a.putIfAbsent(k, new ArrayList<>());
            }
            accounts.put(lc(str(a.get("email"))), a);
        }
        for (Object o : list(seed.get("cards"))) {
            Map<String, Object> c = map(o);
            c.putIfAbsent("transactions", new ArrayList<>());
            cards.put(str(c.get("cardName")), c);
            for (Object t : list(c.get("transactions"))) {
                nextId = Math.max(nextId, (long) num(map(t).get("txnId")) + 1);
            }
        }
    }

    public static void start(int port) throws IOException {
        stop();
        synchronized (StubServer.class) {
            state = new StubServer(port);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::exchange);
            server.start();
        }
    }

    /**
     * Stops outside the lock: stopping waits for the request being answered, which needs the lock
     * to reach the server's state.
     */
    public static void stop() {
        HttpServer running;
        synchronized (StubServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", 8089);
        start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP plumbing ----

    private static void exchange(HttpExchange ex) throws IOException {
        Reply out;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.host = ex.getRequestHeaders().getFirst("Host");
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            readParams(r, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            synchronized (StubServer.class) {
                out = state.route(r);
            }
        } catch (Fail f) {
            out = error(r, f);
        } catch (RuntimeException e) {
            out = error(r, new Fail(400, 400, "BAD_REQUEST", "Bad request: " + e.getMessage()));
        }
        byte[] body = out.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out.type + "; charset=utf-8");
        if (out.location != null) ex.getResponseHeaders().set("Location", out.location);
        ex.sendResponseHeaders(out.code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void readParams(Req r, String query, String type, InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        if (query != null) parseForm(r.params, query);
        if (body.isEmpty()) return;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(r.params, body);
        } else {
            r.params.putAll(map(Json.parse(body)));
        }
    }

    private static void parseForm(Map<String, Object> into, String form) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, Object> envelope(int status, String code, String message) {
        return obj("status", status, "message", "", "errorMessage", message, "errorCode", code,
                "serverTime", String.valueOf(now()));
    }

    private static Reply error(Req r, Fail f) {
        Map<String, Object> root = envelope(f.status, f.code, f.getMessage());
        // Many callbacks read "response" before the status, so it is always an object there.
        if ("response".equals(r.key)) {
            Map<String, Object> inner = envelope(f.status, f.code, f.getMessage());
            inner.put("returnCode", f.status);
            root.put("response", inner);
        }
        return new Reply(f.http, "application/json", Json.write(root));
    }

    private static Reply ok(Req r, Object payload) {
        Map<String, Object> root = envelope(0, "", "");
        if (r.key != null) root.put(r.key, payload);
        return new Reply(200, "application/json", Json.write(root));
    }

    private static Reply html(String title, String body) {
        return new Reply(200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>");
    }

    private static Fail fail(int status, String code, String message) {
        return new Fail(200, status, code, message);
    }

    // ---- routing ----

    private Reply route(Req r) {
        String p = r.path.startsWith("/maps/") ? r.path.substring(5) : r.path;
        String k = r.method + " " + p;
        if (k.startsWith("GET /stub/binding/receipt/")) {
            return html("Card saved", "<p>Your card details were received. You can close this page.</p>");
        }
        switch (k) {
            // stub-only and web pages
            case "GET /stub/mail": return stubMail(r);
            case "GET /mop/entry": return orderPage();
            case "GET /stub/binding": return bindingPage(r);
            case "GET /stub/binding/submit": return bindingSubmit(r);
            case "GET /stub/pay": return payPage(r);
            case "GET /stub/pay/result": return payResult(r);
            case "GET /api/directions/json": return directions(r);
            // auth
            case "POST /auth/v1/connect/token": return token(r);
            case "POST /auth/v1/connect/revocation": return revoke(r);
            // account
            case "GET /member/v1/api/account": return ok(r, customerInfo(member(r, "result")));
            case "PUT /member/v1/api/account": return updateAccount(r);
            case "DELETE /member/v1/api/account/delete": return deleteAccount(r);
            case "POST /member/v1/api/account/notification": return notification(r);
            case "POST /member/v1/api/account/changePwd": return changePassword(r);
            case "POST /member/v1/api/account/forgotPwd": return forgotSend(r);
            case "POST /member/v1/api/account/forgotPwd/validate": return forgotValidate(r);
            case "POST /member/v1/api/account/forgotPwd/update": return forgotUpdate(r);
            case "POST /member/v1/api/register/email": return registerEmailSend(r);
            case "GET /member/v1/api/register/email": return registerEmailValidate(r);
            case "POST /member/v1/api/register": return register(r);
            case "GET /member/v1/api/register/option": guest(r, "result"); return ok(r, seed.get("registerOptions"));
            case "GET /member/v1/api/option/data/updates": return updateData(r);
            case "POST /member/v1/api/customer/validate": return validateEmail(r);
            // member cards
            case "GET /member/v1/api/cards": return cardList(r);
            case "POST /member/v1/api/cards": return addCard(r);
            case "PUT /member/v1/api/cards": return nickname(r);
            case "POST /member/v1/api/cards/setdefault": return setDefault(r);
            case "POST /member/v1/api/card/remove": return removeCard(r);
            case "POST /member/v1/api/cards/reportloss": return reportLoss(r);
            case "POST /member/v1/api/cards/transfer": return transfer(r);
            case "POST /member/v1/api/card": return balance(r);
            case "POST /member/v1/api/cards/transactions": return transactions(r);
            case "GET /member/v1/api/account/ereceipt": return eReceipts(r);
            case "POST /member/v1/api/customer/ereceipt/detail": return eReceiptDetail(r);
            // reload and payment
            case "POST /mop/v1/api/mop/cards/payment/init": return reloadInit(r);
            case "POST /mop/v1/api/mop/cards/payment/process": return reloadProcess(r);
            case "POST /member/v1/api/card/payment/process/3party": return paymentUrl(r);
            case "POST /member/v1/api/card/payment/confirm": return reloadByCreditCard(r);
            // saved credit cards
            case "POST /member/v1/api/customer/bindings": return creditCards(r);
            case "POST /member/v1/api/customer/binding/auth": return bindingAuth(r);
            case "POST /member/v1/api/customer/binding/add": return bindingAdd(r);
            case "POST /member/v1/api/customer/binding/update": return bindingUpdate(r);
            case "POST /member/v1/api/customer/binding/remove/all": return bindingRemoveAll(r);
            case "POST /member/v1/api/card/binding/get": return autoReloadGet(r);
            case "POST /member/v1/api/card/binding/update": return autoReloadSet(r);
            case "POST /member/v1/api/card/binding/remove": return autoReloadOff(r);
            // rewards
            case "GET /member/v1/api/account/rewards": return ok(r, obj("rewards", member(r, "result").get("rewards")));
            case "GET /member/v1/api/account/rewards/history": return ok(r, member(r, "result").get("rewardHistory"));
            case "GET /member/v1/api/account/benefit": guest(r, "result"); return ok(r, obj("rewards", seed.get("benefits")));
            case "POST /member/v1/api/customer/campaigns": return ok(r, obj("data", member(r, "response").get("campaigns")));
            case "GET /member/v1/api/account/reminder/got": return reminderSeen(r);
            case "POST /member/v1/api/account/rewards/reminder/got": return rewardReminderGot(r);
            case "POST /member/v1/api/myrewards/transfer/confirm": return transferReward(r);
            // gift
            case "POST /member/v1/api/egift/category": guest(r, "response"); return ok(r, obj("data", seed.get("giftCategories")));
            case "POST /member/v1/api/egift/sent": return ok(r, obj("data", member(r, "response").get("giftHistory")));
            case "POST /member/v1/api/egift/payment/init": return giftInit(r);
            case "POST /member/v1/api/egift/confirm": return giftConfirm(r);
            case "POST /member/v1/api/egift/payment/process/post": return giftPaymentUrl(r);
            // inbox
            case "GET /member/v1/api/inbox/personal": return inboxList(r);
            case "POST /member/v1/api/inbox/personal/markRead": return inboxMarkRead(r);
            case "DELETE /member/v1/api/inbox/personal/delete": return inboxDelete(r);
            // stores, home, promotions
            case "POST /mop/v1/api/mop/allStores": guest(r, "response"); return ok(r, obj("data", seed.get("stores")));
            case "POST /member/v1/api/mop/stores": return mopStores(r);
            case "GET /member/v1/api/feedcards": return feedCards(r);
            case "POST /member/v1/api/mypromotion/details": return promotion(r);
            default:
                throw new Fail(404, 404, "NOT_FOUND", "No such endpoint: " + r.method + " " + r.path);
        }
    }

    // ---- auth ----

    /** The signed-in account behind the bearer token; a guest or bad token is refused with 401. */
    private Map<String, Object> member(Req r, String key) {
        Map<String, Object> acc = guest(r, key);
        if (acc == null) throw new Fail(401, 401, "UNAUTHORIZED", "Please sign in.");
        return acc;
    }

    /** Accepts a guest or a member token; returns the account, or null for a guest. */
    private Map<String, Object> guest(Req r, String key) {
        r.key = key;
        String t = r.auth == null ? "" : r.auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        Tok tok = accessTokens.get(t);
        if (tok == null || tok.expires < now()) {
            throw new Fail(401, 401, "UNAUTHORIZED", "The access token is invalid or has expired.");
        }
        if (tok.email == null) return null;
        Map<String, Object> acc = accounts.get(tok.email);
        if (acc == null) throw new Fail(401, 401, "UNAUTHORIZED", "The account no longer exists.");
        return acc;
    }

    private Reply tokenError(String error, String message) {
        return new Reply(400, "application/json", Json.write(obj("error", error, "error_description", message, "message", message)));
    }

    private Reply token(Req r) {
        String grant = str(r.params.get("grant_type"));
        String email;
        String refresh = null;
        if ("password".equals(grant)) {
            email = lc(str(r.params.get("username")));
            Map<String, Object> acc = accounts.get(email);
            if (acc == null || !str(acc.get("password")).equals(str(r.params.get("password")))) {
                return tokenError("invalid_grant", "The e-mail or password is incorrect.");
            }
            if (bool(acc.get("resetRequired"))) {
                return tokenError("invalid_grant", "Please reset your password to continue. (Code=RPH001)");
            }
        } else if ("client_credentials".equals(grant)) {
            email = null;
        } else if ("refresh_token".equals(grant)) {
            refresh = str(r.params.get("refresh_token"));
            email = refresh == null ? null : refreshTokens.get(refresh);
            if (email == null) return tokenError("invalid_grant", "Your session has ended. Please sign in again.");
        } else if ("biometric".equals(grant)) {
            String bio = str(r.params.get("biometric_token"));
            email = bio == null ? null : biometricTokens.get(bio);
            if (email == null) return tokenError("invalid_grant", "Biometric sign-in is no longer valid. Please sign in with your password.");
        } else {
            return tokenError("unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        String access = newToken();
        Map<String, Object> reply = obj("access_token", access, "token_type", "Bearer", "expires_in", tokenTtl);
        if (email != null) {
            if (refresh == null) {
                refresh = newToken();
                refreshTokens.put(refresh, email);
            }
            reply.put("refresh_token", refresh);
            // A password sign-in with biometrics on issues a new biometric token; a refresh keeps the
            // one the account has, and a refresh with biometrics off withdraws it.
            Object enable = r.params.get("enable_biometric");
            String bio = null;
            for (Map.Entry<String, String> e : biometricTokens.entrySet()) {
                if (e.getValue().equals(email)) bio = e.getKey();
            }
            if (bool(enable) && !"biometric".equals(grant)) {
                if (bio == null || "password".equals(grant)) {
                    biometricTokens.remove(bio);
                    bio = newToken();
                    biometricTokens.put(bio, email);
                }
                reply.put("biometric_token", bio);
            } else if (enable != null && "refresh_token".equals(grant)) {
                biometricTokens.remove(bio);
            }
            String device = str(r.params.get("device"));
            reply.put("device_id", device == null ? str(accounts.get(email).get("deviceId")) : device);
            if (device != null) accounts.get(email).put("deviceId", device);
        }
        accessTokens.put(access, new Tok(email, refresh, now() + tokenTtl));
        return new Reply(200, "application/json", Json.write(reply));
    }

    private Reply revoke(Req r) {
        String t = str(r.params.get("token"));
        if (t != null) {
            refreshTokens.remove(t);
            accessTokens.remove(t);
            accessTokens.values().removeIf(tok -> t.equals(tok.refresh));
        }
        return ok(r, null);
    }

    private void revokeAll(String email) {
        refreshTokens.values().removeIf(email::equals);
        accessTokens.values().removeIf(tok -> email.equals(tok.email));
    }

    // ---- account ----

    private Map<String, Object> customerInfo(Map<String, Object> acc) {
        Map<String, Object> info = new LinkedHashMap<>(map(acc.get("profile")));
        info.put("email", acc.get("email"));
        return info;
    }

    private Reply updateAccount(Req r) {
        Map<String, Object> acc = member(r, null);
        String email = str(r.params.get("email"));
        if (email != null && !email.trim().isEmpty() && !lc(email).equals(lc(str(acc.get("email"))))) {
            throw fail(3005, "EMAIL_NOT_CHANGEABLE", "The e-mail address of an account cannot be changed.");
        }
        applyProfile(map(acc.get("profile")), r);
        return ok(r, null);
    }

    /** Copies the form fields (request name, profile name) into the profile; receiveMessage is the inverse of optOut. */
    private static void applyProfile(Map<String, Object> profile, Req r) {
        String[][] fields = {{"firstName", "firstName"}, {"phoneNumber", "phone"}, {"state", "state"}, {"gender", "gender"},
                {"dobDay", "dobDay"}, {"dobMonth", "dobMonth"}, {"dobYear", "dobYear"}, {"address", "address1"},
                {"zipCode", "zipCode"}, {"city", "city"}};
        for (String[] f : fields) {
            if (r.params.containsKey(f[0])) profile.put(f[1], str(r.params.get(f[0])));
        }
        if (r.params.containsKey("receiveMessage")) profile.put("optOut", !bool(r.params.get("receiveMessage")));
    }

    private Reply deleteAccount(Req r) {
        Map<String, Object> acc = member(r, null);
        String email = lc(str(acc.get("email")));
        for (Object n : list(acc.get("cards"))) {
            Map<String, Object> c = cards.get(str(n));
            c.remove("owner");
            c.remove("autoReload");
        }
        accounts.remove(email);
        revokeAll(email);
        biometricTokens.values().removeIf(email::equals);
        return ok(r, null);
    }

    private Reply notification(Req r) {
        Map<String, Object> acc = guest(r, null);
        if (acc != null) acc.put("pushToken", str(r.params.get("push_token")));
        return ok(r, null);
    }

    private Reply changePassword(Req r) {
        Map<String, Object> acc = member(r, null);
        if (!str(acc.get("password")).equals(str(r.params.get("currentPassword")))) {
            throw fail(3003, "WRONG_PASSWORD", "The current password is incorrect.");
        }
        acc.put("password", need(r, "newPassword"));
        return ok(r, null);
    }

    private Reply forgotSend(Req r) {
        guest(r, null);
        // The app judges this request by its HTTP status alone, so it is refused with a 400.
        String email = lc(str(r.params.get("email")));
        if (!accounts.containsKey(email)) throw new Fail(400, 3002, "ACCOUNT_NOT_FOUND", "No account uses this e-mail address.");
        resetTokens.put(email, newToken());
        return ok(r, null);
    }

    private String resetEmail(Req r) {
        String token = need(r, "token");
        for (Map.Entry<String, String> e : resetTokens.entrySet()) {
            if (e.getValue().equals(token)) return e.getKey();
        }
        throw fail(3004, "INVALID_TOKEN", "This reset link is invalid or has already been used.");
    }

    private Reply forgotValidate(Req r) {
        guest(r, null);
        resetEmail(r);
        return ok(r, null);
    }

    private Reply forgotUpdate(Req r) {
        guest(r, null);
        String email = resetEmail(r);
        Map<String, Object> acc = accounts.get(email);
        acc.put("password", need(r, "password"));
        acc.put("resetRequired", false);
        resetTokens.remove(email);
        revokeAll(email);
        return ok(r, null);
    }

    private Reply registerEmailSend(Req r) {
        guest(r, null);
        String email = lc(need(r, "email"));
        if (accounts.containsKey(email)) throw fail(3001, "EMAIL_REGISTERED", "This e-mail address is already registered.");
        registerTokens.put(email, newToken());
        return ok(r, null);
    }

    private Reply registerEmailValidate(Req r) {
        guest(r, "result");
        String token = need(r, "token");
        for (Map.Entry<String, String> e : registerTokens.entrySet()) {
            if (e.getValue().equals(token)) return ok(r, obj("email", e.getKey()));
        }
        throw fail(3004, "INVALID_TOKEN", "This registration link is invalid or has expired.");
    }

    private Reply register(Req r) {
        guest(r, null);
        String email = lc(need(r, "email"));
        String password = need(r, "password");
        if (accounts.containsKey(email)) throw fail(3001, "EMAIL_REGISTERED", "This e-mail address is already registered.");
        String number = str(r.params.get("cardNumber"));
        Map<String, Object> card = null;
        if (number != null && !number.trim().isEmpty()) card = claimableCard(email, number, str(r.params.get("cardPin")));
        Map<String, Object> profile = new LinkedHashMap<>(map(seed.get("newProfile")));
        Map<String, Object> acc = obj("email", email, "password", password, "profile", profile, "cards", new ArrayList<>(),
                "rewards", new ArrayList<>(), "rewardHistory", new ArrayList<>(), "campaigns", new ArrayList<>(),
                "inbox", new ArrayList<>(), "creditCards", new ArrayList<>(), "giftHistory", new ArrayList<>());
        accounts.put(email, acc);
        applyProfile(profile, r);
        profile.put("joinDate", today());
        if (card != null) {
            card.put("owner", email);
            String nick = str(r.params.get("cardNickname"));
            if (nick != null && !nick.isEmpty()) card.put("nickName", nick);
            list(acc.get("cards")).add(number);
        }
        registerTokens.remove(email);
        return ok(r, null);
    }

    private Reply updateData(Req r) {
        Map<String, Object> acc = guest(r, "result");
        Map<String, Object> data = new LinkedHashMap<>(map(seed.get("appData")));
        boolean foreign = false;
        int cardCount = 0;
        int methodCount = 0;
        if (acc != null) {
            for (Object o : list(acc.get("creditCards"))) foreign |= bool(map(o).get("isForeign"));
            cardCount = list(acc.get("cards")).size();
            methodCount = list(acc.get("creditCards")).size();
            String push = str(acc.get("pushToken"));
            data.put("pushTokenExpired", push == null || push.isEmpty());
        }
        data.put("hasForeignCreditCard", foreign);
        data.put("sbCardCount", String.valueOf(cardCount));
        data.put("paymentMethodCount", String.valueOf(methodCount));
        return ok(r, data);
    }

    private Reply validateEmail(Req r) {
        guest(r, "response");
        return ok(r, obj("data", obj("isRegistered", accounts.containsKey(lc(need(r, "email"))))));
    }

    private Reply stubMail(Req r) {
        String email = lc(str(r.params.get("email")));
        return new Reply(200, "application/json", Json.write(obj("email", email,
                "resetToken", resetTokens.get(email), "registerToken", registerTokens.get(email))));
    }

    // ---- member cards ----

    private Map<String, Object> ownedCard(Map<String, Object> acc, Object number) {
        Map<String, Object> c = number == null ? null : cards.get(str(number));
        if (c == null || !str(acc.get("email")).equalsIgnoreCase(str(c.get("owner")))) {
            throw fail(2005, "CARD_NOT_ON_ACCOUNT", "This card is not on your account.");
        }
        return c;
    }

    private Map<String, Object> activeCard(Map<String, Object> acc, Object number) {
        Map<String, Object> c = ownedCard(acc, number);
        if (!bool(c.get("isActive"))) throw fail(2007, "CARD_NOT_ACTIVE", "This card cannot be used.");
        return c;
    }

    /** A card that may be added: it exists, nobody has it, and the PIN matches. */
    private Map<String, Object> claimableCard(String email, String number, String pin) {
        Map<String, Object> c = cards.get(number);
        if (c == null) throw fail(2001, "CARD_NOT_FOUND", "The card number is not valid.");
        if (c.get("owner") != null) {
            throw fail(2002, "CARD_ALREADY_ADDED", email.equalsIgnoreCase(str(c.get("owner")))
                    ? "This card is already on your account." : "This card is registered to another account.");
        }
        if (!str(c.get("pin")).equals(pin)) throw fail(2003, "WRONG_PIN", "The card number or security code is incorrect.");
        if (!bool(c.get("isActive"))) throw fail(2007, "CARD_NOT_ACTIVE", "This card cannot be used.");
        return c;
    }

    private Map<String, Object> cardView(Map<String, Object> c, boolean isDefault) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("pin");
        v.remove("owner");
        v.remove("transactions");
        v.remove("autoReload");
        v.put("isDefault", String.valueOf(isDefault));
        v.put("serverTime", String.valueOf(now()));
        List<Object> txns = list(c.get("transactions"));
        if (!txns.isEmpty()) v.put("transactionDate", map(txns.get(txns.size() - 1)).get("txnDateRaw"));
        return v;
    }

    private Reply cardList(Req r) {
        Map<String, Object> acc = member(r, "result");
        List<Object> out = new ArrayList<>();
        List<Object> numbers = list(acc.get("cards"));
        for (int i = 0; i < numbers.size(); i++) out.add(cardView(cards.get(str(numbers.get(i))), i == 0));
        Map<String, Object> gw = map(seed.get("gateway"));
        return ok(r, obj("cards", out, "molVerificationKey", gw.get("verificationKey"), "molPassword", gw.get("password"),
                "mopUserName", gw.get("userName")));
    }

    private Reply addCard(Req r) {
        Map<String, Object> acc = member(r, null);
        String number = need(r, "cardNumber");
        Map<String, Object> c = claimableCard(str(acc.get("email")), number, str(r.params.get("cardPin")));
        c.put("owner", acc.get("email"));
        String nick = str(r.params.get("nickname"));
        if (nick != null && !nick.isEmpty()) c.put("nickName", nick);
        List<Object> numbers = list(acc.get("cards"));
        if (bool(r.params.get("isSetDefault"))) numbers.add(0, number);
        else numbers.add(number);
        return ok(r, null);
    }

    private Reply nickname(Req r) {
        Map<String, Object> acc = member(r, null);
        ownedCard(acc, need(r, "cardNumber")).put("nickName", str(r.params.get("nickname")));
        return ok(r, null);
    }

    private Reply setDefault(Req r) {
        Map<String, Object> acc = member(r, null);
        String number = need(r, "cardNumber");
        activeCard(acc, number);
        List<Object> numbers = list(acc.get("cards"));
        numbers.remove(number);
        numbers.add(0, number);
        return ok(r, null);
    }

    private void detach(Map<String, Object> acc, String number) {
        Map<String, Object> c = cards.get(number);
        c.remove("owner");
        c.remove("autoReload");
        list(acc.get("cards")).remove(number);
    }

    private Reply removeCard(Req r) {
        Map<String, Object> acc = member(r, "response");
        String number = need(r, "cardNumber");
        ownedCard(acc, number);
        detach(acc, number);
        return ok(r, obj());
    }

    private Reply reportLoss(Req r) {
        Map<String, Object> acc = member(r, null);
        String number = need(r, "reported_card");
        Map<String, Object> lost = activeCard(acc, number);
        if (bool(r.params.get("transferable"))) {
            String target = need(r, "transferTo_card");
            if (target.equals(number)) throw fail(3005, "INVALID_INPUT", "Choose another card to receive the balance.");
            move(lost, activeCard(acc, target), num(lost.get("balance")));
        }
        lost.put("status", "Lost");
        lost.put("isActive", false);
        lost.put("allowReload", false);
        lost.put("allowTransfer", false);
        lost.put("allowReportLost", false);
        lost.remove("autoReload");
        List<Object> numbers = list(acc.get("cards"));
        numbers.remove(number);
        numbers.add(number);
        return ok(r, null);
    }

    private Reply transfer(Req r) {
        Map<String, Object> acc = member(r, null);
        String from = need(r, "sourceCardNumber");
        String to = need(r, "targetCardNumber");
        if (from.equals(to)) throw fail(3005, "INVALID_INPUT", "Choose two different cards.");
        Map<String, Object> source = activeCard(acc, from);
        Map<String, Object> target = activeCard(acc, to);
        double amount = money(num(r.params.get("amount")));
        if (amount <= 0) throw fail(2006, "INVALID_AMOUNT", "The amount must be more than zero.");
        if (amount > num(source.get("balance"))) throw fail(2004, "BALANCE_TOO_LOW", "The card balance is too low for this transfer.");
        move(source, target, amount);
        if (bool(r.params.get("willRemoveSource"))) detach(acc, from);
        return ok(r, null);
    }

    private void move(Map<String, Object> source, Map<String, Object> target, double amount) {
        source.put("balance", money(num(source.get("balance")) - amount));
        target.put("balance", money(num(target.get("balance")) + amount));
        Map<String, Object> out = txn(source, 5, "Balance Transfer", -amount);
        out.put("targetcardNumber", target.get("cardName"));
        out.put("targetcardNickname", target.get("nickName"));
        Map<String, Object> in = txn(target, 5, "Balance Transfer", amount);
        in.put("targetcardNumber", source.get("cardName"));
        in.put("targetcardNickname", source.get("nickName"));
    }

    /** Records a transaction on a card, in the e-receipt item shape. */
    private Map<String, Object> txn(Map<String, Object> card, int type, String typeName, double amount) {
        Map<String, Object> t = obj("txnType", type, "txnTypeName", typeName, "txnDateRaw", String.valueOf(now()),
                "txnId", nextId++, "amount", amount, "currency", card.get("currency"), "starEarned", 0, "bonusStar", 0,
                "cardNumber", card.get("cardName"), "cardNickname", card.get("nickName"), "items", new ArrayList<>(),
                "payments", new ArrayList<>(), "totalAmount", amount);
        list(card.get("transactions")).add(t);
        return t;
    }

    private Reply balance(Req r) {
        Map<String, Object> c = ownedCard(member(r, "response"), need(r, "cardNumber"));
        return ok(r, obj("data", obj("currency", c.get("currency"), "balance", num(c.get("balance")))));
    }

    private List<Object> newestFirst(List<Object> txns) {
        List<Object> out = new ArrayList<>(txns);
        out.sort((a, b) -> Long.compare(Long.parseLong(str(map(b).get("txnDateRaw"))), Long.parseLong(str(map(a).get("txnDateRaw")))));
        return out;
    }

    private Reply transactions(Req r) {
        Map<String, Object> c = ownedCard(member(r, "result"), need(r, "cardNumber"));
        return ok(r, obj("transactions", newestFirst(list(c.get("transactions")))));
    }

    private List<Object> allTransactions(Map<String, Object> acc) {
        List<Object> all = new ArrayList<>();
        for (Object n : list(acc.get("cards"))) all.addAll(list(cards.get(str(n)).get("transactions")));
        return newestFirst(all);
    }

    private Reply eReceipts(Req r) {
        return ok(r, allTransactions(member(r, "result")));
    }

    private Reply eReceiptDetail(Req r) {
        Map<String, Object> acc = member(r, "response");
        String id = need(r, "txnId");
        for (Object t : allTransactions(acc)) {
            if (str(map(t).get("txnId")).equals(id)) return ok(r, obj("data", t));
        }
        throw fail(7002, "TRANSACTION_NOT_FOUND", "This transaction was not found.");
    }

    // ---- reload and the payment gateway stand-in ----

    private Map<String, Object> payment(Map<String, Object> acc, Req r) {
        Map<String, Object> p = payments.get(need(r, "transactionID"));
        if (p == null || !str(acc.get("email")).equals(str(p.get("email")))) {
            throw fail(7002, "TRANSACTION_NOT_FOUND", "This payment was not found.");
        }
        return p;
    }

    private String newPayment(Map<String, Object> acc, String kind, double amount, Map<String, Object> extra) {
        String id = Character.toUpperCase(kind.charAt(0)) + String.valueOf(nextId++);
        Map<String, Object> p = obj("kind", kind, "email", acc.get("email"), "amount", amount, "state", "initiated");
        p.putAll(extra);
        payments.put(id, p);
        return id;
    }

    private Reply reloadInit(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> c = activeCard(acc, need(r, "cardNumber"));
        if (!bool(c.get("allowReload"))) throw fail(2007, "CARD_NOT_ACTIVE", "This card cannot be reloaded.");
        double amount = money(num(r.params.get("reloadAmount")));
        if (amount <= 0) throw fail(2006, "INVALID_AMOUNT", "The amount must be more than zero.");
        double max = num(map(seed.get("gateway")).get("maxBalance"));
        if (num(c.get("balance")) + amount > max) throw fail(2008, "BALANCE_LIMIT", "A card cannot hold more than " + max + ".");
        String id = newPayment(acc, "reload", amount, obj("cardNumber", c.get("cardName"), "paymentMethod", str(r.params.get("paymentMethod"))));
        return ok(r, obj("returnCode", 0, "data", obj("transactionID", id)));
    }

    private Reply reloadProcess(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> p = payment(acc, r);
        if (!"initiated".equals(p.get("state"))) throw fail(7003, "PAYMENT_CLOSED", "This payment is already being processed.");
        p.put("state", "processing");
        return ok(r, obj("returnCode", 0, "data", obj("transactionID", need(r, "transactionID"))));
    }

    private Reply paymentUrl(Req r) {
        Map<String, Object> acc = member(r, "response");
        payment(acc, r);
        return ok(r, obj("data", obj("paymentUrl", base(r) + "/stub/pay?transactionID=" + need(r, "transactionID"))));
    }

    private Map<String, Object> creditCard(Map<String, Object> acc, Object id) {
        for (Object o : list(acc.get("creditCards"))) {
            if (str(map(o).get("id")).equals(str(id))) return map(o);
        }
        throw fail(6001, "CREDIT_CARD_NOT_FOUND", "This saved credit card was not found.");
    }

    private Reply reloadByCreditCard(Req r) {
        Map<String, Object> acc = member(r, "response");
        creditCard(acc, need(r, "bindingId"));
        Map<String, Object> p = payment(acc, r);
        p.put("state", "awaiting payment");
        String id = need(r, "transactionID");
        return ok(r, obj("data", obj("transactionReference", id, "needAuth", true, "htmlBodyContent", gatewayHtml(r, id))));
    }

    private String gatewayHtml(Req r, String id) {
        return "<html><body><p>Card verification</p><a href=\"" + base(r) + "/stub/pay?transactionID=" + esc(id)
                + "\">Continue</a></body></html>";
    }

    private Reply payPage(Req r) {
        String id = str(r.params.get("transactionID"));
        Map<String, Object> p = id == null ? null : payments.get(id);
        if (p == null) return html("Payment", "<p>Unknown payment.</p>");
        return html("Payment", "<p>Amount: " + p.get("amount") + "</p><p>This test gateway takes no payment.</p>"
                + "<a href=\"/stub/pay/result?returnCode=1&orderNo=" + esc(id) + "&serverTime=" + now() + "\">Pay</a>");
    }

    private Reply payResult(Req r) {
        Map<String, Object> p = payments.get(str(r.params.get("orderNo")));
        if (p != null) p.put("state", "unpaid");
        return html("Payment not completed", "<p>The payment was not made.</p>");
    }

    // ---- saved credit cards and auto reload ----

    private Reply creditCards(Req r) {
        Map<String, Object> acc = member(r, "response");
        List<Object> out = new ArrayList<>();
        for (Object o : list(acc.get("creditCards"))) {
            Map<String, Object> c = map(o);
            out.add(obj("id", c.get("id"), "nickname", c.get("nickname"), "isValid", c.get("isValid"),
                    "isForeign", c.get("isForeign"), "isOverLimit", c.get("isOverLimit")));
        }
        return ok(r, obj("data", out));
    }

    private Reply bindingAuth(Req r) {
        Map<String, Object> acc = member(r, "response");
        String session = newToken().substring(0, 16);
        bindingSessions.put(session, obj("email", acc.get("email")));
        return ok(r, obj("data", obj("paymentUrl", base(r) + "/stub/binding?session=" + session)));
    }

    private Reply bindingPage(Req r) {
        String session = str(r.params.get("session"));
        if (!bindingSessions.containsKey(session)) return html("Add a card", "<p>This page has expired.</p>");
        return html("Add a card", "<form action=\"/stub/binding/submit\" method=\"get\">"
                + "<input type=\"hidden\" name=\"session\" value=\"" + esc(session) + "\">"
                + "<p>Card number <input name=\"cardNumber\" inputmode=\"numeric\"></p>"
                + "<p>Expiry <input name=\"month\" size=\"2\" placeholder=\"MM\"> / <input name=\"year\" size=\"4\" placeholder=\"YYYY\"></p>"
                + "<p><label><input type=\"checkbox\" name=\"foreign\" value=\"true\"> Issued abroad</label></p>"
                + "<button type=\"submit\">Save card</button></form>");
    }

    private Reply bindingSubmit(Req r) {
        String session = str(r.params.get("session"));
        Map<String, Object> s = bindingSessions.get(session);
        String number = str(r.params.get("cardNumber"));
        if (s == null) return html("Add a card", "<p>This page has expired.</p>");
        if (number == null || !number.replace(" ", "").matches("\\d{12,19}")) {
            return html("Add a card", "<p>The card number is not valid.</p><a href=\"/stub/binding?session=" + esc(session) + "\">Back</a>");
        }
        s.put("last4", number.substring(number.length() - 4));
        s.put("month", str(r.params.get("month")));
        s.put("year", str(r.params.get("year")));
        s.put("isForeign", bool(r.params.get("foreign")));
        Reply redirect = new Reply(302, "text/html", "");
        redirect.location = "/stub/binding/receipt/" + session + "?sessionVersion=1";
        return redirect;
    }

    private Reply bindingAdd(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> s = bindingSessions.get(need(r, "session"));
        if (s == null || s.get("last4") == null || !str(acc.get("email")).equals(str(s.get("email")))) {
            throw fail(6002, "INVALID_SESSION", "The card details were not received. Please try again.");
        }
        bindingSessions.remove(str(r.params.get("session")));
        String nick = str(r.params.get("nickname"));
        list(acc.get("creditCards")).add(obj("id", "B" + nextId++, "nickname", nick == null || nick.isEmpty() ? "Card " + s.get("last4") : nick,
                "isValid", true, "isForeign", s.get("isForeign"), "isOverLimit", false, "last4", s.get("last4"),
                "month", s.get("month"), "year", s.get("year")));
        return ok(r, obj());
    }

    private Reply bindingUpdate(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> c = creditCard(acc, need(r, "id"));
        for (String k : new String[]{"nickname", "month", "year"}) {
            if (r.params.containsKey(k)) c.put(k, str(r.params.get(k)));
        }
        return ok(r, obj());
    }

    private Reply bindingRemoveAll(Req r) {
        Map<String, Object> acc = member(r, "response");
        list(acc.get("creditCards")).clear();
        for (Object n : list(acc.get("cards"))) cards.get(str(n)).remove("autoReload");
        return ok(r, obj("data", obj()));
    }

    private Reply autoReloadGet(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> c = ownedCard(acc, need(r, "cardNumber"));
        Map<String, Object> a = c.get("autoReload") == null ? null : map(c.get("autoReload"));
        Map<String, Object> data = obj("cardNumber", c.get("cardName"), "hasBinding", a != null);
        if (a != null) {
            data.put("bindingId", a.get("bindingId"));
            data.put("bindingName", creditCard(acc, a.get("bindingId")).get("nickname"));
            data.put("reloadAmount", a.get("reloadAmount"));
            data.put("triggerBalance", a.get("triggerBalance"));
        }
        return ok(r, obj("data", data));
    }

    private Reply autoReloadSet(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> c = activeCard(acc, need(r, "cardNumber"));
        String binding = need(r, "bindingId");
        creditCard(acc, binding);
        long amount = Math.round(num(r.params.get("reloadAmount")));
        long trigger = Math.round(num(r.params.get("triggerBalance")));
        if (amount <= 0 || trigger < 0) throw fail(2006, "INVALID_AMOUNT", "The amounts are not valid.");
        c.put("autoReload", obj("bindingId", binding, "reloadAmount", amount, "triggerBalance", trigger));
        return ok(r, obj("data", obj()));
    }

    private Reply autoReloadOff(Req r) {
        Map<String, Object> acc = member(r, "response");
        ownedCard(acc, need(r, "cardNumber")).remove("autoReload");
        return ok(r, obj("data", obj()));
    }

    // ---- rewards ----

    private Map<String, Object> activeReward(Map<String, Object> acc, String id) {
        for (Object o : list(acc.get("rewards"))) {
            if (id.equals(str(map(o).get("customerBenefitId")))) return map(o);
        }
        throw fail(5001, "REWARD_NOT_FOUND", "This reward was not found.");
    }

    private Reply reminderSeen(Req r) {
        map(member(r, null).get("profile")).put("showReminder", false);
        return ok(r, null);
    }

    private Reply rewardReminderGot(Req r) {
        Map<String, Object> acc = member(r, null);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object id : list(r.params.get("rewards"))) found.add(activeReward(acc, str(id)));
        for (Map<String, Object> reward : found) reward.put("showReminder", false);
        return ok(r, null);
    }

    private Reply transferReward(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> reward = activeReward(acc, need(r, "customerBenefitID"));
        String to = lc(need(r, "recipientEmail"));
        Map<String, Object> recipient = accounts.get(to);
        if (recipient == null || recipient == acc) {
            throw fail(5002, "RECIPIENT_NOT_FOUND", "The recipient must be another registered member.");
        }
        list(acc.get("rewards")).remove(reward);
        Map<String, Object> record = new LinkedHashMap<>(reward);
        record.put("status", "Transferred");
        record.put("statusKey", "Transferred");
        record.put("referenceDate", today());
        list(acc.get("rewardHistory")).add(0, record);
        Map<String, Object> given = new LinkedHashMap<>(reward);
        given.put("showReminder", false);
        list(recipient.get("rewards")).add(given);
        return ok(r, obj("data", obj("isRegistered", true)));
    }

    // ---- gift ----

    private Map<String, Object> giftCard(String cardId, Map<String, Object> categoryOut) {
        for (Object cat : list(seed.get("giftCategories"))) {
            for (Object c : list(map(cat).get("cards"))) {
                if (str(map(c).get("cardID")).equals(cardId)) {
                    categoryOut.putAll(map(cat));
                    return map(c);
                }
            }
        }
        throw fail(7004, "GIFT_CARD_NOT_FOUND", "This gift card design is not available.");
    }

    private Reply giftInit(Req r) {
        Map<String, Object> acc = member(r, "response");
        String cardId = need(r, "cardID");
        giftCard(cardId, new HashMap<>());
        double amount = money(num(r.params.get("amount")));
        if (amount <= 0) throw fail(2006, "INVALID_AMOUNT", "The amount must be more than zero.");
        String method = need(r, "paymentMethod");
        String cardNo = str(r.params.get("cardNo"));
        if ("sbuxcard".equals(method) && amount > num(activeCard(acc, cardNo).get("balance"))) {
            throw fail(2004, "BALANCE_TOO_LOW", "The card balance is too low for this gift.");
        }
        String id = newPayment(acc, "gift", amount, obj("cardID", cardId, "paymentMethod", method, "cardNo", cardNo,
                "currency", str(r.params.get("currency"))));
        return ok(r, obj("returnCode", 0, "data", obj("transactionID", id)));
    }

    private Reply giftConfirm(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> p = payment(acc, r);
        if (!"initiated".equals(p.get("state"))) throw fail(7003, "PAYMENT_CLOSED", "This payment is already closed.");
        String id = need(r, "transactionID");
        String cardNo = str(r.params.get("cardNo"));
        String binding = str(r.params.get("bindingId"));
        double amount = num(p.get("amount"));
        if (cardNo != null && !cardNo.isEmpty()) {
            Map<String, Object> card = activeCard(acc, cardNo);
            if (amount > num(card.get("balance"))) throw fail(2004, "BALANCE_TOO_LOW", "The card balance is too low for this gift.");
            card.put("balance", money(num(card.get("balance")) - amount));
            txn(card, 1, "eGift", -amount);
            p.put("state", "paid");
            Map<String, Object> category = new LinkedHashMap<>();
            Map<String, Object> design = giftCard(str(p.get("cardID")), category);
            list(acc.get("giftHistory")).add(0, obj("eGiftID", nextId++, "orderNo", id,
                    "senderName", str(r.params.get("senderName")), "senderEmail", str(r.params.get("senderEmail")),
                    "recipientName", str(r.params.get("recipientName")), "recipientEmail", str(r.params.get("recipientEmail")),
                    "cardID", design.get("cardID"), "cardName", design.get("cardName"), "cardImage", design.get("cardImage"),
                    "catID", Long.parseLong(str(category.get("categoryID"))), "categoryName", category.get("categoryName"),
                    "categoryImage", category.get("categoryImage"), "message", str(r.params.get("message")),
                    "currency", p.get("currency"), "amount", amount, "sentDate", String.valueOf(now()),
                    "status", "Sent", "paymentmethod", p.get("paymentMethod")));
            return ok(r, obj("data", obj("orderNo", id, "needAuth", false, "htmlBodyContent", "")));
        }
        if (binding == null || binding.isEmpty()) throw fail(3005, "INVALID_INPUT", "Choose how to pay.");
        creditCard(acc, binding);
        p.put("state", "awaiting payment");
        return ok(r, obj("data", obj("orderNo", id, "needAuth", true, "htmlBodyContent", gatewayHtml(r, id))));
    }

    private Reply giftPaymentUrl(Req r) {
        Map<String, Object> acc = member(r, "response");
        Map<String, Object> p = payment(acc, r);
        p.put("recipientEmail", str(r.params.get("recipientEmail")));
        return ok(r, obj("data", obj("paymentUrl", base(r) + "/stub/pay?transactionID=" + need(r, "transactionID"))));
    }

    // ---- inbox ----

    private Reply inboxList(Req r) {
        Map<String, Object> acc = member(r, "result");
        List<Object> inbox = list(acc.get("inbox"));
        int start = Math.max(1, (int) num(r.params.containsKey("startId") ? r.params.get("startId") : "1"));
        int count = Math.max(1, (int) num(r.params.containsKey("noOfItems") ? r.params.get("noOfItems") : "20"));
        int from = Math.min(start - 1, inbox.size());
        int to = Math.min(from + count, inbox.size());
        return ok(r, obj("messages", new ArrayList<>(inbox.subList(from, to)),
                "startId", to < inbox.size() ? String.valueOf(to + 1) : ""));
    }

    private List<Map<String, Object>> messages(Map<String, Object> acc, Req r) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object id : list(r.params.get("msgIDs"))) {
            Map<String, Object> hit = null;
            for (Object o : list(acc.get("inbox"))) {
                if (str(map(o).get("messageId")).equals(str(id))) hit = map(o);
            }
            if (hit == null) throw fail(4001, "MESSAGE_NOT_FOUND", "This message was not found.");
            found.add(hit);
        }
        if (found.isEmpty()) throw fail(3005, "INVALID_INPUT", "msgIDs is required.");
        return found;
    }

    private Reply inboxMarkRead(Req r) {
        Map<String, Object> acc = member(r, null);
        String mark = str(r.params.get("markRead"));
        for (Map<String, Object> m : messages(acc, r)) m.put("readStatus", mark == null ? "Y" : mark);
        return ok(r, null);
    }

    private Reply inboxDelete(Req r) {
        Map<String, Object> acc = member(r, null);
        list(acc.get("inbox")).removeAll(messages(acc, r));
        return ok(r, null);
    }

    // ---- stores, home, promotions ----

    private Reply mopStores(Req r) {
        guest(r, "response");
        List<Object> out = new ArrayList<>();
        for (Object s : list(seed.get("stores"))) {
            if (bool(map(s).get("enableMOP"))) out.add(s);
        }
        return ok(r, obj("data", out));
    }

    private Reply feedCards(Req r) {
        Map<String, Object> acc = guest(r, "result");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int type = hour < 12 ? 1 : hour < 18 ? 2 : 3;
        String message = str(map(seed.get("greetings")).get(String.valueOf(type)));
        List<Object> feed = new ArrayList<>();
        int unread = 0;
        if (acc != null) {
            Map<String, Object> p = map(acc.get("profile"));
            if (p.get("firstName") != null) message += ", " + p.get("firstName");
            for (Object m : list(acc.get("inbox"))) {
                if (!"Y".equalsIgnoreCase(str(map(m).get("readStatus")))) unread++;
            }
            feed.add(obj("feedCardType", 2, "order", 0, "title", "My Rewards", "subtitle", str(p.get("loyaltyLevel")),
                    "loyaltyLevel", p.get("loyaltyLevel"), "nextLoyaltyLevel", p.get("nextLoyaltyLevel"),
                    "goodUntilDate", p.get("goodUntilDate"), "loyaltyPoints", num(p.get("loyaltyPoints")),
                    "loyaltyPointsForNextReward", Math.round(num(p.get("loyaltyPointsForNextReward"))),
                    "remainLoyaltyPointsForNextReward", num(p.get("remainLoyaltyPointsForNextReward")),
                    "rewardEarned", list(acc.get("rewards")).size(), "earnStarList", p.get("earnStarList"),
                    "redirectType", 0, "reference", "", "buttonStyle", 0, "buttonName", "Details", "image", ""));
        }
        feed.addAll(list(seed.get("feedCards")));
        return ok(r, obj("message", message, "messageType", type, "unreadMsgCount", unread, "feedCards", feed));
    }

    private Reply promotion(Req r) {
        guest(r, "response");
        String id = need(r, "promotionID");
        for (Object o : list(seed.get("promotions"))) {
            if (str(map(o).get("id")).equals(id)) return ok(r, obj("data", o));
        }
        throw fail(7001, "PROMOTION_NOT_FOUND", "This promotion has ended or does not exist.");
    }

    // ---- directions ----

    private Reply directions(Req r) {
        // Unlike the Google Directions API, which also accepts addresses and place names as origin
        // and destination and needs an API key, this stub reads only "lat,lng" pairs and ignores
        // any key. Any other origin or destination gets status INVALID_REQUEST with an empty
        // routes list.
        double[] from = latLng(str(r.params.get("origin")));
        double[] to = latLng(str(r.params.get("destination")));
        if (from == null || to == null) {
            return new Reply(200, "application/json", Json.write(obj("status", "INVALID_REQUEST", "routes", new ArrayList<>())));
        }
        double dLat = Math.toRadians(to[0] - from[0]);
        double dLng = Math.toRadians(to[1] - from[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        // The distance is the straight great-circle (haversine) distance on a sphere of radius
        // 6371 km, not the length of a road route as the real API gives. For example, origin 0,0
        // and destination 0.01,0 give about 1112 metres.
        long metres = Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
        String mode = str(r.params.get("mode"));
        // The travel time comes from a fixed speed per mode, in metres per second: walking 1.4,
        // bicycling 4.2, transit 5.5, and 8.3 for anything else. The real API uses actual routes,
        // traffic and timetables instead. Walking the 1112 metres above gives round(794.3) = 794
        // seconds and the text "13 mins".
        double speed = "walking".equals(mode) ? 1.4 : "bicycling".equals(mode) ? 4.2 : "transit".equals(mode) ? 5.5 : 8.3;
        long seconds = Math.round(metres / speed);
        // The leg's steps list is always empty, whereas the real API lists the turn-by-turn steps
        // of each leg.
        Map<String, Object> leg = obj("distance", obj("text", String.format("%.1f km", metres / 1000.0), "value", metres),
                "duration", obj("text", Math.max(1, seconds / 60) + " mins", "value", seconds),
                "start_location", obj("lat", from[0], "lng", from[1]), "end_location", obj("lat", to[0], "lng", to[1]),
                "steps", new ArrayList<>());
        List<Object> routes = new ArrayList<>();
        // There is always exactly one route with one leg, an empty summary and an empty
        // overview_polyline. A client that draws the route line therefore gets no points, unlike
        // the real API, which returns an encoded path and can offer alternative routes.
        routes.add(obj("legs", new ArrayList<>(java.util.Collections.singletonList(leg)), "summary", "", "overview_polyline", obj("points", "")));
        return new Reply(200, "application/json", Json.write(obj("status", "OK", "routes", routes)));
    }

    private static double[] latLng(String s) {
        if (s == null || s.split(",").length != 2) return null;
        try {
            return new double[]{Double.parseDouble(s.split(",")[0].trim()), Double.parseDouble(s.split(",")[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- web ordering page (DSBridge) ----

    private Reply orderPage() {
        Map<String, Object> store = null;
        for (Object s : list(seed.get("stores"))) {
            if (store == null && bool(map(s).get("enableMOP"))) store = map(s);
        }
        String lat = store == null ? "0" : str(store.get("latitude"));
        String lng = store == null ? "0" : str(store.get("longitude"));
        // The app's DWebView stand-in injects window.dsBridge and fires "dsbridgeready" (see stubs/wendu/dsbridge).
        String script = "var token='';function show(t){document.getElementById('log').textContent=t;}"
                + "function call(m,a){dsBridge.call(m,a,function(v){show(m+' -> '+v);});}"
                + "function reload(){var x=new XMLHttpRequest();x.open('GET','/member/v1/api/cards?language=en_US');"
                + "x.setRequestHeader('Authorization','Bearer '+token);x.onload=function(){var c=(JSON.parse(x.responseText).result||{}).cards||[];"
                + "if(!c.length){show('no card');return;}call('reload',{starbucksCardNumber:c[0].cardName,reloadAmount:50});};x.send();}"
                + "window.addEventListener('dsbridgeready',function(){"
                + "dsBridge.register('location',function(lat,lng){show('location '+lat+','+lng);return 1;});"
                + "dsBridge.register('authorization',function(t,login){token=t;show(login?'signed in':'guest');return 1;});"
                + "dsBridge.register('reloadResult',function(ok){show('reload '+(ok?'done':'failed'));return 1;});"
                + "dsBridge.register('passCodeStatus',function(ok){show('passcode '+(ok?'ok':'failed'));return 1;});"
                + "dsBridge.register('clearCart',function(ok){show('cart cleared');return 1;});"
                + "call('finishLoad',null);});";
        return html("Order ahead", "<div id=\"log\"></div>"
                + "<button onclick=\"call('signIn',null)\">Sign in</button> <button onclick=\"call('signup',null)\">Join</button> "
                + "<button onclick=\"call('passCode',null)\">Passcode</button> <button onclick=\"call('storeLocation',{latitude:" + lat + ",longitude:" + lng + "})\">Stores</button> "
                + "<button onclick=\"call('orderDirection',{latitude:" + lat + ",longitude:" + lng + "})\">Directions</button> "
                + "<button onclick=\"reload()\">Reload 50</button> <button onclick=\"call('tokenExpired',null)\">Refresh session</button>"
                + "<script>" + script + "</script>");
    }

    // ---- small helpers ----

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private String base(Req r) {
        return "http://" + (r.host != null ? r.host : "127.0.0.1:" + port);
    }

    private static String need(Req r, String key) {
        String v = str(r.params.get(key));
        if (v == null || v.trim().isEmpty()) throw fail(3005, "INVALID_INPUT", key + " is required.");
        return v.trim();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String lc(String s) {
        return s == null ? null : s.trim().toLowerCase();
    }

    private static boolean bool(Object o) {
        return o instanceof Boolean ? (Boolean) o : o != null && ("true".equalsIgnoreCase(o.toString()) || "Y".equalsIgnoreCase(o.toString()));
    }

    private static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o == null) throw fail(3005, "INVALID_INPUT", "A number is missing.");
        try {
            return Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            throw fail(3005, "INVALID_INPUT", "Not a number: " + o);
        }
    }

    private static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}

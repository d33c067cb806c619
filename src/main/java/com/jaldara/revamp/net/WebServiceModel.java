/*
 * Sends the app's HTTP requests for accounts, login tokens, cards and payments, inbox messages,
 * rewards, mobile ordering, gifts and route directions, all through one shared instance obtained
 * from getInstance. A request method packs its inputs into a Gson JsonObject or a string map,
 * usually wraps the caller's listener in an APICustomObject, creates a Retrofit Call on one of two
 * APIService proxies and enqueues it with a matching callback class, so results arrive later
 * through that callback and never as a return value. Two header styles occur: a map from onRequest
 * for the endpoint URL merged with a member, mop or authorization header map, or the stored access
 * token plus the static userAgent passed as separate arguments. Most methods then log the endpoint
 * with a JSON copy of the request, masking some secret fields. The static mainActivity reference
 * and the order-process lock flag are shared state read or written by getInstance, the
 * notification request and the order-process request.
 */
package com.jaldara.revamp.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaldara.revamp.GlobalClass;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.item.AddCardItem;
import com.jaldara.revamp.item.BindingStarbucksCard;
import com.jaldara.revamp.item.CardNickNameItem;
import com.jaldara.revamp.item.CardTransferItem;
import com.jaldara.revamp.item.CreditCardReloadItem;
import com.jaldara.revamp.item.CreditCardToAccount;
import com.jaldara.revamp.item.ForgotPWUpdateItem;
import com.jaldara.revamp.item.OrderItem;
import com.jaldara.revamp.item.PayTransactionHistoryDetailRequestItem;
import com.jaldara.revamp.item.RegisterCustomer;
import com.jaldara.revamp.item.ReloadPaymentInit;
import com.jaldara.revamp.item.ReportLossItem;
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.item.RequestGiftInit;
import com.jaldara.revamp.item.RequestGiftPayment;
import com.jaldara.revamp.item.RequestInboxDetail;
import com.jaldara.revamp.item.RequestInboxList;
import com.jaldara.revamp.item.RequestOrderCalculate;
import com.jaldara.revamp.item.RequestOrderDrinkDetail;
import com.jaldara.revamp.item.RequestOrderFoodDetail;
import com.jaldara.revamp.item.RequestOrderHistoryItem;
import com.jaldara.revamp.item.RequestOrderItemProcess;
import com.jaldara.revamp.item.RequestOrderItemStatus;
import com.jaldara.revamp.item.RequestOrderPickupTime;
import com.jaldara.revamp.item.RequestUpdateCreditCardInfo;
import com.jaldara.revamp.item.ResetPWItem;
import com.jaldara.revamp.item.TransferRewardRequestItem;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.api.APIService;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.callback.APICustomObject;
import com.jaldara.revamp.net.callback.AccountUpdateCallBack;
import com.jaldara.revamp.net.callback.BiometricTokenCallBack;
import com.jaldara.revamp.net.callback.CardAddCallBack;
import com.jaldara.revamp.net.callback.CardBalanceCallBack;
import com.jaldara.revamp.net.callback.CardIsAutoReloadCallBack;
import com.jaldara.revamp.net.callback.CardListCallBack;
import com.jaldara.revamp.net.callback.CardPaymentCallBack;
import com.jaldara.revamp.net.callback.CardPaymentInitCallBack;
import com.jaldara.revamp.net.callback.CardPaymentProcessCallback;
import com.jaldara.revamp.net.callback.CardRemoveCallBack;
import com.jaldara.revamp.net.callback.CardTransactionCallback;
import com.jaldara.revamp.net.callback.CardTransferCallBack;
import com.jaldara.revamp.net.callback.CreditCardBindingStarbucksCardCallBack;
import com.jaldara.revamp.net.callback.CreditCardListCallBack;
import com.jaldara.revamp.net.callback.CreditCardReloadCallBack;
import com.jaldara.revamp.net.callback.CreditCardToAccountCallBack;
import com.jaldara.revamp.net.callback.CreditCardUrlCallBack;
import com.jaldara.revamp.net.callback.CustomerDeleteCallback;
import com.jaldara.revamp.net.callback.CustomerInfoCallback;
import com.jaldara.revamp.net.callback.DrinksCallBack;
import com.jaldara.revamp.net.callback.DrinksCategoryCallBack;
import com.jaldara.revamp.net.callback.EReceiptDetailCallback;
import com.jaldara.revamp.net.callback.EReceiptListCallback;
import com.jaldara.revamp.net.callback.EditCardNickNameCallBack;
import com.jaldara.revamp.net.callback.FoodCallBack;
import com.jaldara.revamp.net.callback.FoodCategoryCallBack;
import com.jaldara.revamp.net.callback.ForgotPasswordSendCallback;
import com.jaldara.revamp.net.callback.ForgotPasswordUpdateCallback;
import com.jaldara.revamp.net.callback.ForgotPasswordValidateCallback;
import com.jaldara.revamp.net.callback.GiftCardListCallBack;
import com.jaldara.revamp.net.callback.GiftHistoryCallBack;
import com.jaldara.revamp.net.callback.GiftPaymentCardCallBack;
import com.jaldara.revamp.net.callback.GiftPaymentInitCallBack;
import com.jaldara.revamp.net.callback.GiftPaymentInitUrlBack;
import com.jaldara.revamp.net.callback.GoogleDirectionCallBack;
import com.jaldara.revamp.net.callback.HistoryRewardCallback;
import com.jaldara.revamp.net.callback.HomeFeedCardCallBack;
import com.jaldara.revamp.net.callback.InboxDeleteCallback;
import com.jaldara.revamp.net.callback.InboxDetailsCallback;
import com.jaldara.revamp.net.callback.InboxListCallback;
import com.jaldara.revamp.net.callback.LogoutCallBack;
import com.jaldara.revamp.net.callback.MyRewardCallback;
import com.jaldara.revamp.net.callback.OrderCalculateCallback;
import com.jaldara.revamp.net.callback.OrderDrinkDetailCallBack;
import com.jaldara.revamp.net.callback.OrderFoodDetailCallBack;
import com.jaldara.revamp.net.callback.OrderHistoryCallBack;
import com.jaldara.revamp.net.callback.OrderHistoryDetailCallBack;
import com.jaldara.revamp.net.callback.OrderIntroCallBack;
import com.jaldara.revamp.net.callback.OrderMenuCallBack;
import com.jaldara.revamp.net.callback.OrderMenuCategoryCallBack;
import com.jaldara.revamp.net.callback.OrderMenuStatusCallBack;
import com.jaldara.revamp.net.callback.OrderPickUpTimeCallback;
import com.jaldara.revamp.net.callback.OrderProcessCallBack;
import com.jaldara.revamp.net.callback.OrderRewardCallback;
import com.jaldara.revamp.net.callback.OrderStoreCallBack;
import com.jaldara.revamp.net.callback.PayReportLossCallback;
import com.jaldara.revamp.net.callback.PromotionDetailCallBack;
import com.jaldara.revamp.net.callback.RefreshTokenCallBack;
import com.jaldara.revamp.net.callback.RegisterAccountCallBack;
import com.jaldara.revamp.net.callback.RegisterEmailSendCallback;
import com.jaldara.revamp.net.callback.RegisterEmailValidateCallback;
import com.jaldara.revamp.net.callback.RegisterOptionCallBack;
import com.jaldara.revamp.net.callback.RemoveAllCreditCardCallBack;
import com.jaldara.revamp.net.callback.ResetPwdCallback;
import com.jaldara.revamp.net.callback.RewardAllCallback;
import com.jaldara.revamp.net.callback.RewardCampaignCallback;
import com.jaldara.revamp.net.callback.RewardReminderCallBack;
import com.jaldara.revamp.net.callback.RewardReminderGotCallback;
import com.jaldara.revamp.net.callback.RewardStatusCallback;
import com.jaldara.revamp.net.callback.SetDefaultCardCallBack;
import com.jaldara.revamp.net.callback.StoreCallBack;
import com.jaldara.revamp.net.callback.TokenCallBack;
import com.jaldara.revamp.net.callback.TransferRewardCallback;
import com.jaldara.revamp.net.callback.TurnOffStarbucksCardBindingCallBack;
import com.jaldara.revamp.net.callback.UpdateCreditCardInfoCallBack;
import com.jaldara.revamp.net.callback.UpdateCustomerNotificationCallBack;
import com.jaldara.revamp.net.callback.UpdateDateCallBack;
import com.jaldara.revamp.net.callback.UpdatePrintReceiptCallback;
import com.jaldara.revamp.net.callback.ValidateEmailCallBack;
import com.jaldara.revamp.net.json.JsonHelper;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class WebServiceModel {
    public static boolean isCallBalanceTimeDealy;
    /**
     * Lock read and set only by requestOrderItemProcessResult in this class: it becomes true when
     * an order-process call is enqueued and a handler task posted for 10 seconds later sets it
     * back to false. Because it is public and static, code elsewhere can read it or reset it
     * early, and that changes whether the next order request is sent.
     */
    public static boolean isCallMopTimeDealy;

    /**
     * Lazily created shared instance; it is assigned in one place only, inside the locked block of
     * getInstance, and is not replaced after that.
     */
    private static WebServiceModel webServiceModel;

    /**
     * Proxy for the app's own API host, built on the OkHttp client from OKHttpClientBuilderHelper
     * with Gson conversion; every request method in this class except requestGetDirectionResult
     * goes through it.
     */
    private APIService mAPIService1;
    /**
     * Proxy used only by requestGetDirectionResult. It is built without a client() call, so
     * Retrofit supplies its own default OkHttp client and none of the settings from
     * OKHttpClientBuilderHelper apply to it.
     */
    private APIService mAPIService2;

    /**
     * Holds the context the constructor received, which getInstance always supplies as the
     * application context, so the long-lived singleton does not keep an Activity alive through
     * this field. It feeds locale lookups, stored preferences, the header and body helpers and the
     * device id.
     */
    private Context mContext;
    /**
     * Evaluates to the runtime simple class name and is used as the tag for this class's own log
     * lines.
     */
    public String TAG = this.getClass().getSimpleName();

    /**
     * Last MainActivity that passed itself to getInstance; it stays null until one does. The
     * notification request refuses to run while it is null, and the order-process lock branch uses
     * it to reload the intro.
     */
    public static MainActivity mainActivity;

    /**
     * Set by the constructor to a bracketed, semicolon-separated string of device name, Android
     * release and app version with build date, e.g. "(D;14;V)" for device D, release 14 and
     * version V. The token-style requests pass it as a separate argument to the APIService
     * methods.
     */
    public static String userAgent = "";

    /**
     * Builds both Retrofit proxies with a Gson converter and fixes userAgent. Since getInstance
     * guards construction, this normally runs once per process; a second direct construction would
     * overwrite the static userAgent.
     */
    public WebServiceModel(Context ctx) {

        this.mContext = ctx;

        mAPIService1 = new Retrofit.Builder()
                .baseUrl("https://api1.coffee-app.example/")
                .client(OKHttpClientBuilderHelper.getBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);

        // Build.VERSION.RELEASE is the user-visible Android version string, so the value depends
        // on the device and app build and is fixed for the life of the instance once computed
        // here.
        userAgent = "(" + GeneralUtils.getDeviceName() + ";" + Build.VERSION.RELEASE + ";" + GeneralUtils.getAppVersionAndBuildDate() + ")";
        LogUtil.info(TAG, "userAgent:" + userAgent);

        // The base URL passes through localUrl before Retrofit sees it, so the host actually used
        // is whatever that helper returns for the given address.
        mAPIService2 = new Retrofit.Builder()
                .baseUrl(OKHttpClientBuilderHelper.localUrl("https://maps.googleapis.com/maps/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }

    /**
     * Returns the shared instance, creating it on first use. The outer null check avoids taking
     * the class lock once the instance exists, and the inner check stops a second thread that
     * waited on the lock from building another instance.
     */
    public static WebServiceModel getInstance(Context ctx) {

        // Runs on every call, not only the first, so whichever MainActivity most recently called
        // this becomes the static reference used later by the notification and order-process code.
        if (ctx instanceof MainActivity) {

            mainActivity = (MainActivity) ctx;
        }

        if (webServiceModel == null) {

            synchronized (WebServiceModel.class) {

                if (webServiceModel == null) {

                    // getApplicationContext is used so the process-wide instance stores the
                    // application rather than the Activity or other context that happened to call
                    // first.
                    webServiceModel = new WebServiceModel(ctx.getApplicationContext());
                }
            }
        }

        return webServiceModel;
    }

    /**
     * Fetches the account benefit data. What goes over the wire is the merged header map and the
     * string map from getBodyMap; requestJson, holding only the language, is built solely for the
     * log line and is not sent.
     */
    public void requestGetRewardAllResultContributors(ResponseListener listener) {

        final APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        JsonObject requestJson = new JsonObject();

        // getCurrentLanguageForApi reads the locale from mContext at call time, so a language
        // change made in the app applies to the next request without rebuilding the instance.
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        // putAll runs after onRequest, so any member header whose name matches a key produced by
        // onRequest replaces that value in the final map.
        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/benefit");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRewardAllResult(headerMap, JsonHelper.getBodyMap(mContext));

        call.enqueue(new RewardAllCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetRewardAllResultContributors", "https://api1.coffee-app.example/member/v1/api/account/benefit", requestJson.toString());
    }

    /**
     * Fetches the account profile with the same header merge and getBodyMap query map as the
     * benefit request; CustomerInfoCallback receives the call together with the custom object
     * carrying the listener.
     */
    public void requestGetCustomerInfo(ResponseListener listener) {

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        JsonObject requestJson = new JsonObject();

        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCustomerInfoResult(headerMap, JsonHelper.getBodyMap(mContext));

        call.enqueue(new CustomerInfoCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetCustomerInfo", "https://api1.coffee-app.example/member/v1/api/account", requestJson.toString());
    }

    /**
     * Sends the account deletion request with headers only; no body or query map is passed to
     * getCustomerDeleteResult. The request goes out as soon as this is called, so any confirmation
     * step has to happen in the caller before it.
     */
    public void requestDeleteAccountContributor(ResponseListener listener) {

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        JsonObject requestJson = new JsonObject();

        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/delete");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCustomerDeleteResult(headerMap);

        call.enqueue(new CustomerDeleteCallback(call, customObject));

        LogUtil.infoCallUrl("requestDeleteAccountContributor", "https://api1.coffee-app.example/member/v1/api/account/delete", requestJson.toString());
    }

    /**
     * Uses the token style: the access token from APIUtil and userAgent go in as separate
     * arguments, with no onRequest header map, and the body is jsonObject converted by
     * requestJSONConvertRequestBody. Unlike the header-map requests above, the same object that is
     * logged is also the body sent.
     */
    public void requestRewardStatusResult(ResponseListener listener) {

        APICustomObject object = new APICustomObject();
        object.setResponseListener(listener);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        Call<JsonElement> call = mAPIService1.getRewardStatusResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(jsonObject, true));

        call.enqueue(new RewardStatusCallback(call, object));
        LogUtil.infoCallUrl("requestRewardStatusResult", "https://api1.coffee-app.example/member/v1/api/rewards/status", jsonObject.toString());
    }

    /**
     * Fetches the account rewards list through the merged headers and the getBodyMap query map;
     * requestJson again exists only for the log line.
     */
    public void requestGetMyRewardsContributors(ResponseListener listener) {

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> map = JsonHelper.getBodyMap(mContext);

        JsonObject requestJson = new JsonObject();

        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/rewards");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getMyRewardsResult(headerMap, map);

        call.enqueue(new MyRewardCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetMyRewardsContributors", "https://api1.coffee-app.example/member/v1/api/account/rewards", requestJson.toString());
    }

    /**
     * Fetches the list of e-receipts for the account with merged headers and the getBodyMap query
     * map; the language-only requestJson is used for logging alone.
     */
    public void requestGetEReceiptListContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        HashMap<String, String> map = JsonHelper.getBodyMap(mContext);

        final APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/ereceipt");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getERceiptListResult(headerMap, map);

        call.enqueue(new EReceiptListCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetEReceiptListContributors", "https://api1.coffee-app.example/member/v1/api/account/ereceipt", requestJson.toString());
    }

    /**
     * Fetches transactions for one card. Unlike most header-map requests here, this one sends
     * requestJson as the body, so the language and cardNumber travel as JSON; the custom object
     * also carries cardNumber for the callback.
     */
    public void requestGetCardTransactionContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("cardNumber", cardNumber);

        HashMap<String, String> map = JsonHelper.getBodyMap(mContext);
        map.put("cardNumber", cardNumber);

        final APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards/transactions");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCardTransactionResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        call.enqueue(new CardTransactionCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetCardTransactionContributors", "https://api1.coffee-app.example/member/v1/api/cards/transactions", requestJson.toString());
    }

    /**
     * Requests a page of personal inbox messages starting at startId and asking for noOfItems
     * entries. Both values travel in the string query map, and noOfItems is turned into text by
     * the empty-string concatenation, e.g. 20 becomes "20".
     */
    public void requestGetInboxListContributors(RequestInboxList item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("startId", item.getStartId());
        requestJson.addProperty("noOfItems", item.getNoOfItems());

        HashMap<String, String> map = JsonHelper.getBodyMap(mContext);
        map.put("startId", item.getStartId());
        map.put("noOfItems", "" + item.getNoOfItems());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/inbox/personal");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getInboxListResult(headerMap, map);

        call.enqueue(new InboxListCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetInboxListContributors", "https://api1.coffee-app.example/member/v1/api/inbox/personal", requestJson.toString());
    }

    /**
     * Fetches or marks one message: the single id from the item is wrapped in a one-element msgIDs
     * array, and markRead is sent beside it, so the server gets the same array shape the delete
     * request uses for several ids.
     */
    public void requestGetInboxDetailsContributors(RequestInboxDetail item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        JsonArray jArray = new JsonArray();
        jArray.add(new JsonPrimitive(item.getMsgID()));
        requestJson.add("msgIDs", jArray);
        requestJson.addProperty("markRead", item.getMarkRead());

        final APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/inbox/personal/markRead");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getInboxGetResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        call.enqueue(new InboxDetailsCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetInboxDetailsContributors", "https://api1.coffee-app.example/member/v1/api/inbox/personal/markRead", requestJson.toString());
    }

    /**
     * Deletes the messages whose ids are the keys of item; the map's values are ignored. No
     * listener is attached, so the caller gets no result callback, and the full request JSON is
     * stored in the custom object instead of an input item.
     */
    public void requestGetInboxDeleteContributors(Map<String, String> item) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        String[] msgIds = new String[item.size()];
        JsonArray jArray = new JsonArray();
        int index = 0;

        // Ids are added in the map's key iteration order, so a HashMap gives no fixed order; an
        // empty map still sends a request with an empty msgIDs array.
        for (String key : item.keySet()) {

            jArray.add(new JsonPrimitive(key));
            msgIds[index++] = key;

            LogUtil.info("requestGetInboxDeleteContributors", "requestGetInboxDeleteContributors" + key);
        }

        requestJson.add("msgIDs", jArray);

        HashMap<String, String> headerMap = JsonHelper.getBodyMap(mContext);
        headerMap.put("msgIDs", msgIds.toString());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(null);
        customObject.setObject(requestJson);

        HashMap<String, String> map = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/inbox/personal/delete");
        map.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getInboxDeleteResult(map, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        call.enqueue(new InboxDeleteCallback(call, customObject));

        LogUtil.infoCallUrl("requestGetInboxDeleteContributors", "https://api1.coffee-app.example/member/v1/api/inbox/personal/delete", requestJson.toString());
    }

    /**
     * Fetches one e-receipt identified by transaction type and id using the token style. The
     * callback receives the item through the custom object and, separately, the exact request JSON
     * through setSaveJsonObject.
     */
    public void requestGetEReceiptDetailContributors(PayTransactionHistoryDetailRequestItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("txnType", item.getType());
        requestJson.addProperty("txnId", item.getId());

        final APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getERceiptDetailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        EReceiptDetailCallback callback = new EReceiptDetailCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestGetEReceiptDetailContributors", "https://api1.coffee-app.example/member/v1/api/customer/ereceipt/detail", requestJson.toString());
    }

    /**
     * Constant names double as grant_type strings: an enum's toString returns the constant name,
     * so refresh_token yields "refresh_token". Renaming a constant therefore changes the value
     * sent to the token endpoint.
     */
    public enum AuthorizationType {

        password, client_credentials, refresh_token, biometric
    }

    /**
     * Requests tokens from the auth endpoint. authorizationType picks the grant: 11 password, 12
     * client credentials, 13 refresh token, 14 biometric. Any other value leaves grantType null
     * and sends an empty form map. The form map from getInitMapRequestToken is what is sent;
     * requestJson is a separate masked copy used only for logging.
     */
    public void requestTokenContributors(int authorizationType, String email, String password, boolean enableBiometric, ResponseListener listener) {
        JsonObject requestJson = new JsonObject();

        // The device id is read on every call but only added for the password and biometric
        // grants.
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String refreshToken = SharedPreferencesUtils.getRefreshToken(mContext);
        String biometricToken = SharedPreferencesUtils.getBiometricToken(mContext);

        String grantType = null;
        HashMap<String, String> headerMap = new HashMap<>();
        switch (authorizationType) {

            // Password grant: email and password reach the init map, and the device id is added to
            // both the form and the log copy.
            case 11:
                grantType = AuthorizationType.password.toString();

                headerMap = JsonHelper.getInitMapRequestToken(grantType, email, password, enableBiometric, mContext);
                headerMap.put("device", deviceId);

                requestJson.addProperty("device", deviceId);
                break;

            // Client-credentials grant: the init map alone is sent, with no device, refresh or
            // biometric fields added.
            case 12:

                grantType = AuthorizationType.client_credentials.toString();

                headerMap = JsonHelper.getInitMapRequestToken(grantType, email, password, enableBiometric, mContext);
                break;

            // Refresh grant: the token read from preferences goes into the form under
            // refresh_token, while the logged copy holds "***" under the same key.
            case 13:

                grantType = AuthorizationType.refresh_token.toString();

                headerMap = JsonHelper.getInitMapRequestToken(grantType, email, password, enableBiometric, mContext);
                headerMap.put("refresh_token", refreshToken);

                requestJson.addProperty("refresh_token", "***");
                break;

            // Biometric grant: the device id and the stored biometric token are both sent; the log
            // copy keeps the device id readable and masks only the token.
            case 14:

                grantType = AuthorizationType.biometric.toString();

                headerMap = JsonHelper.getInitMapRequestToken(grantType, email, password, enableBiometric, mContext);
                headerMap.put("device", deviceId);
                headerMap.put("biometric_token", biometricToken);

                requestJson.addProperty("device", deviceId);
                requestJson.addProperty("biometric_token", "***");
                break;
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        // This call merges the onRequest header map before the authorization headers; the two
        // refresh-only methods below pass the authorization headers alone.
        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/auth/v1/connect/token");
        header.putAll(JsonHelper.getAuthorizationHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getTokenResult(header, headerMap);
        // Call.request() only builds the HTTP request for inspection and does not execute it, so
        // logging it here before enqueue has no effect on the request sent.
        LogUtil.info("aasss", "asdada: " + call.request().toString());
        call.enqueue(new TokenCallBack(call, customObject));

        // the log copy carries no secrets
        requestJson.addProperty("grant_type", grantType);
        requestJson.addProperty("username", email);
        requestJson.addProperty("password", "***");
        requestJson.addProperty("enable_biometric", enableBiometric);

        LogUtil.infoCallUrl("requestTokenContributors", "https://api1.coffee-app.example/auth/v1/connect/token", requestJson.toString());
    }

    /**
     * Refreshes tokens in the background with no listener: RefreshTokenCallBack gets null instead
     * of a custom object. Only the authorization header map is sent, with no onRequest map. The
     * logged JSON is an empty object, so the log shows only the endpoint.
     */
    public void requestRefreshTokenContributors() {

        String refreshToken = SharedPreferencesUtils.getRefreshToken(mContext);
        LogUtil.info(TAG, "call requestRefreshTokenContributors");

        String grantType = AuthorizationType.refresh_token.toString();
        // Biometric stays enabled in the refresh only when the setting switch is on and a
        // biometric token is stored; switch on with no stored token gives false, and switch off
        // gives false whatever is stored.
        boolean enable_biometric = SharedPreferencesUtils.getSwBiometric(mContext) && !TextUtils.isEmpty(SharedPreferencesUtils.getBiometricToken(mContext));

        HashMap<String, String> headerMap = JsonHelper.getInitMapRequestToken(grantType, "", "", enable_biometric, mContext);
        headerMap.put("refresh_token", refreshToken);

        Call<JsonElement> call = mAPIService1.getTokenResult(JsonHelper.getAuthorizationHeaderMap(mContext), headerMap);

        call.enqueue(new RefreshTokenCallBack(call, null));

        JsonObject requestJson = new JsonObject();
        LogUtil.infoCallUrl("requestRefreshTokenContributors", "https://api1.coffee-app.example/auth/v1/connect/token", requestJson.toString());
    }

    /**
     * Same refresh form as requestRefreshTokenContributors, but the biometric flag comes from the
     * caller instead of preferences and the response goes to BiometricTokenCallBack, with no
     * listener. The log copy names the grant and flag and masks the refresh token.
     */
    public void requestRefreshTokenContributorsForSetting(boolean enable_biometric) {

        JsonObject jsonObject = new JsonObject();
        String grantType = AuthorizationType.refresh_token.toString();
        String refreshToken = SharedPreferencesUtils.getRefreshToken(mContext);

        HashMap<String, String> headerMap = JsonHelper.getInitMapRequestToken(grantType, "", "", enable_biometric, mContext);
        headerMap.put("refresh_token", refreshToken);

        Call<JsonElement> call = mAPIService1.getTokenResult(JsonHelper.getAuthorizationHeaderMap(mContext), headerMap);

        call.enqueue(new BiometricTokenCallBack(call, null));

        jsonObject.addProperty("grant_type", grantType);
        jsonObject.addProperty("enable_biometric", enable_biometric);
        jsonObject.addProperty("refresh_token", "***");

        LogUtil.infoCallUrl("requestRefreshTokenContributors", "https://api1.coffee-app.example/auth/v1/connect/token", jsonObject.toString());
    }

    /**
     * Fetches data-update information with merged headers and the getBodyMap query map; the
     * language-only requestJson is both logged and handed to the callback through
     * setSaveJsonObject.
     */
    public void requestGetUpdateDataResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/option/data/updates");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getUpdateData(headerMap, JsonHelper.getBodyMap(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        UpdateDateCallBack callBack = new UpdateDateCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetUpdateDataResultContributors", "https://api1.coffee-app.example/member/v1/api/option/data/updates", requestJson.toString());
    }

    /**
     * Registers the push token and a device profile for the account. Nothing is sent, and the
     * listener is never called, when mainActivity is null, the login flag is false, or no
     * registration id is stored.
     */
    public void requestGetUpdateCustomerNotificationContributors(boolean isTurnOn, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();

        if (mainActivity != null && StarbucksApplication.IS_LOGIN) {

            String registrationId = SharedPreferencesUtils.getRegistrationId(mContext);

            // TextUtils.isEmpty treats null and "" alike, so a device that has not stored a
            // registration id returns here silently.
            if (TextUtils.isEmpty(registrationId)) {
                return;
            }

            requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
            requestJson.addProperty("push_token", registrationId);
            requestJson.addProperty("platform", "android");

            // Carrier fields are sent with fixed values: an empty network code, country code 0 and
            // name "unknown".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("network_code", "");
            jsonObject.addProperty("country_code", 0);
            jsonObject.addProperty("name", "unknown");

            JsonObject osjsonObject = new JsonObject();
            // Density is sent as text, e.g. 2.75 becomes "2.75"; the guard above ensures
            // mainActivity was non-null when this block was entered.
            osjsonObject.addProperty("density", "" + mainActivity.getResources().getDisplayMetrics().density);
            osjsonObject.addProperty("timezone", TimeZone.getDefault().getID());
            // Screen size comes from static fields of GeneralUtils, e.g. 1080 and 2340 give
            // "1080x2340"; the values are whatever those fields hold at call time.
            osjsonObject.addProperty("screen", GeneralUtils.screenWidth + "x" + GeneralUtils.screenHeight);
            osjsonObject.addProperty("model", Build.MODEL);
            osjsonObject.addProperty("locale", Locale.getDefault().getLanguage());
            osjsonObject.addProperty("version", "unknown");
            osjsonObject.addProperty("brand", Build.BRAND);
            osjsonObject.addProperty("manufacturer", Build.MANUFACTURER);

            requestJson.add("carrier", jsonObject);
            requestJson.add("profile", osjsonObject);

            final APICustomObject customObject = new APICustomObject();
            customObject.setResponseListener(listener);

            HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/notification");
            headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

            Call<JsonElement> call = mAPIService1.getUpdateCustomerNotificationResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
            UpdateCustomerNotificationCallBack callback = new UpdateCustomerNotificationCallBack(call, customObject);
            callback.setSaveJsonObject(requestJson);

            call.enqueue(callback);

            LogUtil.infoCallUrl("requestGetUpdateCustomerNotificationContributors", "https://api1.coffee-app.example/member/v1/api/account/notification", requestJson.toString());
        }
    }

    /**
     * Asks the server to send a registration email. The address goes in the JSON body, is kept in
     * the custom object for the callback, and the body is also attached to the callback through
     * setSaveJsonObject.
     */
    public void requestRegisterEmailSendContributor(String email, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("email", email);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(email);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/register/email");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRegisterEmailSendResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        RegisterEmailSendCallback callback = new RegisterEmailSendCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestRegisterEmailSendContributor", "https://api1.coffee-app.example/member/v1/api/register/email", requestJson.toString());
    }

    /**
     * Validates a registration token. The token travels in the getBodyMap query map rather than a
     * JSON body; requestJson stays empty, so both the saved copy on the callback and the log line
     * are just "{}".
     */
    public void requestRegisterEmailValidateContributor(String token, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();

        HashMap<String, String> headerMap = JsonHelper.getBodyMap(mContext);
        headerMap.put("token", token);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(token);

        // The onRequest URL here is the same one used by the email-send request, and the validate
        // call is told apart only by the APIService method it goes through.
        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/register/email");
        header.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRegisterEmailValidateResult(header, headerMap);

        RegisterEmailValidateCallback callback = new RegisterEmailValidateCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestRegisterEmailValidateContributor", "https://api1.coffee-app.example/member/v1/api/register/email", requestJson.toString());
    }

    /**
     * Sends a password-reset email to the given address in a JSON body. The log line uses the tag
     * requestResetPassword, so searching logs by method name will not find it.
     */
    public void requestForgotPasswordSendContributor(String email, ResponseListener listener) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("email", email);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(email);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/forgotPwd");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getForgetPasswordResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        ForgotPasswordSendCallback callback = new ForgotPasswordSendCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestResetPassword", "https://api1.coffee-app.example/member/v1/api/account/forgotPwd", requestJson.toString());
    }

    /**
     * Validates the reset token received by email, sending it in the JSON body; the token is kept
     * in the custom object and, unmasked, in the log line.
     */
    public void requestForgotPasswordValidateContributor(String token, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("token", token);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(token);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/forgotPwd/validate");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getForgetPasswordValidateResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        ForgotPasswordValidateCallback callback = new ForgotPasswordValidateCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestRegisterEmailValidateContributor", "https://api1.coffee-app.example/member/v1/api/account/forgotPwd/validate", requestJson.toString());
    }


    /**
     * Sets a new password using the reset token. The body sent and the copy saved on the callback
     * keep the password as given; only the log line masks it through maskedForLog.
     */
    public void requestForgotPasswordUpdateContributor(ForgotPWUpdateItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("token", item.getToken());
        requestJson.addProperty("password", item.getPassword());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/forgotPwd/update");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getForgetPasswordUpdateResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        ForgotPasswordUpdateCallback callback = new ForgotPasswordUpdateCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestRegisterEmailValidateContributor", "https://api1.coffee-app.example/member/v1/api/account/forgotPwd/update", maskedForLog(requestJson, "password"));
    }

    /**
     * Fetches registration options with merged headers and the getBodyMap query map; the
     * language-only JSON is logged and saved on the callback.
     */
    public void requestRegisterOptionResult(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/register/option");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRegisterOptionResult(headerMap, JsonHelper.getBodyMap(mContext));

        RegisterOptionCallBack registerOptionCallBack = new RegisterOptionCallBack(call, customObject);
        registerOptionCallBack.setSaveJsonObject(requestJson);

        call.enqueue(registerOptionCallBack);

        LogUtil.infoCallUrl("requestRegisterOptionResult", "https://api1.coffee-app.example/member/v1/api/register/option", requestJson.toString());
    }

    /**
     * Builds the registration body. Name, email, password, card number, PIN and state are always
     * added; Gson stores a null String as JSON null. receiveMessage is the negation of isOptOut,
     * so a customer who opts out sends false.
     */
    public void requestRegisterAccountResult(RegisterCustomer customer, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("firstName", customer.getName());
        requestJson.addProperty("email", customer.getEmail());
        requestJson.addProperty("password", customer.getPassword());
        requestJson.addProperty("cardNumber", customer.getCardNumber());
        requestJson.addProperty("cardPin", customer.getCardPin());
        requestJson.addProperty("state", customer.getState());
        requestJson.addProperty("receiveMessage", !customer.isOptOut());

        // Optional fields are added only when non-empty; TextUtils.isEmpty treats null as empty,
        // so a missing phone is left out rather than sent as null or "".
        if (!TextUtils.isEmpty(customer.getPhone())) {
            requestJson.addProperty("phoneNumber", customer.getPhone());
        }
        if (!TextUtils.isEmpty(customer.getDobYear())) {
            requestJson.addProperty("dobYear", customer.getDobYear());
        }
        if (!TextUtils.isEmpty(customer.getDobMonth())) {
            requestJson.addProperty("dobMonth", customer.getDobMonth());
        }
        if (!TextUtils.isEmpty(customer.getDobDay())) {
            requestJson.addProperty("dobDay", customer.getDobDay());
        }
        if (!TextUtils.isEmpty(customer.getGender())) {
            requestJson.addProperty("gender", customer.getGender());
        }
        if (!TextUtils.isEmpty(customer.getCardNickname())) {
            requestJson.addProperty("cardNickname", customer.getCardNickname());
        }
        if (!TextUtils.isEmpty(customer.getAddress())) {
            requestJson.addProperty("address", customer.getAddress());
        }
        if (!TextUtils.isEmpty(customer.getZipcode())) {
            requestJson.addProperty("zipCode", customer.getZipcode());
        }
        if (!TextUtils.isEmpty(customer.getCity())) {
            requestJson.addProperty("city", customer.getCity());
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(customer);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/register");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call;
        call = mAPIService1.getRegisterAccountResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        RegisterAccountCallBack callBack = new RegisterAccountCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        // Both password and cardPin are masked only in the logged copy; the body enqueued above
        // and the saved copy keep the real values.
        LogUtil.infoCallUrl("requestRegisterAccountResult", "https://api1.coffee-app.example/member/v1/api/register", maskedForLog(requestJson, "password", "cardPin"));
    }

    /**
     * Revokes the stored refresh token at the revocation endpoint. Nothing is sent, and the
     * listener is never called, unless both the access token and the refresh token are non-empty;
     * the access token is only checked and is not placed in the form.
     */
    public void requestLogoutContributors(ResponseListener listener) {

        String token = APIUtil.getAuthAccessToken();
        String refreshToken = SharedPreferencesUtils.getRefreshToken(mContext);

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(refreshToken)) {

            refreshToken = SharedPreferencesUtils.getRefreshToken(mContext);
            LogUtil.info(TAG, "call requestRefreshTokenContributors");

            if (!TextUtils.isEmpty(refreshToken)) {

                // The init map is built for the refresh grant with empty credentials and biometric
                // off, then token_type_hint and token name which token the server should revoke.
                HashMap<String, String> headerMap = JsonHelper.getInitMapRequestToken(AuthorizationType.refresh_token.toString(), "", "", false, mContext);
                headerMap.put("token_type_hint", AuthorizationType.refresh_token.toString());
                headerMap.put("token", refreshToken);

                APICustomObject customObject = new APICustomObject();
                customObject.setResponseListener(listener);

                HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/auth/v1/connect/revocation");
                header.putAll(JsonHelper.getAuthorizationHeaderMap(mContext));

                Call<JsonElement> call = mAPIService1.getLogoutResult(header, headerMap);
                call.enqueue(new LogoutCallBack(call, customObject));
            }
        }
    }

    /**
     * Fetches the home feed cards with merged headers and the getBodyMap query map; the extra log
     * line before onRequest marks when header generation starts for this request.
     */
    public void requestHomeFeedCardContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        LogUtil.info(TAG, "ShapeSecurity requestHomeFeedCardContributors:");

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/feedcards");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getHomeFeedCardResult(headerMap, JsonHelper.getBodyMap(mContext));
        call.enqueue(new HomeFeedCardCallBack(call, customObject));

        LogUtil.infoCallUrl("requestHomeFeedCardContributors", "https://api1.coffee-app.example/member/v1/api/feedcards", requestJson.toString());
    }

    /**
     * Adds a card by number and PIN. isSetDefault is always false and the nickname always "",
     * whatever the item holds, so making the card default or naming it needs the separate requests
     * below.
     */
    public void requestGetCardAddResultContributors(AddCardItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("cardNumber", item.getCardNo());
        requestJson.addProperty("cardPin", item.getCardCode());
        requestJson.addProperty("isSetDefault", false);
        requestJson.addProperty("nickname", "");

        APICustomObject customObject = new APICustomObject();
        customObject.setObject(item);
        customObject.setResponseListener(listener);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCardAddResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        call.enqueue(new CardAddCallBack(call, customObject));

        // Only the log line masks cardPin; the JSON sent keeps the PIN from getCardCode.
        LogUtil.infoCallUrl("requestGetCardAddResultContributors", "https://api1.coffee-app.example/member/v1/api/cards", maskedForLog(requestJson, "cardPin"));
    }

    /**
     * Fetches the account's cards with merged headers and the getBodyMap query map.
     * requestCardList is not read here; it only rides along in the custom object for the callback.
     */
    public void requestMemberCardList(RequestCardList requestCardList, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(requestCardList);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getMemberCardListResult(headerMap, JsonHelper.getBodyMap(mContext));

        CardListCallBack callBack = new CardListCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestMemberCardList", "https://api1.coffee-app.example/member/v1/api/cards", requestJson.toString());
    }

    /**
     * Fetches the current balance of one card using the token style, with cardNumber in the JSON
     * body and also kept in the custom object.
     */
    public void requestGetCardCurrentBalanceResultContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("cardNumber", cardNumber);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        Call<JsonElement> call = mAPIService1.getCardCurrentBalanceResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CardBalanceCallBack callBack = new CardBalanceCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetCardCurrentBalanceResultContributors", "https://api1.coffee-app.example/member/v1/api/card", requestJson.toString());
    }

    /**
     * Checks an email address using the token style; the address is in the body, in the custom
     * object and in the log line.
     */
    public void requestValidateEmailResult(String email, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("email", email);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(email);

        Call<JsonElement> call = mAPIService1.getValidateEmailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        ValidateEmailCallBack callBack = new ValidateEmailCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestValidateEmailResult", "https://api1.coffee-app.example/member/v1/api/customer/validate", requestJson.toString());
    }

    /**
     * Transfers a reward to another person by email, sending benefitId, campaignId and
     * customerBenefitID exactly as the item returns them, in a token-style JSON body.
     */
    public void requestTransferRewardResult(TransferRewardRequestItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("benefitId", item.getBenefitId());
        requestJson.addProperty("campaignId", item.getCampaignId());
        requestJson.addProperty("customerBenefitID", item.getCustomerBenefitID());
        requestJson.addProperty("recipientEmail", item.getRecipientEmail());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getTransferRewardResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        TransferRewardCallback callBack = new TransferRewardCallback(call, customObject);

        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);


        LogUtil.infoCallUrl("requestTransferRewardResult", "https://api1.coffee-app.example/member/v1/api/myrewards/transfer/confirm", requestJson.toString());
    }

    /**
     * Makes the given card the default one, sending cardNumber in a JSON body with merged headers;
     * the card number is kept in the custom object.
     */
    public void requestSetDefaultCardContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardNumber", cardNumber);
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards/setdefault");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getDefaultCardResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        SetDefaultCardCallBack callBack = new SetDefaultCardCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestSetDefaultCardContributors", "https://api1.coffee-app.example/member/v1/api/cards/setdefault", requestJson.toString());
    }

    /**
     * Renames a card. The onRequest URL is the same as for adding and listing cards, so the
     * operation performed depends only on which APIService method is called.
     */
    public void requestEditCardNickNameContributors(CardNickNameItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardNumber", item.getCardNumber());
        requestJson.addProperty("nickname", item.getNickname());
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getEditCardNickNameResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        EditCardNickNameCallBack callBack = new EditCardNickNameCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestEditCardNickNameContributors", "https://api1.coffee-app.example/member/v1/api/cards", requestJson.toString());
    }

    /**
     * Fetches the saved credit card bindings using the token style with a language-only body.
     */
    public void requestGetCreditCardListResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getCreditCardListResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CreditCardListCallBack callBack = new CreditCardListCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetCreditCardListResultContributors", "https://api1.coffee-app.example/member/v1/api/customer/bindings", requestJson.toString());
    }

    /**
     * Starts a card reload payment. This and requestCardPaymentProcessResultContributor are the
     * only requests here that send the body through requestJSON instead of
     * requestJSONConvertRequestBody, and both use the mop header map.
     */
    public void requestCardPaymentInitResultContributors(ReloadPaymentInit item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardNumber", item.getCardNumber());
        requestJson.addProperty("reloadAmount", item.getReloadAmount());
        requestJson.addProperty("currency", item.getCurrency());
        requestJson.addProperty("paymentMethod", item.getPaymentMethod());
        requestJson.addProperty("paymentFlow", item.getPaymentFlow());
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/mop/v1/api/mop/cards/payment/init");
        header.putAll(JsonHelper.getMopHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCardPaymentInitResult(header, JsonHelper.requestJSON(requestJson, true));

        CardPaymentInitCallBack callBack = new CardPaymentInitCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestCardPaymentInitResultContributors", "https://api1.coffee-app.example/mop/v1/api/mop/cards/payment/init", requestJson.toString());
    }

    /**
     * Continues a card payment for the given transaction id; the id is sent as transactionID and
     * kept as the custom object's payload.
     */
    public void requestCardPaymentProcessResultContributor(String item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("transactionID", item);
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/mop/v1/api/mop/cards/payment/process");
        header.putAll(JsonHelper.getMopHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getCardPaymentProcessResult(header, JsonHelper.requestJSON(requestJson, true));

        CardPaymentProcessCallback callback = new CardPaymentProcessCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestCardPaymentProcessResultContributor", "https://api1.coffee-app.example/mop/v1/api/mop/cards/payment/process", requestJson.toString());
    }

    /**
     * Confirms a reload paid with a saved binding, sending transactionID and bindingId in a
     * token-style body.
     */
    public void requestCreditCardPaymentConfirmResultContributors(CreditCardReloadItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("transactionID", item.getTransactionID());
        requestJson.addProperty("bindingId", item.getBindingId());
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getCreditCardReloadResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CreditCardReloadCallBack callBack = new CreditCardReloadCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestCreditCardPaymentConfirmResultContributors", "https://api1.coffee-app.example/member/v1/api/card/payment/confirm", requestJson.toString());
    }

    /**
     * Requests the payment page address for a transaction id using the token style; the id is both
     * in the body and in the custom object.
     */
    public void requestGetCardPaymentURLResultContributors(String item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("transactionID", item);
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getCardPaymentURLResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CardPaymentCallBack callBack = new CardPaymentCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetCardPaymentURLResultContributors", "https://api1.coffee-app.example/member/v1/api/card/payment/process/3party", requestJson.toString());
    }

    /**
     * Moves an amount from one card to another with merged headers and a JSON body;
     * sourceCardNumber, targetCardNumber and amount come straight from the item.
     */
    public void requestGetCardTransferResultContributors(CardTransferItem item, ResponseListener listener) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("sourceCardNumber", item.getSourceCardNumber());
        requestJson.addProperty("targetCardNumber", item.getTargetCardNumber());
        requestJson.addProperty("amount", item.getAmount());

        // willRemoveSource is added only when true, and then as the string "true" rather than a
        // JSON boolean; when false the key is absent from the body.
        if (item.isWillRemoveSource()) {
            requestJson.addProperty("willRemoveSource", "true");
        }
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards/transfer");
        header.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call;

        call = mAPIService1.getCardTransferResult(header, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CardTransferCallBack callBack = new CardTransferCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetCardTransferResultContributors", "https://api1.coffee-app.example/member/v1/api/cards/transfer", requestJson.toString());
    }

    /**
     * Reports a card as lost and names the card to transfer to; transferable is sent as a JSON
     * boolean. No log line is written for this request.
     */
    public void requestReportLossContributors(ReportLossItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("reported_card", item.getCardNumber());
        requestJson.addProperty("transferTo_card", item.getTargetCardNumber());
        requestJson.addProperty("transferable", item.isTransferable());
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/cards/reportloss");
        header.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call;

        call = mAPIService1.getCardReportLossResult(header, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        PayReportLossCallback callback = new PayReportLossCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);
    }

    /**
     * Removes a card from the account using the token style, with cardNumber in the body and in
     * the custom object.
     */
    public void requestRemoveCardContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardNumber", cardNumber);
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        Call<JsonElement> call = mAPIService1.getCardRemoveResult(APIUtil.getAuthAccessToken(), userAgent,
                JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CardRemoveCallBack callBack = new CardRemoveCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestRemoveCardContributors", "https://api1.coffee-app.example/member/v1/api/card/remove", requestJson.toString());
    }

    /**
     * Fetches the auto-reload binding state of one card using the token style.
     */
    public void requestCardIsAutoReloadContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("cardNumber", cardNumber);
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        Call<JsonElement> call = mAPIService1.getCardIsAutoReloadResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CardIsAutoReloadCallBack callBack = new CardIsAutoReloadCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestCardIsAutoReloadContributors", "https://api1.coffee-app.example/member/v1/api/card/binding/get", requestJson.toString());
    }

    /**
     * Fetches the address used to add a credit card, sending only the language in a token-style
     * body.
     */
    public void requestCreditCardUrlContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getCreditCardUrlResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CreditCardUrlCallBack callBack = new CreditCardUrlCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestCreditCardUrlContributors", "https://api1.coffee-app.example/member/v1/api/customer/binding/auth", requestJson.toString());
    }

    /**
     * Adds a credit card to the account from a session value and nickname, both sent as the item
     * returns them.
     */
    public void requestAddCreditCardToAccountContributors(CreditCardToAccount item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("session", item.getSession());
        requestJson.addProperty("nickname", item.getNickname());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getCreditCardToAccountResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CreditCardToAccountCallBack callBack = new CreditCardToAccountCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestAddCreditCardToAccountContributors", "https://api1.coffee-app.example/member/v1/api/customer/binding/add", requestJson.toString());
    }

    /**
     * Binds a saved credit card to a card with a trigger balance and a reload amount, all taken
     * unchanged from the item.
     */
    public void requestUpdateCreditCardToStarbucksCardContributors(BindingStarbucksCard item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("cardNumber", item.getCardNumber());
        requestJson.addProperty("bindingId", item.getBindingId());
        requestJson.addProperty("triggerBalance", item.getTriggerBalance());
        requestJson.addProperty("reloadAmount", item.getReloadAmount());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getCreditCardBindingStarbucksCardResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        CreditCardBindingStarbucksCardCallBack callBack = new CreditCardBindingStarbucksCardCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestUpdateCreditCardToStarbucksCardContributors", "https://api1.coffee-app.example/member/v1/api/card/binding/update", requestJson.toString());
    }

    /**
     * Turns off the credit card binding for one card, identified by cardNumber in the body and the
     * custom object.
     */
    public void requestTurnOffCreditCardBindingContributors(String cardNumber, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("cardNumber", cardNumber);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(cardNumber);

        Call<JsonElement> call = mAPIService1.getTurnOffStarbucksCardBindingResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        TurnOffStarbucksCardBindingCallBack callBack = new TurnOffStarbucksCardBindingCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestTurnOffCreditCardBindingContributors", "https://api1.coffee-app.example/member/v1/api/card/binding/remove", requestJson.toString());
    }

    /**
     * Removes every credit card binding of the account in one call; the body holds only the
     * language.
     */
    public void requestRemoveAllCreditCardContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getRemoveAllCreditCardResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        RemoveAllCreditCardCallBack callBack = new RemoveAllCreditCardCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestRemoveAllCreditCardContributors", "https://api1.coffee-app.example/member/v1/api/customer/binding/remove/all", requestJson.toString());
    }

    /**
     * Fetches the mobile-order introduction data with a language-only token-style body.
     */
    public void requestOrderIntroContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getOrderIntroResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderIntroCallBack callBack = new OrderIntroCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderIntroContributors", "https://api1.coffee-app.example/member/v1/api/mop/intro", requestJson.toString());
    }

    /**
     * Fetches the order-enabled stores using the token style with a language-only body.
     */
    public void requestOrderStoreResult(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getOrderStoreResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        OrderStoreCallBack callBack = new OrderStoreCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderStoreResult", "https://api1.coffee-app.example/member/v1/api/mop/stores", requestJson.toString());
    }

    /**
     * Fetches all stores through onRequest and the mop header map, unlike requestOrderStoreResult,
     * which uses the token style; both write the log tag requestOrderStoreResult.
     */
    public void requestStoreResult(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/mop/v1/api/mop/allStores");
        header.putAll(JsonHelper.getMopHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getStoreResult(header, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        StoreCallBack callBack = new StoreCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderStoreResult", "https://api1.coffee-app.example/mop/v1/api/mop/allStores", requestJson.toString());
    }

    /**
     * Fetches the order menu. branchCode is left out of the body when null or empty, while the raw
     * value, possibly null, is still stored in the custom object.
     */
    public void requestOrderMenuResult(String branchCode, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        if (!TextUtils.isEmpty(branchCode)) {

            requestJson.addProperty("branchCode", branchCode);
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(branchCode);

        Call<JsonElement> call = mAPIService1.getOrderMenuResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderMenuCallBack callBack = new OrderMenuCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderMenuResult", "https://api1.coffee-app.example/member/v1/api/mop/menu", requestJson.toString());
    }

    /**
     * Fetches menu groups, leaving branchCode out when it is null or empty, like the menu request.
     */
    public void requestOrderMenuCategoryResult(String branchCode, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        if (!TextUtils.isEmpty(branchCode)) {

            requestJson.addProperty("branchCode", branchCode);
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(branchCode);

        Call<JsonElement> call = mAPIService1.getOrderMenuCategoryResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderMenuCategoryCallBack callBack = new OrderMenuCategoryCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderMenuCategoryResult", "https://api1.coffee-app.example/member/v1/api/mop/menu/group", requestJson.toString());
    }

    /**
     * Fetches the drink list with a language-only token-style body.
     */
    public void requestGetDrinksResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getDrinksResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        DrinksCallBack callBack = new DrinksCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetDrinksResultContributors", "https://api1.coffee-app.example/member/v1/api/drinks", requestJson.toString());
    }

    /**
     * Fetches the drink categories with a language-only token-style body.
     */
    public void requestGetDrinksCategoryResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getDrinksCategoryResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        DrinksCategoryCallBack callBack = new DrinksCategoryCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetDrinksCategoryResultContributors", "https://api1.coffee-app.example/member/v1/api/drinks/group", requestJson.toString());
    }

    /**
     * Fetches the food list with a language-only token-style body.
     */
    public void requestGetFoodResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getFoodResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        FoodCallBack callBack = new FoodCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetFoodResultContributors", "https://api1.coffee-app.example/member/v1/api/food", requestJson.toString());
    }

    /**
     * Fetches the food categories with a language-only token-style body.
     */
    public void requestGetFoodCategoryResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getFoodCategoryResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        FoodCategoryCallBack callBack = new FoodCategoryCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetFoodCategoryResultContributors", "https://api1.coffee-app.example/member/v1/api/food/group", requestJson.toString());
    }

    /**
     * Fetches one drink's details. branchCode and temperature are optional and skipped when empty;
     * id is always sent.
     */
    public void requestOrderDrinkDetailResult(RequestOrderDrinkDetail item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        if (!TextUtils.isEmpty(item.getBranchCode())) {

            requestJson.addProperty("branchCode", item.getBranchCode());
        }
        if (!TextUtils.isEmpty(item.getTemperature())) {

            requestJson.addProperty("temperature", item.getTemperature());
        }

        requestJson.addProperty("id", item.getDrinkId());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderDrinkDetailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderDrinkDetailCallBack callBack = new OrderDrinkDetailCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderDrinkDetailResult", "https://api1.coffee-app.example/member/v1/api/mop/menu/detail/drink", requestJson.toString());
    }

    /**
     * Fetches one food item's details; branchCode is skipped when empty and id is always sent.
     */
    public void requestOrderFoodDetailResult(RequestOrderFoodDetail item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        if (!TextUtils.isEmpty(item.getBranchCode())) {

            requestJson.addProperty("branchCode", item.getBranchCode());
        }

        requestJson.addProperty("id", item.getFoodId());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderFoodDetailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderFoodDetailCallBack callBack = new OrderFoodDetailCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderFoodDetailResult", "https://api1.coffee-app.example/member/v1/api/mop/menu/detail/food/new", requestJson.toString());
    }

    /**
     * Checks the status of cart items. Each OrderItem becomes an object with type, id and
     * quantity, plus temperature when set, in list order; an empty list sends an empty items
     * array. getItemList must not return null, since size() is called on it directly.
     */
    public void requestOrderItemStatusResult(RequestOrderItemStatus item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        if (!TextUtils.isEmpty(item.getBranchCode())) {

            requestJson.addProperty("branchCode", item.getBranchCode());
        }

        JsonArray jsonArray = new JsonArray();
        ArrayList<OrderItem> cartList = item.getItemList();
        for (int i = 0; i < cartList.size(); i++) {

            JsonObject jsonObject = new JsonObject();
            if (!TextUtils.isEmpty(cartList.get(i).getTemperature())) {

                jsonObject.addProperty("temperature", cartList.get(i).getTemperature());
            }
            jsonObject.addProperty("type", cartList.get(i).getType());
            jsonObject.addProperty("id", cartList.get(i).getId());
            jsonObject.addProperty("quantity", cartList.get(i).getQuantity());

            jsonArray.add(jsonObject);
        }

        requestJson.add("items", jsonArray);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderItemStatusResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderMenuStatusCallBack callBack = new OrderMenuStatusCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderItemStatusResult", "https://api1.coffee-app.example/member/v1/api/mop/menu/status/new", requestJson.toString());
    }

    /**
     * Places the order: branch, card, ignoreWaitingTimeAlert taken from isOver25Mins, menu items
     * from OrderUtil and the reward list. Whether the call is actually enqueued depends on
     * isCallMopTimeDealy below.
     */
    public void requestOrderItemProcessResult(RequestOrderItemProcess item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();

        String branchCode = item.getBranchCode();
        ArrayList<OrderItem> itemList = item.getOrderItemList();
        boolean isOver25Mins = item.isOver25Mins();
        String cardNo = item.getCardNo();

        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("branchCode", branchCode);
        requestJson.addProperty("cardNo", cardNo);
        requestJson.addProperty("ignoreWaitingTimeAlert", isOver25Mins);
        requestJson.add("menuitemList", OrderUtil.getMenuItemJsonArray(itemList));

        // Each reward entry is wrapped in a JsonPrimitive in list order; getRewardList is called
        // on every pass, so it must not return null and should return the same list each time.
        JsonArray rewardList = new JsonArray();

        for(int i=0; i<item.getRewardList().size(); i++) {

            rewardList.add(new JsonPrimitive(item.getRewardList().get(i)));
        }

        requestJson.add("rewardList", rewardList);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderProcessResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderProcessCallBack callBack = new OrderProcessCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        // while locked, the call is skipped; the intro is reloaded and the lock is released after 10 seconds
        if (!isCallMopTimeDealy) {

            call.enqueue(callBack);
            // The lock is set right after enqueueing and a delayed task clears it after 10
            // seconds. A call made while it is set triggers the intro reload and posts its own
            // 10-second reset.
            isCallMopTimeDealy = true;
            StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCallMopTimeDealy = false;
                }
            }, 10*1000);
        }
        else {
            // With no stored MainActivity the intro reload is skipped, but the reset below is
            // still posted.
            if (mainActivity != null) {

                mainActivity.callIntroApi();
            }

            StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCallMopTimeDealy = false;
                }
            }, 10*1000);
        }

        // The log line is written in both branches, so it appears even when the lock stopped the
        // call from being enqueued.
        LogUtil.infoCallUrl("requestOrderItemProcessResult", "https://api1.coffee-app.example/member/v1/api/mop/payment/process", requestJson.toString());
    }

    /**
     * Fetches the rewards available for an order. It reuses RequestOrderItemProcess but sends only
     * language, the menu items from OrderUtil and branchCode; card, rewards and waiting-time flag
     * are ignored.
     */
    public void requestOrderRewardListResult(RequestOrderItemProcess item, ResponseListener listener) {

        ArrayList<OrderItem> itemList = item.getOrderItemList();

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.add("menuitemList", OrderUtil.getMenuItemJsonArray(itemList));
        requestJson.addProperty("branchCode", item.getBranchCode());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderRewardListResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderRewardCallback callBack = new OrderRewardCallback(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderRewardListResult", "https://api1.coffee-app.example/member/v1/api/mop/rewards", requestJson.toString());
    }

    /**
     * Calculates the order total for a branch, menu items and the chosen rewards; rewards are
     * wrapped in JsonPrimitive in list order, as in the order-process request.
     */
    public void requestOrderCalculateResult(RequestOrderCalculate item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("branchCode", item.getBranchCode());
        requestJson.add("menuitemList", OrderUtil.getMenuItemJsonArray(item.getMenuitemList()));

        JsonArray rewardList = new JsonArray();
        for(int i=0; i<item.getRewardList().size(); i++) {

            rewardList.add(new JsonPrimitive(item.getRewardList().get(i)));
        }

        requestJson.add("rewardList", rewardList);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderCalculateResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderCalculateCallback callBack = new OrderCalculateCallback(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderCalculateResult", "https://api1.coffee-app.example/member/v1/api/mop/payment/calculate", requestJson.toString());
    }

    /**
     * Fetches pickup times for a branch from counts of items, food, bottles and packages, sent
     * exactly as the item returns them.
     */
    public void requestOrderPickUpTimeResult(RequestOrderPickupTime item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("branchCode", item.getBranchCode());
        requestJson.addProperty("noOfItem", item.getNoOfItem());
        requestJson.addProperty("noOfFood", item.getNoOfFood());
        requestJson.addProperty("noOfBottle", item.getNoOfBottle());
        requestJson.addProperty("noOfPackage", item.getNoOfPackage());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderPickUpTimeResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        OrderPickUpTimeCallback callback = new OrderPickUpTimeCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestOrderPickUpTimeResult", "https://api1.coffee-app.example/member/v1/api/mop/pickup", requestJson.toString());
    }

    /**
     * Fetches a page of order history. noOfItems is always sent; startNo is left out when null or
     * empty.
     */
    public void requestOrderHistoryResult(RequestOrderHistoryItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("noOfItems", item.getNoOfItems());

        if (!TextUtils.isEmpty(item.getStartNo())) {

            requestJson.addProperty("startNo", item.getStartNo());
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getOrderHistoryResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        OrderHistoryCallBack callBack = new OrderHistoryCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderHistoryResult", "https://api1.coffee-app.example/member/v1/api/mop/order/history/new", requestJson.toString());
    }

    /**
     * Fetches the detail of one order by orderNo, which is also kept in the custom object.
     */
    public void requestOrderHistoryDetailResult(String orderNo, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("orderNo", orderNo);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(orderNo);

        Call<JsonElement> call = mAPIService1.getOrderHistoryDetailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        OrderHistoryDetailCallBack callBack = new OrderHistoryDetailCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestOrderHistoryDetailResult", "https://api1.coffee-app.example/member/v1/api/mop/order/history/detail/new", requestJson.toString());
    }

    /**
     * Sets the e-receipt preference. eReceipt is sent as a JSON boolean, and setObject boxes the
     * flag to a Boolean for the callback.
     */
    public void requestUpdatePrintReceiptResult(boolean isUpdate, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("eReceipt", isUpdate);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(isUpdate);

        Call<JsonElement> call = mAPIService1.getUpdateReceiptResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        UpdatePrintReceiptCallback callback = new UpdatePrintReceiptCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestUpdatePrintReceiptResult", "https://api1.coffee-app.example/member/v1/api/customer/update/ereceipt", requestJson.toString());
    }

    /**
     * Sends the given strings as the rewards array in list order with merged headers; an empty
     * list still sends a request with an empty array.
     */
    public void requestRewardReminderGotResult(ArrayList<String> list, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        JsonArray rewardArray = new JsonArray();

        for (int i = 0; i < list.size(); i++) {
            rewardArray.add(list.get(i));
        }

        requestJson.add("rewards", rewardArray);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(list);

        HashMap<String, String> header = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/rewards/reminder/got");
        header.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRewardReminderGotResult(header, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        RewardReminderGotCallback callback = new RewardReminderGotCallback(call, customObject);
        callback.setSaveJsonObject(requestJson);

        call.enqueue(callback);

        LogUtil.infoCallUrl("requestRewardReminderGotResult", "https://api1.coffee-app.example/member/v1/api/account/rewards/reminder/got", requestJson.toString());
    }

    /**
     * Fetches the e-gift card categories with a language-only token-style body.
     */
    public void requestGetGiftCardListResult(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getEgiftListResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        GiftCardListCallBack callBack = new GiftCardListCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetGiftCardListResult", "https://api1.coffee-app.example/member/v1/api/egift/category", requestJson.toString());
    }

    /**
     * Starts an e-gift payment. senderEmail, amount, currency and cardID are always sent; the
     * payment type decides paymentMethod and cardNo.
     */
    public void requestGetGiftPaymentInitResult(RequestGiftInit item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("senderEmail", item.getSenderEmail());

        // Both credit card types send the same method value with an empty cardNo; the third type
        // sends the item's card number. Any other type adds neither key.
        if (item.getPaymentType() == GlobalClass.PaymentType.CreditCard) {

            requestJson.addProperty("paymentMethod", "creditcard");
            requestJson.addProperty("cardNo", "");
        }
        else if (item.getPaymentType() == GlobalClass.PaymentType.OtherCreditCard) {

            requestJson.addProperty("paymentMethod", "creditcard");
            requestJson.addProperty("cardNo", "");
        }
        else if (item.getPaymentType() == GlobalClass.PaymentType.StarbucksCard) {

            requestJson.addProperty("cardNo", item.getCardNo());
            requestJson.addProperty("paymentMethod", "sbuxcard");
        }

        requestJson.addProperty("amount", item.getAmount());
        requestJson.addProperty("currency", item.getCurrency());
        requestJson.addProperty("cardID", item.getCardId());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getEgiftPaymentInitResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        GiftPaymentInitCallBack callBack = new GiftPaymentInitCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetGiftPaymentInitResult", "https://api1.coffee-app.example/member/v1/api/egift/payment/init", requestJson.toString());
    }

    /**
     * Confirms an e-gift with message, recipient, sender and card details.
     */
    public void requestGetGiftCardResult(RequestGiftPayment item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("message", item.getMessage());
        requestJson.addProperty("recipientName", item.getRecipientName());
        requestJson.addProperty("recipientEmail", item.getRecipientEmail());
        requestJson.addProperty("senderName", item.getSenderName());
        requestJson.addProperty("senderEmail", item.getSenderEmail());
        requestJson.addProperty("cardID", item.getCardId());

        // bindingId and cardNo are always present: an empty or null value from the item becomes
        // "".
        if (!TextUtils.isEmpty(item.getBindingId())) {

            requestJson.addProperty("bindingId", item.getBindingId());
        }
        else {

            requestJson.addProperty("bindingId", "");
        }

        requestJson.addProperty("transactionID", item.getTransactionID());
        requestJson.addProperty("catID", item.getCatId());

        if (!TextUtils.isEmpty(item.getCardNo())) {

            requestJson.addProperty("cardNo", item.getCardNo());
        }
        else {

            requestJson.addProperty("cardNo", "");
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getEgiftPaymentCardResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        GiftPaymentCardCallBack callBack = new GiftPaymentCardCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetGiftCardResult", "https://api1.coffee-app.example/member/v1/api/egift/confirm", requestJson.toString());
    }

    /**
     * Requests the e-gift payment page with the same recipient, sender and card fields as the
     * confirm request, but without bindingId and cardNo.
     */
    public void requestGetGiftPaymentUrlResult(RequestGiftPayment item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();

        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        requestJson.addProperty("message", item.getMessage());
        requestJson.addProperty("recipientName", item.getRecipientName());
        requestJson.addProperty("recipientEmail", item.getRecipientEmail());
        requestJson.addProperty("senderName", item.getSenderName());
        requestJson.addProperty("senderEmail", item.getSenderEmail());
        requestJson.addProperty("cardID", item.getCardId());
        requestJson.addProperty("transactionID", item.getTransactionID());
        requestJson.addProperty("catID", item.getCatId());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getEgiftPaymentUrlResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));
        GiftPaymentInitUrlBack callBack = new GiftPaymentInitUrlBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetGiftPaymentUrlResult", "https://api1.coffee-app.example/member/v1/api/egift/payment/process/post", requestJson.toString());
    }

    /**
     * Fetches the e-gifts the account has sent, with a language-only token-style body.
     */
    public void requestGetGiftHistoryResult(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getEgiftHistoryResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        GiftHistoryCallBack callBack = new GiftHistoryCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetGiftHistoryResult", "https://api1.coffee-app.example/member/v1/api/egift/sent", requestJson.toString());
    }

    /**
     * Updates the account profile. Unlike registration, phoneNumber is always sent, so an empty
     * phone goes out as "" and a null one as JSON null; gender, birth date parts and address
     * fields are sent only when non-empty.
     */
    public void requestAccountUpdateResult(RegisterCustomer item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("email", item.getEmail());
        requestJson.addProperty("firstName", item.getName());
        requestJson.addProperty("phoneNumber", item.getPhone());
        requestJson.addProperty("state", item.getState());
        requestJson.addProperty("receiveMessage", !item.isOptOut());

        if (!TextUtils.isEmpty(item.getGender())) {
            requestJson.addProperty("gender", item.getGender());
        }
        if (!TextUtils.isEmpty(item.getDobDay())) {
            requestJson.addProperty("dobDay", item.getDobDay());
        }
        if (!TextUtils.isEmpty(item.getDobMonth())) {
            requestJson.addProperty("dobMonth", item.getDobMonth());
        }
        if (!TextUtils.isEmpty(item.getDobYear())) {
            requestJson.addProperty("dobYear", item.getDobYear());
        }

        if (!TextUtils.isEmpty(item.getAddress())) {
            requestJson.addProperty("address", item.getAddress());
        }
        if (!TextUtils.isEmpty(item.getZipcode())) {
            requestJson.addProperty("zipCode", item.getZipcode());
        }
        if (!TextUtils.isEmpty(item.getCity())) {
            requestJson.addProperty("city", item.getCity());
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getAccountUpdateResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        AccountUpdateCallBack callBack = new AccountUpdateCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestAccountUpdateResult", "https://api1.coffee-app.example/member/v1/api/account", requestJson.toString());
    }

    /**
     * Updates a saved credit card by id. nickname, month and year are each left out of the body
     * when null or empty.
     */
    public void requestUpdateCreditCardInfoResult(RequestUpdateCreditCardInfo item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("id", item.getId());

        if (!TextUtils.isEmpty(item.getNickname())) {
            requestJson.addProperty("nickname", item.getNickname());
        }

        if (!TextUtils.isEmpty(item.getMonth())) {
            requestJson.addProperty("month", item.getMonth());
        }

        if (!TextUtils.isEmpty(item.getYear())) {
            requestJson.addProperty("year", item.getYear());
        }

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        Call<JsonElement> call = mAPIService1.getUpdateCreditCardInfoResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        UpdateCreditCardInfoCallBack callBack = new UpdateCreditCardInfoCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestUpdateCreditCardInfoResult", "https://api1.coffee-app.example/member/v1/api/customer/binding/update", requestJson.toString());
    }

    /**
     * Fetches one promotion's details by id, which also rides in the custom object.
     */
    public void requestGetPromotionDetailResultContributors(String promotionId, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("promotionID", promotionId);

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(promotionId);

        Call<JsonElement> call = mAPIService1.getPromotionDetailResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        PromotionDetailCallBack callBack = new PromotionDetailCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestGetPromotionDetailResultContributors", "https://api1.coffee-app.example/member/v1/api/mypromotion/details", requestJson.toString());
    }

    /**
     * Fetches reward reminders with merged headers and the getBodyMap query map; no log line is
     * written for this request.
     */
    public void requestGetRewardReminderResultContributors(ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/reminder/got");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRewardReminderResult(headerMap, JsonHelper.getBodyMap(mContext));

        RewardReminderCallBack callBack = new RewardReminderCallBack(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);
    }

    /**
     * Asks the directions service on the second proxy for a route. Each coordinate pair is joined
     * with a comma using Java's double-to-string, e.g. 22.3 and 114.17 give "22.3,114.17".
     */
    public void requestGetDirectionResult(double origLat, double origLng, double destLat, double destLng, String mode, ResponseListener listener) {

        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("origin", origLat+","+origLng);
        headerMap.put("destination", destLat+","+destLng);
        // Region is fixed to "hk" whatever the coordinates are.
        headerMap.put("region", "hk");
        headerMap.put("mode", mode);
        headerMap.put("language", LocaleManager.getCurrentLanguageForApi(mContext));
        // The key is read from the direction_key string resource through the application instance
        // rather than mContext.
        headerMap.put("key", StarbucksApplication.getInstance().getString(R.string.direction_key));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService2.getGoogelDirectionResult(headerMap);

        call.enqueue(new GoogleDirectionCallBack(call, customObject));

        // The logged URL is assembled separately from headerMap, so changing a parameter means
        // updating both places.
        String url = "https://maps.googleapis.com/maps/api/directions/json?origin=" + origLat + "," + origLng
                + "&destination=" + destLat + "," + destLng + "&region=hk"
                + "&mode=" + mode + "&language=" + LocaleManager.getCurrentLanguageForApi(mContext)
                + "&key=YOUR_GOOGLE_API_KEY";

        LogUtil.info("requestGetDirectionResult", "API Call URL  " + url);
    }

    /**
     * Changes the password given the current one. Both passwords are sent and saved on the
     * callback as given; only the log line masks them through maskedForLog.
     */
    public void requestResetPwdResult(ResetPWItem item, ResponseListener listener) {

        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));
        requestJson.addProperty("email", item.getEmail());
        requestJson.addProperty("currentPassword", item.getOldPwd());
        requestJson.addProperty("newPassword", item.getNewPwd());

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);
        customObject.setObject(item);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/changePwd");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getResetPwdResult(headerMap, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        ResetPwdCallback callBack = new ResetPwdCallback(call, customObject);
        callBack.setSaveJsonObject(requestJson);

        call.enqueue(callBack);

        LogUtil.infoCallUrl("requestResetPwdResult", "https://api1.coffee-app.example/member/v1/api/account/changePwd", maskedForLog(requestJson, "currentPassword", "newPassword"));
    }

    /**
     * Returns a JSON string of json with each listed top-level key set to "***". The entries are
     * first copied into a new object, so json itself is not changed; nested objects are not
     * searched. Example: email "a" and password "p" masked on password give
     * {"email":"a","password":"***"}.
     */
    private static String maskedForLog(JsonObject json, String... keys) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        for (String key : keys) {
            // The has check stops absent keys from being added, so masking cardPin on a body
            // without one adds nothing.
            if (copy.has(key)) {
                copy.addProperty(key, "***");
            }
        }
        return copy.toString();
    }

    /**
     * Fetches reward history with merged headers and the getBodyMap query map; requestJson is used
     * only for logging.
     */
    public void requestRewardHistoryContributor(ResponseListener listener) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        HashMap<String, String> headerMap = ShapeSecurity.onRequest("https://api1.coffee-app.example/member/v1/api/account/rewards/history");
        headerMap.putAll(JsonHelper.getMemberHeaderMap(mContext));

        Call<JsonElement> call = mAPIService1.getRewardHistoryResult(headerMap, JsonHelper.getBodyMap(mContext));
        call.enqueue(new HistoryRewardCallback(call, customObject));

        LogUtil.infoCallUrl("requestRewardHistoryContributor", "https://api1.coffee-app.example/member/v1/api/account/rewards/history", requestJson.toString());
    }

    /**
     * Fetches reward campaigns with a language-only token-style body.
     */
    public void requestRewardCampaignContributor(ResponseListener listener) {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("language", LocaleManager.getCurrentLanguageForApi(mContext));

        APICustomObject customObject = new APICustomObject();
        customObject.setResponseListener(listener);

        Call<JsonElement> call = mAPIService1.getRewardCampaignResult(APIUtil.getAuthAccessToken(), userAgent, JsonHelper.requestJSONConvertRequestBody(requestJson, true));

        call.enqueue(new RewardCampaignCallback(call, customObject));

        LogUtil.infoCallUrl("requestRewardCampaignContributor", "https://api1.coffee-app.example/member/v1/api/customer/campaigns", requestJson.toString());
    }
}

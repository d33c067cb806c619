/*
 * Declares the app's HTTP endpoints as a Retrofit interface: account and login, ordering and
 * checkout, menus, stores, rewards, e-gifts, stored cards, bound credit cards, e-receipts, inbox,
 * registration, plus one directions lookup. Every method returns an unsent Call<JsonElement>, so a
 * caller runs it with execute or enqueue and reads the reply as a raw Gson tree rather than a
 * typed model. GET methods pass parameters through a @QueryMap, POST and PUT methods send a
 * prepared RequestBody, and the token and revocation methods send form fields. Callers pass
 * credentials either as explicit Authorization and User-Agent strings or as a whole header map.
 */
package com.jaldara.revamp.net.api;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

public interface APIService {
    String Header = "Content-Type: application/json";

    /**
     * 获取母港示信息---登录需要
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account")
    Call<JsonElement> getCustomerInfoResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * 修改个人信息---登录需要
     */
    @Headers(Header)
    @PUT("https://api.member-shop.example/member/v1/api/account")
    Call<JsonElement> getAccountUpdateResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * checkout--第一步
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/menu/status/new")
    Call<JsonElement> getOrderItemStatusResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * checkout--第二步
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/intro")
    Call<JsonElement> getOrderIntroResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * checkout--第三步
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/pickup")
    Call<JsonElement> getOrderPickUpTimeResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * checkout--第四步----calculate
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/payment/calculate")
    Call<JsonElement> getOrderCalculateResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * checkout--第四步----process
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/payment/process")
    Call<JsonElement> getOrderProcessResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * checkout--Reward List
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/rewards")
    Call<JsonElement> getOrderRewardListResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * History----getList
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/order/history/new")
    Call<JsonElement> getOrderHistoryResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * History----getdetail
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/order/history/detail/new")
    Call<JsonElement> getOrderHistoryDetailResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取整个Store列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/stores")
    Call<JsonElement> getOrderStoreResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取整个Menu分类列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/menu/group")
    Call<JsonElement> getOrderMenuCategoryResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取整个Menu列表--检验白名单
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/menu")
    Call<JsonElement> getOrderMenuResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取food整个Menu列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/food/group")
    Call<JsonElement> getFoodCategoryResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取food列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/food")
    Call<JsonElement> getFoodResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取drinks整个Menu列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/drinks/group")
    Call<JsonElement> getDrinksCategoryResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取drinks列表
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/drinks")
    Call<JsonElement> getDrinksResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取drink详情
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/menu/detail/drink")
    Call<JsonElement> getOrderDrinkDetailResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取food详情
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mop/menu/detail/food/new")
    Call<JsonElement> getOrderFoodDetailResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * e-Gift
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/egift/category")
    Call<JsonElement> getEgiftListResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * e-Gift--history
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/egift/sent")
    Call<JsonElement> getEgiftHistoryResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * e-Gift--payment
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/egift/payment/init")
    Call<JsonElement> getEgiftPaymentInitResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * e-Gift--payment_url
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/egift/payment/process/post")
    Call<JsonElement> getEgiftPaymentUrlResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * e-Gift--payment回调刷新后台数据
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/egift/confirm")
    Call<JsonElement> getEgiftPaymentCardResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * 获取Stored Card
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/mop/v1/api/mop/cards/payment/init")
    Call<JsonElement> getCardPaymentInitResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * 支付Stored Card
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/mop/v1/api/mop/cards/payment/process")
    Call<JsonElement> getCardPaymentProcessResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * 喷色白名单检查
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/mop/v1/api/mop/allStores")
    Call<JsonElement> getStoreResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * MOP--My Rewards--Get All
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account/rewards")
    Call<JsonElement> getMyRewardsResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * MOP--My Rewards--Get History
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account/rewards/history")
    Call<JsonElement> getRewardHistoryResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * MOP--My Rewards--TurnOn Reminder
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/rewards/reminder/got")
    Call<JsonElement> getRewardReminderGotResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * MOP--My Rewards--Turn On  Condition
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account/reminder/got")
    Call<JsonElement> getRewardReminderResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * MOP--My Rewards--Tooltip
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/rewards/status")
    Call<JsonElement> getRewardStatusResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * MOP--My Rewards--Reward Campaign[action]
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/campaigns")
    Call<JsonElement> getRewardCampaignResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * MOP--My Rewards---Reward 转增[Card]
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/myrewards/transfer/confirm")
    Call<JsonElement> getTransferRewardResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * MOP--My Rewards--All Promotion[Details]
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/mypromotion/details")
    Call<JsonElement> getPromotionDetailResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * Card---Current Balance
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card")
    Call<JsonElement> getCardCurrentBalanceResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * Card--Add--Get 三方支付---URL
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/payment/process/3party")
    Call<JsonElement> getCardPaymentURLResult(@Header("Authorization") String authorization, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * Card--Add--Commit/ReCommit Card
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/cards")
    Call<JsonElement> getCardAddResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--Edit NickName
     */
    @Headers(Header)
    @PUT("https://api.member-shop.example/member/v1/api/cards")
    Call<JsonElement> getEditCardNickNameResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--List
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/cards")
    Call<JsonElement> getMemberCardListResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * Card--Default
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/cards/setdefault")
    Call<JsonElement> getDefaultCardResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--Remove
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/remove")
    Call<JsonElement> getCardRemoveResult(@Header("Authorization") String authorization, @Header("User-Agent") String user_agent, @Body RequestBody body);

    /**
     * Card--Report Loss
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/cards/reportloss")
    Call<JsonElement> getCardReportLossResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--Transfer
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/cards/transfer")
    Call<JsonElement> getCardTransferResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--Transaction
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/cards/transactions")
    Call<JsonElement> getCardTransactionResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Card--Binding
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/binding/get")
    Call<JsonElement> getCardIsAutoReloadResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * Card---GetDefaultList---Default CreditCard Binding
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/binding/update")
    Call<JsonElement> getCreditCardBindingStarbucksCardResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * Card---GetDefaultList---Turn Off Certain CreditCard
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/binding/remove")
    Call<JsonElement> getTurnOffStarbucksCardBindingResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard 加值---取得三方URL
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/card/payment/confirm")
    Call<JsonElement> getCreditCardReloadResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard 获取Auth皮护照资讯
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/binding/auth")
    Call<JsonElement> getCreditCardUrlResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard 绑定至ACCOUNT---确认付款
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/binding/add")
    Call<JsonElement> getCreditCardToAccountResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard 获取List
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/bindings")
    Call<JsonElement> getCreditCardListResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard 删除ALL CreditCard
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/binding/remove/all")
    Call<JsonElement> getRemoveAllCreditCardResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * CreditCard Binding--->Update
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/binding/update")
    Call<JsonElement> getUpdateCreditCardInfoResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * ereceipt--检验电子信箱
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/validate")
    Call<JsonElement> getValidateEmailResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * e-Receipt--更新
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/update/ereceipt")
    Call<JsonElement> getUpdateReceiptResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * e-Receipt--获取清单
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account/ereceipt")
    Call<JsonElement> getERceiptListResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * e-Receipt--获取详情
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/customer/ereceipt/detail")
    Call<JsonElement> getERceiptDetailResult(@Header("Authorization") String API_KEY, @Header("User-Agent") String ANDROID, @Body RequestBody body);

    /**
     * Platform Update Data
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/option/data/updates")
    Call<JsonElement> getUpdateData(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * Home Feed Cards
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/feedcards")
    Call<JsonElement> getHomeFeedCardResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * Inbox Get Detail
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/inbox/personal/markRead")
    Call<JsonElement> getInboxGetResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Inbox Delete
     */
    @HTTP(method = "DELETE",path = "https://api.member-shop.example/member/v1/api/inbox/personal/delete", hasBody = true)
    @Headers(Header)
    Call<JsonElement> getInboxDeleteResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Inbox TurnOff Notification
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/notification")
    Call<JsonElement> getUpdateCustomerNotificationResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Inbox Get List
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/inbox/personal")
    Call<JsonElement> getInboxListResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * 最新进行数据校验--rewards[前进API]
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/account/benefit")
    Call<JsonElement> getRewardAllResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * ForgetPassword push 邮件
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/forgotPwd")
    Call<JsonElement> getForgetPasswordResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Forget Password push更新
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/forgotPwd/update")
    Call<JsonElement> getForgetPasswordUpdateResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Forget Password push检验
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/forgotPwd/validate")
    Call<JsonElement> getForgetPasswordValidateResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * change password---信维新院l
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/account/changePwd")
    Call<JsonElement> getResetPwdResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Register For Email
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/register/email")
    Call<JsonElement> getRegisterEmailValidateResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * Register For Email
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/register/email")
    Call<JsonElement> getRegisterEmailSendResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * Register For Account
     */
    @Headers(Header)
    @POST("https://api.member-shop.example/member/v1/api/register")
    Call<JsonElement> getRegisterAccountResult(@HeaderMap HashMap<String, String> headers, @Body RequestBody body);

    /**
     * 获取Register选项
     */
    @Headers(Header)
    @GET("https://api.member-shop.example/member/v1/api/register/option")
    Call<JsonElement> getRegisterOptionResult(@HeaderMap HashMap<String, String> headers, @QueryMap HashMap<String, String> body);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("https://api.member-shop.example/auth/v1/connect/token")
    Call<JsonElement> getTokenResult(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> body);

    /**
     * 删除账号
     */
    @Headers(Header)
    @DELETE("https://api.member-shop.example/member/v1/api/account/delete")
    Call<JsonElement> getCustomerDeleteResult(@HeaderMap HashMap<String, String> headers);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("https://api.member-shop.example/auth/v1/connect/revocation")
    Call<JsonElement> getLogoutResult(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> body);

    /**
     * google directions
     */
    @GET("api/directions/json")
    Call<JsonElement> getGoogelDirectionResult(@QueryMap Map<String, String> body);
}

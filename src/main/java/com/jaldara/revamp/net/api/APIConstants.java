/*
 * Holds the endpoint addresses the app calls as string constants. Most are built by appending a
 * path to one of two base URLs, MEMBER_URL and MOP_URL, while the token, rewards, authorization
 * and logout URLs and the relative GOOGLE_URL are full literals. Each is a compile-time constant,
 * so Java inlines it into every class that reads it, and those classes must be recompiled after a
 * change.
 */
package com.jaldara.revamp.net.api;

public class APIConstants {

    /**
     * A relative path with no scheme or host, unlike every other constant here.
     */
    public static final String GOOGLE_URL = "api/directions/json";

    public static final String MEMBER_URL = "https://api1.backend.example/member/v1/api/";
    public static final String MOP_URL = "https://api1.backend.example/mop/v1/api/";
    /**
     * These literals repeat the host instead of deriving from the bases, so a host change must
     * edit each one; MYREWARDS_URL equals MEMBER_URL + "account/rewards" written out.
     */
    public static final String TOKEN_URL = "https://api1.backend.example/auth/v1/connect/token";
    public static final String MYREWARDS_URL = "https://api1.backend.example/member/v1/api/account/rewards";


    /**
     * MOP_URL already ends in "mop/v1/api/", so this resolves to ".../mop/v1/api/mop/menu", with
     * "mop" twice.
     */
    public static final String MOP_MENU_URL = MOP_URL + "mop/menu";

    /**
     * Despite the MOP_ prefix these paths are rooted at MEMBER_URL; in the whole class only
     * MOP_MENU_URL, STORE_URL, CARD_PAYMENT_PROCESS_URL and CARD_PAYMENT_INIT_URL use MOP_URL.
     */
    public static final String MOP_PROCESS_URL = MEMBER_URL + "mop/payment/process";
    public static final String CARD_PROCESS_PAYMENT_CREDIT_CARD = MEMBER_URL + "card/payment/process/3party";
    public static final String MOP_CALCULATE_URL = MEMBER_URL + "mop/payment/calculate";
    public static final String MOP_HISTORY_URL = MEMBER_URL + "mop/order/history/new";
    public static final String MOP_HISTORY_DETAIL_URL = MEMBER_URL + "mop/order/history/detail/new";
    public static final String MOP_STORE_URL = MEMBER_URL + "mop/stores";
    public static final String MOP_REWARD_URL = MEMBER_URL + "mop/rewards";
    /**
     * Differs from REWARDS_REMINDER_GOT_URL below, which adds a "rewards/" segment; the two are
     * separate paths.
     */
    public static final String REWARD_REMINDER_URL = MEMBER_URL + "account/reminder/got";
    public static final String MOP_INTRO_URL = MEMBER_URL + "mop/intro";
    public static final String MOP_PICKUP_URL = MEMBER_URL + "mop/pickup";
    public static final String FOOD_CATEGORY_URL = MEMBER_URL + "food/group";
    public static final String FOOD_URL = MEMBER_URL + "food";
    public static final String DRINKS_CATEGORY_URL = MEMBER_URL + "drinks/group";
    public static final String DRINKS_URL = MEMBER_URL + "drinks";
    public static final String REWARD_HISTORY_URL = MEMBER_URL + "account/rewards/history";
    public static final String MOP_FEATURE_URL = MEMBER_URL + "mop/featured";
    public static final String MOP_ITEM_STATUS_URL = MEMBER_URL + "mop/menu/status/new";

    public static final String MOP_DRINK_DETAIL_URL = MEMBER_URL + "mop/menu/detail/drink";
    public static final String MOP_FOOD_DETAIL_URL = MEMBER_URL + "mop/menu/detail/food/new";
    public static final String MOP_MENU_CATEGORY_URL = MEMBER_URL + "mop/menu/group";


    /**
     * Paths mix plural "cards" and singular "card": CARDS_URL ends in "cards" but
     * CARD_CURRENT_BALANCE in "card". They are distinct strings, and neither form can stand in for
     * the other.
     */
    public static final String CARD_TRANSACTION_URL = MEMBER_URL + "cards/transactions";
    public static final String CARD_TRANSFER_URL = MEMBER_URL + "cards/transfer";
    public static final String CARDS_URL = MEMBER_URL + "cards";
    public static final String ERECEIPT_LIST_URL = MEMBER_URL + "account/ereceipt";
    public static final String ERECEIPT_DETAILS_URL = MEMBER_URL + "customer/ereceipt/detail";
    /**
     * Built on MOP_URL, so it lies under the mop service path even though it sits among member
     * card constants.
     */
    public static final String STORE_URL = MOP_URL + "mop/allStores";

    /**
     * TOKEN_URL and CUSTOMER_LOGOUT_URL both start with this prefix but are written out in full
     * rather than built from it.
     */
    public static final String AUTHORIZATION_URL = "https://api1.backend.example/auth/v1/";
    public static final String CUSTOMER_LOGOUT_URL = "https://api1.backend.example/auth/v1/connect/revocation";

    public static final String GET_CREDIT_CARD = MEMBER_URL + "customer/bindings";
    public static final String CUSTOMER_INFO_URL = MEMBER_URL + "account";
    public static final String CONNECT_CREDIT_CARD_URL = MEMBER_URL + "customer/binding/auth";
    public static final String REGISTER_ACCOUNT_URL = MEMBER_URL + "register";
    public static final String REGISTER_EMAIL_SEND_URL = MEMBER_URL + "register/email";
    public static final String UPDATE_CUSTOMER_NOTIFICATION = MEMBER_URL + "account/notification";
    /**
     * These two use MOP_URL, giving ".../mop/v1/api/mop/cards/payment/...", while the card process
     * and reload constants elsewhere use MEMBER_URL.
     */
    public static final String CARD_PAYMENT_PROCESS_URL = MOP_URL + "mop/cards/payment/process";
    public static final String CARD_PAYMENT_INIT_URL = MOP_URL + "mop/cards/payment/init";



    public static final String CARD_ADD_URL = MEMBER_URL + "card/add";
    public static final String CARD_SET_DEFAULT_URL = MEMBER_URL + "cards/setdefault";
    public static final String CARD_REPORT_LOSS_URL = MEMBER_URL + "cards/reportloss";
    public static final String CARD_REMOVE_URL = MEMBER_URL + "card/remove";


    public static final String RESET_PWD_URL = MEMBER_URL + "account/changePwd";
    public static final String CUSTOMER_DELETE_URL = MEMBER_URL + "account/delete";
    public static final String UPDATE_RECEIPT_URL = MEMBER_URL + "customer/update/ereceipt";
    public static final String PROMOTIONS_DETAIL_URL = MEMBER_URL + "mypromotion/details";

    public static final String EGIFT_LIST_URL = MEMBER_URL + "egift/category";
    public static final String EGIFT_PAYMENT_URL = MEMBER_URL + "egift/payment/process/post";
    public static final String EGIFT_HISTORY_URL = MEMBER_URL + "egift/sent";
    public static final String EGIFT_PAYMENT_CARD_URL = MEMBER_URL + "egift/confirm";
    public static final String EGIFT_INIT_URL = MEMBER_URL + "egift/payment/init";

    public static final String REWARDS_TRANSFER_VALIDATE_URL = MEMBER_URL + "customer/validate";
    public static final String REWARDS_TRANSFER_CONFIRM_URL = MEMBER_URL + "myrewards/transfer/confirm";
    /**
     * Inbox List
     */
    public static final String INBOX_LIST_URL = MEMBER_URL + "inbox/personal";
    public static final String INBOX_DELETE_URL = MEMBER_URL + "inbox/personal/delete";
    public static final String FORGOT_PW_SEND_URL = MEMBER_URL + "account/forgotPwd";
    public static final String FORGOT_PW_VALIDATE_URL = MEMBER_URL + "account/forgotPwd/validate";
    public static final String FORGOT_PW_UPDATE_URL = MEMBER_URL + "account/forgotPwd/update";
    public static final String REGISTER_OPTION_URL = MEMBER_URL + "register/option";
    public static final String INBOX_GET_URL = MEMBER_URL + "inbox/personal/markRead";
    public static final String UPDATE_URL = MEMBER_URL + "option/data/updates";
    public static final String HOME_FEED_CARD_URL = MEMBER_URL + "feedcards";
    public static final String REWARDS_STATUS_URL = MEMBER_URL + "rewards/status";
    public static final String REWARDS_REMINDER_GOT_URL = MEMBER_URL + "account/rewards/reminder/got";
    public static final String REWARD_ALL_URL = MEMBER_URL + "account/benefit";
    public static final String REWARD_CAMPAIGN_URL = MEMBER_URL + "customer/campaigns";

    /**
     * The card/binding paths and the customer/binding paths are different segments:
     * CREDIT_CARD_BINDING_STARBUCKS_CARD_URL is "card/binding/update", while
     * CREDIT_CARD_UPDATE_URL is "customer/binding/update".
     */
    public static final String CARD_AUTO_RELOAD_URL = MEMBER_URL + "card/binding/get";
    public static final String CREDIT_CARD_UPDATE_URL = MEMBER_URL + "customer/binding/update";
    public static final String CREDIT_CARD_BINDING_STARBUCKS_CARD_URL = MEMBER_URL + "card/binding/update";
    public static final String CREDIT_CARD_RELOAD = MEMBER_URL + "card/payment/confirm";
    public static final String TURN_OFF_STARBUCKS_CARD_URL = MEMBER_URL + "card/binding/remove";
    public static final String ADD_CREDIT_CARD_TO_ACCOUNT_URL = MEMBER_URL + "customer/binding/add";
    public static final String REMOVE_ALL_CREDIT_CARD_URL = MEMBER_URL + "customer/binding/remove/all";
    /**
     * Resolves to the bare ".../member/v1/api/card", a prefix of CARD_ADD_URL and CARD_REMOVE_URL.
     */
    public static final String CARD_CURRENT_BALANCE = MEMBER_URL + "card";

}

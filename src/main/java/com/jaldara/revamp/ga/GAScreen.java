/*
 * Holds screen-name string constants grouped by app area: sign in, account creation, profile,
 * settings, pay, order, store, rewards, inbox and gift, plus one popup pattern. Each value is
 * built as Area_Screen, with more underscore-separated segments for a sub-screen or a state such
 * as Authenticated. Spaces, case and punctuation inside a segment are part of the value exactly as
 * written. Every member is a public static final String, so the compiler inlines the values into
 * the classes that use them, and those classes must be recompiled after a value changes.
 * OTHER_POP_UP_SCREEN holds a %s placeholder, so String.format(OTHER_POP_UP_SCREEN, "Update")
 * gives "Popup_Update".
 */
package com.jaldara.revamp.ga;

public class GAScreen {


    /** Splash Screen**/
    public static final String SPLASH_SCREEN = "Splash Screen";

    /** Sign In Screen**/
    public static final String SIGNIN_HOME = "SignIn_Home";
    /**
     * Shares the SignIn_Forgot Password prefix with the next constant, which adds a _Confirmation
     * segment to it.
     */
    public static final String SIGNIN_FORGOT_PASSWORD = "SignIn_Forgot Password";
    public static final String SIGNIN_FORGOT_PASSWORD_CONFIRMATION = "SignIn_Forgot Password_Confirmation";
    /**
     * The sign-in area spells its prefix SignIn with no space, unlike the "Sign in" in
     * GIFT_SIGN_IN_POPUP, so a match by prefix must use each spelling as written.
     */
    public static final String SIGNIN_ERROR_POPUP = "SignIn_Error Popup";

    /** Account Creation Screen**/
    public static final String ACCOUNT_CREATION_HOME = "Account Creation_Home";
    /**
     * The word popup is lower case here but Popup in SIGNIN_ERROR_POPUP; these are plain strings,
     * so any case-sensitive comparison must copy the exact casing.
     */
    public static final String ACCOUNT_CREATION_FAILED_POPUP = "Account Creation_Failed popup";

    /** Profile Screen **/
    public static final String PROFILE_HOME = "Profile_Home";
    public static final String PROFILE_PERSONAL = "Profile_Personal";
    public static final String PROFILE_PAYMENT_METHOD = "Profile_Payment Method";
    /**
     * Nests three levels (Profile, Payment Method, Edit Credit Card), so the sub-screen keeps its
     * parent's full name as a prefix, as the card nickname popup below also does.
     */
    public static final String PROFILE_PAYMENT_METHOD_EDIT_CREDIT_CARD = "Profile_Payment Method_Edit Credit Card";
    public static final String PROFILE_PAYMENT_METHOD_CARD_NICKNAME_POPUP = "Profile_Payment Method_Card Nickname popup";
    /**
     * An empty-state variant of the profile area, named as its own screen rather than as a suffix
     * on Profile_Home.
     */
    public static final String PROFILE_NO_TRANSACTION = "Profile_No Transaction";
    /**
     * Payment Gateway also appears under Pay and Gift, and only the area prefix keeps the three
     * values distinct.
     */
    public static final String PROFILE_PAYMENT_GATEWAY = "Profile_Payment Gateway";

    /** Settings Screen**/
    public static final String SETTINGS_HOME_UNAUTHENTICATED = "Settings_Home_Unauthenticated";
    /**
     * Differs from the unauthenticated value above only in its last segment, the same pattern used
     * by the Pay, Order, Rewards and Gift home screens.
     */
    public static final String SETTINGS_HOME_AUTHENTICATED = "Settings_Home_Authenticated";
    public static final String SETTINGS_FEEDBACK_BOTTOM_SHEET = "Settings_Feedback Bottom Sheet";
    public static final String SETTINGS_TELL_A_FRIEND_BOTTOM_SHEET = "Settings_Tell A Friend Bottom Sheet";
    public static final String SETTINGS_TERMS_OF_USE = "Settings_Terms of Use";
    public static final String SETTINGS_PRIVACY_POLICY = "Settings_Privacy Policy";
    public static final String SETTINGS_CARD_FAQ = "Settings_Card FAQ";

    /** Pay Screen**/
    public static final String PAY_HOME_AUTHENTICATED = "Pay_Home_Authenticated";
    public static final String PAY_HOME_UNAUTHENTICATED = "Pay_Home_Unauthenticated";
    public static final String PAY_RELOAD_BOTTOM_SHEET = "Pay_Reload Bottom Sheet";
    public static final String PAY_ADD_NEW_CARD = "Pay_Add New Card";
    public static final String PAY_BARCODE = "Pay_Barcode";
    public static final String PAY_AUTO_RELOAD_SUMMARY = "Pay_Auto Reload Summary";
    /**
     * The parenthesised suffix, (Turn On) here and (Edit) below, is part of the value and is the
     * only thing that separates the two bottom-sheet names.
     */
    public static final String PAY_AUTO_RELOAD_BOTTOM_SHEET_TURN_ON = "Pay_Auto Reload Bottom Sheet (Turn On)";
    public static final String PAY_AUTO_RELOAD_BOTTOM_SHEET_EDIT = "Pay_Auto Reload Bottom Sheet (Edit)";
    public static final String PAY_AUTO_RELOAD_DISABLE_POPUP = "Pay_Auto Reload Disable popup";
    public static final String PAY_MANAGE_CARD = "Pay_Manage Card";
    public static final String PAY_CARD_NICKNAME = "Pay_Card Nickname";
    public static final String PAY_DEFAULT_CARD_BOTTOM_SHEET = "Pay_Default Card Bottom Sheet";
    public static final String PAY_REMOVE_CARD_BOTTOM_SHEET = "Pay_Remove Card Bottom Sheet";
    /**
     * Remove Card has three separate names under Pay: the bottom sheet above, this confirmation
     * popup, and the transfer-fund sheet below.
     */
    public static final String PAY_REMOVE_CARD_CONFIRMATION_POPUP = "Pay_Remove Card Confirmation Popup";
    public static final String PAY_REMOVE_CARD_TRANSFER_FUND_BOTTOM_SHEET = "Pay_Remove Card Transfer Fund Bottom Sheet";
    public static final String PAY_ONLINE_RELOAD_SUMMARY = "Pay_Online Reload Summary";
    public static final String PAY_TRANSFER_BALANCE_BOTTOM_SHEET = "Pay_Transfer Balance Bottom Sheet";
    public static final String PAY_REPORT_LOST_BOTTOM_SHEET = "Pay_Report Lost Bottom Sheet";
    public static final String PAY_ACCOUNT_TRANSACTION_HISTORY = "Pay_Account Transaction History";
    public static final String PAY_TRANSACTION_DETAIL_PAGE = "Pay_Transaction Detail Page";
    public static final String PAY_PAYMENT_GATEWAY = "Pay_Payment Gateway";

    /** Order Screen**/
    public static final String ORDER_HOME_UNAUTHENTICATED = "Order_Home_Unauthenticated";
    public static final String ORDER_HOME_AUTHENTICATED = "Order_Home_Authenticated";
    public static final String ORDER_PREVIOUS = "Order_Previous";
    /**
     * ORDER_PREVIOUS has no authentication segment, and this variant adds _Unauthenticated, so the
     * two values differ by that one segment.
     */
    public static final String ORDER_PREVIOUS_UNAUTHENTICATED = "Order_Previous_Unauthenticated";
    public static final String ORDER_REGION_SELECTION_BOTTOM_SHEET = "Order_Region Selection Bottom Sheet";
    public static final String ORDER_SELECT_STORE_BOTTOM_SHEET = "Order_Select Store Bottom Sheet";
    public static final String ORDER_SELECT_STORE_MAP_VIEW = "Order_Select Store Map View";
    public static final String ORDER_STORE_CONFIRMATION_POPUP = "Order_Store Confirmation Popup";
    public static final String ORDER_SEARCH = "Order_Search";
    public static final String ORDER_SEARCH_RESULT = "Order_Search Result";
    /**
     * Menu is its own segment here, giving Order_Menu_Category and Order_Menu_SubCategory, while
     * ORDER_MENU further down is just Order_Menu with no sub-level.
     */
    public static final String ORDER_MENU_CATEGORY = "Order_Menu_Category";
    public static final String ORDER_FEATURED = "Order_Featured";
    public static final String ORDER_MENU_SUBCATEGORY = "Order_Menu_SubCategory";
    public static final String ORDER_DETAIL = "Order_Detail";
    public static final String ORDER_CUSTOMIZATION_OPTIONS = "Order_Customization Options";
    /**
     * Distinct from ORDER_ADD_INS below, because the word Options is part of this value; the
     * hyphen in Add-ins is kept in both.
     */
    public static final String ORDER_ADD_INS_OPTIONS = "Order_Add-ins Options";
    public static final String ORDER_REVIEW = "Order_Review";
    public static final String ORDER_REVIEW_PAYMENT_BOTTOM_SHEET = "Order_Review_Payment Bottom Sheet";
    public static final String ORDER_OVERTIME_POPUP = "Order_Overtime popup";
    public static final String ORDER_CONFIRM_ORDER = "Order_Confirm Order";
    /**
     * The ampersand is a literal character in the value, as it is in the Rewards & Benefits names.
     */
    public static final String ORDER_RELOAD_PAY_BOTTOM_SHEET = "Order_Reload & Pay Bottom Sheet";
    /**
     * Unavailable-item popups are split by count: single item, 2 items, multiple items and all
     * items each have their own value. ORDER_MAX_ITEM_POPUP is declared between them.
     */
    public static final String ORDER_SINGLE_ITEM_UNAVAILABLE_POPUP = "Order_Single item unavailable popup";
    public static final String ORDER_MULTIPLE_ITEMS_UNAVAILABLE_POPUP = "Order_Multiple items unavailable popup";
    public static final String ORDER_ALL_ITEMS_UNAVAILABLE_POPUP = "Order_All items unavailable popup";
    /**
     * Lower-case max, unlike the capitalised words in most Order values.
     */
    public static final String ORDER_MAX_ITEM_POPUP = "Order_max item popup";
    public static final String ORDER_2_ITEMS_UNAVAILABLE_POPUP = "Order_2 items unavailable popup";
    public static final String ORDER_STORE_DETAILS_PAGE = "Order_Store Details Page";
    /**
     * Order_Select Rewards and Rewards_Select Rewards use the same screen words under different
     * area prefixes, so they are separate values.
     */
    public static final String ORDER_SELECT_REWARDS = "Order_Select Rewards";
    /**
     * The lower-case e in eReceipt, and in the eGift names under Gift, is part of each value.
     */
    public static final String ORDER_ERECEIPT = "Order_eReceipt";
    public static final String ORDER_PICKUP_REMINDER = "Order_Pickup reminder";
    public static final String ORDER_ADD_INS = "Order_Add-ins";
    /**
     * The Soon and Ready reminders sit beside ORDER_PICKUP_REMINDER as three separate reminder
     * names.
     */
    public static final String ORDER_SOON_REMINDER = "Order_Soon Reminder";
    public static final String ORDER_READY_REMINDER = "Order_Ready Reminder";
    /**
     * Separate from STORE_SEARCH in the store group; each area prefix has its own value.
     */
    public static final String ORDER_STORE_SEARCH = "Order_Store Search";
    public static final String ORDER_MENU = "Order_Menu";


    /** Store Screen**/
    public static final String STORE_HOME = "Store_Home";
    public static final String STORE_NO_STORE = "Store_No Store";
    public static final String STORE_FILTER = "Store_Filter";
    public static final String STORE_DETAIL_PAGE = "Store_Detail Page";
    public static final String STORE_SEARCH = "Store_Search";
    public static final String STORE_SHARE_POPUP = "Store_Share Popup";
    /**
     * popup is lower case here and Popup in STORE_SHARE_POPUP.
     */
    public static final String STORE_ACCESS_LOCATION_POPUP = "Store_Access Location popup";

    /** Rewards Screen**/
    public static final String REWARDS_HOME_UNAUTHENTICATED = "Rewards_Home_Unauthenticated";
    public static final String REWARDS_HOME_AUTHENTICATED = "Rewards_Home_Authenticated";
    /**
     * Three variants of the Rewards & Benefits screen, Welcome, Green and Gold, each added as a
     * third segment after the shared prefix.
     */
    public static final String REWARDS_REWARDS_BENEFITS_WELCOME = "Rewards_Rewards & Benefits_Welcome";
    public static final String REWARDS_REWARDS_BENEFITS_GREEN = "Rewards_Rewards & Benefits_Green";
    public static final String REWARDS_REWARDS_BENEFITS_GOLD = "Rewards_Rewards & Benefits_Gold";
    public static final String REWARDS_REWARDS_DETAILS = "Rewards_Rewards Details";
    public static final String REWARDS_SHARE_REWARDS = "Rewards_Share Rewards";
    public static final String REWARDS_SELECT_REWARDS = "Rewards_Select Rewards";
    public static final String REWARDS_SHARE_REWARDS_SUMMARY = "Rewards_Share Rewards Summary";
    public static final String REWARDS_SHARE_REWARDS_CONFIRMATION = "Rewards_Share Rewards Confirmation";
    /**
     * Declared before the history list it belongs under; declaration order has no effect on any
     * value.
     */
    public static final String REWARDS_REWARDS_HISTORY_DETAILS = "Rewards_Rewards History Details";
    public static final String REWARDS_REWARDS_HISTORY = "Rewards_Rewards History";

    /** Inbox Screen**/
    public static final String INBOX_HOME = "Inbox_Home";
    public static final String INBOX_DETAILS_PAGE = "Inbox_Details Page";
    public static final String INBOX_SHARE_POPUP = "Inbox_Share popup";
    /**
     * The no-message and error states add a third segment to Inbox_Home rather than naming a new
     * screen.
     */
    public static final String INBOX_HOME_NO_MESSAGE = "Inbox_Home_No Message";
    public static final String INBOX_HOME_ERROR_STATE = "Inbox_Home_Error State";

    /** Gift Screen**/
    public static final String GIFT_HOME_UNAUTHENTICATED = "Gift_Home_Unauthenticated";
    public static final String GIFT_HOME_AUTHENTICATED = "Gift_Home_Authenticated";
    public static final String GIFT_DESIGNATED_CATEGORY_SECTION = "Gift_Designated Category Section";
    public static final String GIFT_SEND_EGIFT = "Gift_Send eGift";
    /**
     * Spelled Sign in with a space, a different form from the SignIn prefix of the sign-in area.
     */
    public static final String GIFT_SIGN_IN_POPUP = "Gift_Sign in popup";
    public static final String GIFT_SELECT_RECIPIENT = "Gift_Select Recipient";
    public static final String GIFT_ACCESS_ADDRESS_BOOK_POPUP = "Gift_Access address book popup";
    public static final String GIFT_SUMMARY = "Gift_Summary";
    public static final String GIFT_PAYMENT_GATEWAY = "Gift_Payment Gateway";
    public static final String GIFT_PAYMENT_SELECTION_BOTTOM_SHEET = "Gift_Payment Selection Bottom Sheet";
    public static final String GIFT_CONFIRM_CANCEL_POPUP = "Gift_Confirm Cancel popup";
    public static final String GIFT_CONFIRMATION = "Gift_Confirmation";
    public static final String GIFT_EGIFT_HISTORY = "Gift_eGift History";
    public static final String GIFT_EGIFT_HISTORY_DETAILS_PAGE = "Gift_eGift History Details Page";

    /** Other Screen**/
    public static final String OTHER_POP_UP_SCREEN = "Popup_%s";


}

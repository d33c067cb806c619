/*
 * Holds fixed text labels as public constants, one per screen, dialog, popup or bottom sheet. Most
 * values begin with an area prefix such as Home, Store, Inbox, Rewards, Pay, SignIn, Order, Gift,
 * Settings or Profile, and the constants are grouped in the same areas. Only the last constant is
 * a format pattern; the others are complete labels. The class has no state or methods, so callers
 * only read the values.
 */
package com.jaldara.revamp.firebaseAnalytics;

/**
 * Silences the IDE spelling inspection for the class, since labels such as "eReceipt" and
 * "Passlock" would otherwise be flagged.
 */
@SuppressWarnings({"SpellCheckingInspection"})
public class FAScreen {
    // Every field is a compile-time String constant, so the compiler copies its value into each
    // class that reads it; changing a value here has no effect on those classes until they are
    // recompiled. Separators are not uniform: this value uses a space with no area prefix, while
    // most others join parts with underscores.
    public static final String SPLASH_SCREEN = "Splash Screen";
    public static final String HOME_UNAUTHENTICATED = "Home_Unauthenticated";
    public static final String HOME_AUTHENTICATED_WELCOME = "Home_Authenticated_Welcome";
    public static final String HOME_AUTHENTICATED_GREEN = "Home_Authenticated_Green";
    public static final String HOME_AUTHENTICATED_GOLD = "Home_Authenticated_Gold";
    // The last part keeps an inner space, "Life Gold", unlike the underscored tier labels above
    // it, so the exact text must be copied as written.
    public static final String HOME_AUTHENTICATED_LIFE_GOLD = "Home_Authenticated_Life Gold";
    public static final String STORE_LIST_MAIN = "Store_Lists_Main";
    public static final String STORE_LOCATION_TRACKING_DIALOG = "Store_Location_Tracking_Dialog";
    // The value is "Store_View_Store_Detail", which differs from the constant name; anything
    // matching on the text must use the value, not the name.
    public static final String STORE_DETAIL_PAGE = "Store_View_Store_Detail";
    public static final String STORE_SEARCH = "Store_Search";
    public static final String STORE_SEARCH_EMPTY_STATE = "Store_Search_Empty_State";
    public static final String STORE_SHARE_POPUP = "Store_Share Popup";
    public static final String STORE_NO_STORE = "Store_No Store";
    public static final String STORE_FILTER = "Store_Filter";

    // Inbox labels mix underscores and spaces inside one value, for example "Error State" after
    // "Home_".
    public static final String INBOX_HOME_ERROR_STATE = "Inbox_Home_Error State";
    public static final String INBOX_HOME_NO_MESSAGE = "Inbox_Home_No Message";
    // The value adds "_Event", which the constant name does not mention.
    public static final String INBOX_ALL_STORE = "Inbox_All_Store_Event";
    public static final String INBOX_DETAILS_PAGE = "Inbox_Detail";
    public static final String INBOX_SHARE_POPUP = "Inbox_Share popup";

    public static final String REWARDS_HOME_AUTHENTICATED = "Rewards_Home_Authenticated";
    public static final String REWARDS_HOME_UNAUTHENTICATED = "Rewards_Home_Unauthenticated";
    // The ampersand and spaces are part of the label, and the welcome, green and gold variants
    // differ only in their final segment.
    public static final String REWARDS_REWARDS_BENEFITS_WELCOME = "Rewards_Rewards & Benefits_Welcome";
    public static final String REWARDS_REWARDS_BENEFITS_GREEN = "Rewards_Rewards & Benefits_Green";
    public static final String REWARDS_REWARDS_BENEFITS_GOLD = "Rewards_Rewards & Benefits_Gold";
    public static final String REWARDS_SELECT_REWARDS = "Rewards_Select Rewards";
    public static final String REWARDS_SHARE_REWARDS = "Rewards_Share Rewards";
    public static final String REWARDS_SHARE_REWARDS_CONFIRMATION = "Rewards_Share Rewards Confirmation";
    public static final String REWARDS_SHARE_REWARDS_SUMMARY = "Rewards_Share Rewards Summary";
    public static final String REWARDS_LEVEL = "Rewards_Level";
    // The value has a single "Rewards" ("Rewards_History"), while the details label on the next
    // line repeats it ("Rewards_Rewards History Details").
    public static final String REWARDS_REWARDS_HISTORY= "Rewards_History";
    public static final String REWARDS_REWARDS_HISTORY_DETAILS= "Rewards_Rewards History Details";

    public static final String PAY_HOME_AUTHENTICATED = "Pay_Home_Authenticated";

    public static final String PAY_HOME_UNAUTHENTICATED = "Pay_Home_Unauthenticated";
    public static final String PAY_ADD_NEW_CARD = "Pay_Add New Card";
    public static final String PAY_BARCODE = "Pay_Barcode";

    public static final String PAY_MANUAL_RELOAD = "Pay_Manual_Reload";
    // Constant names that end in BOTTOM_SHEET, here and on the following Pay lines, have values
    // that leave those words out, unlike the removal bottom sheets further down, whose values
    // include "Bottom Sheet".
    public static final String PAY_DEFAULT_CARD_BOTTOM_SHEET = "Pay_Edit_Default_Card";
    public static final String PAY_CARD_NICKNAME = "Pay_Edit_Card_Nickname";

    public static final String PAY_TRANSFER_BALANCE_BOTTOM_SHEET = "Pay_Transfer_Balance";

    public static final String PAY_REPORT_LOST_BOTTOM_SHEET = "Pay_Report_Lost";

    //Pay Screen
    public static final String PAY_TRANSACTION_DETAIL_PAGE = "Pay_Transaction Detail Page";
    public static final String PAY_ACCOUNT_TRANSACTION_HISTORY = "Pay_Account Transaction History";
    public static final String PAY_CARD_TRANSACTION_HISTORY = "Pay_Card_Transaction_History";
    public static final String PAY_MANAGE_CARD = "Pay_Manage Card";
    public static final String PAY_REMOVE_CARD_BOTTOM_SHEET = "Pay_Remove Card Bottom Sheet";
    public static final String PAY_REMOVE_CARD_CONFIRMATION_POPUP = "Pay_Remove Card Confirmation Popup";
    public static final String PAY_REMOVE_CARD_TRANSFER_FUND_BOTTOM_SHEET = "Pay_Remove Card Transfer Fund Bottom Sheet";
    // The parenthesised suffix is the only difference between the edit and turn-on labels of the
    // same sheet.
    public static final String PAY_AUTO_RELOAD_BOTTOM_SHEET_EDIT = "Pay_Auto Reload Bottom Sheet (Edit)";
    public static final String PAY_AUTO_RELOAD_BOTTOM_SHEET_TURN_ON = "Pay_Auto Reload Bottom Sheet (Turn On)";
    public static final String PAY_AUTO_RELOAD_SUMMARY = "Pay_Auto Reload Summary";
    public static final String PAY_AUTO_RELOAD_DISABLE_POPUP = "Pay_Auto Reload Disable popup";
    public static final String PAY_PAYMENT_GATEWAY = "Pay_Payment Gateway";
    public static final String PAY_ONLINE_RELOAD_SUMMARY = "Pay_Online Reload Summary";

    public static final String SIGNIN_HOME = "SignIn_Home";
    public static final String SIGNIN_FORGOT_PASSWORD = "SignIn_Forgot Password";

    public static final String SIGNIN_FORGOT_PASSWORD_CONFIRMATION = "SignIn_Forgot Password_Confirmation";
    public static final String SIGNIN_RESET_PASSWORD_CONFIRMATION = "SignIn_Reset_Password_Confirmation";
    public static final String SIGNIN_ERROR_POPUP = "SignIn_Error Popup";

    //Order
    public static final String ORDER_HOME_UNAUTHENTICATED = "Order_Home_Unauthenticated";
    public static final String ORDER_FEATURED = "Order_Featured";
    public static final String ORDER_MENU = "Order_Menu";
    public static final String ORDER_PREVIOUS = "Order_Previous";
    public static final String ORDER_STORE_SEARCH = "Order_Store Search";
    public static final String ORDER_STORE_DETAILS_PAGE = "Order_Store Details Page";
    public static final String ORDER_PREVIOUS_UNAUTHENTICATED = "Order_Previous_Unauthenticated";
    public static final String ORDER_SEARCH = "Order_Search";
    public static final String ORDER_SEARCH_RESULT = "Order_Search Result";
    public static final String ORDER_CUSTOMIZATION_OPTIONS = "Order_Customization Options";
    public static final String ORDER_ADD_INS_OPTIONS = "Order_Add-ins Options";
    public static final String ORDER_ADD_INS = "Order_Add-ins";
    public static final String ORDER_REVIEW = "Order_Review";
    public static final String ORDER_SELECT_REWARDS = "Order_Select Rewards";
    public static final String ORDER_REVIEW_PAYMENT_BOTTOM_SHEET = "Order_Review_Payment Bottom Sheet";
    public static final String ORDER_CONFIRM_ORDER = "Order_Confirm Order";
    public static final String ORDER_PICKUP_REMINDER = "Order_Pickup reminder";
    public static final String ORDER_READY_REMINDER = "Order_Ready Reminder";
    public static final String ORDER_SOON_REMINDER = "Order_Soon Reminder";
    public static final String ORDER_DETAIL = "Order_Detail";
    public static final String ORDER_ERECEIPT = "Order_eReceipt";
    public static final String ORDER_HOME_AUTHENTICATED = "Order_Home_Authenticated";
    public static final String ORDER_MENU_CATEGORY = "Order_Menu_Category";
    public static final String ORDER_MENU_SUBCATEGORY = "Order_Menu_SubCategory";
    public static final String ORDER_MAX_ITEM_POPUP = "Order_max item popup";
    public static final String ORDER_RELOAD_PAY_BOTTOM_SHEET = "Order_Reload & Pay Bottom Sheet";
    public static final String ORDER_REGION_SELECTION_BOTTOM_SHEET = "Order_Region Selection Bottom Sheet";
    public static final String ORDER_SELECT_STORE_BOTTOM_SHEET = "Order_Select Store Bottom Sheet";
    // The single, multiple, two-item and all-items unavailable popups each get their own label;
    // the two-item label on its own line starts with the digit "2".
    public static final String ORDER_SINGLE_ITEM_UNAVAILABLE_POPUP = "Order_Single item unavailable popup";
    public static final String ORDER_MULTIPLE_ITEMS_UNAVAILABLE_POPUP = "Order_Multiple items unavailable popup";
    public static final String ORDER_SELECT_STORE_MAP_VIEW = "Order_Select Store Map View";
    public static final String ORDER_STORE_CONFIRMATION_POPUP = "Order_Store Confirmation Popup";
    public static final String ORDER_OVERTIME_POPUP = "Order_Overtime popup";

    public static final String ORDER_2_ITEMS_UNAVAILABLE_POPUP = "Order_2 items unavailable popup";
    public static final String ORDER_ALL_ITEMS_UNAVAILABLE_POPUP = "Order_All items unavailable popup";
    //Gift
    public static final String GIFT_HOME_UNAUTHENTICATED = "Gift_Home_Unauthenticated";
    public static final String GIFT_HOME_AUTHENTICATED = "Gift_Home_Authenticated";
    public static final String GIFT_DESIGNATED_CATEGORY_SECTION = "Gift_Designated Category Section";
    public static final String GIFT_SIGN_IN_POPUP = "Gift_Sign in popup";
    public static final String GIFT_EGIFT_HISTORY = "Gift_eGift History";
    public static final String GIFT_EGIFT_HISTORY_DETAILS_PAGE = "Gift_eGift History Details Page";
    public static final String GIFT_SEND_EGIFT = "Gift_Send eGift";
    public static final String GIFT_ACCESS_ADDRESS_BOOK_POPUP= "Gift_Access address book popup";
    public static final String GIFT_SELECT_RECIPIENT = "Gift_Select Recipient";
    public static final String GIFT_PAYMENT_GATEWAY = "Gift_Payment Gateway";
    public static final String GIFT_PAYMENT_SELECTION_BOTTOM_SHEET = "Gift_Payment Selection Bottom Sheet";
    public static final String GIFT_CONFIRMATION = "Gift_Confirmation";
    public static final String GIFT_CONFIRM_CANCEL_POPUP = "Gift_Confirm Cancel popup";
    public static final String GIFT_SUMMARY = "Gift_Summary";

    //Settings

    public static final String SETTINGS = "Settings";


    //Profile

    public static final String PROFILE_HOME = "Profile";
    // The profile home label is the bare word "Profile" with no suffix, and the labels below it
    // extend that prefix with an underscore.
    public static final String PROFILE_PERSONAL= "Profile_Personal";
    public static final String PROFILE_PAYMENT_GATEWAY = "Profile_Payment Gateway";
    public static final String PROFILE_PAYMENT_METHOD = "Profile_Payment Method";
    public static final String PROFILE_PAYMENT_METHOD_CARD_NICKNAME_POPUP= "Profile_Payment Method_Card Nickname popup";
    public static final String PROFILE_PAYMENT_METHOD_EDIT_CREDIT_CARD= "Profile_Payment Method_Edit Credit Card";
    public static final String PROFILE_NO_TRANSACTION= "Profile_No Transaction";

    //Setting Screens
    public static final String ACCOUNT_CREATION_HOME = "Account Creation_Home";
    public static final String ACCOUNT_CREATION_FAILED_POPUP = "Account Creation_Failed popup";
    public static final String SETTINGS_CARD_FAQ = "Settings_Card FAQs";
    public static final String SETTINGS_FEEDBACK_BOTTOM_SHEET = "Settings_Feedback Bottom Sheet";
    public static final String SETTINGS_PRIVACY_POLICY = "Settings_Privacy Policy";
    public static final String SETTINGS_TERMS_OF_USE = "Settings_Terms of Use";
    public static final String SETTINGS_TELL_A_FRIEND_BOTTOM_SHEET = "Settings_Tell A Friend Bottom Sheet";
    // Unlike most other Settings labels, this value and the two security labels below it use
    // underscores between all words.
    public static final String SETTINGS_SIGN_OUT_OF_PROFILE = "Settings_Sign_Out_of_Profile";
    public static final String SETTINGS_HOME_UNAUTHENTICATED = "Settings_Home_Unauthenticated";
    public static final String SETTINGS_HOME_AUTHENTICATED = "Settings_Home_Authenticated";
    public static final String SETTINGS_SECURITY_PASSLOCK_CODE = "Settings_Security_Passlock_Code";
    public static final String SETTINGS_PASSCODE_MISMATCH_ERROR_STATE = "Settings_Passcode_Mismatch_Error_State";

    // This is a pattern for String.format rather than a ready label: formatting it with "Promo"
    // yields "Popup_Promo", passing null as the argument yields "Popup_null", and calling format
    // with no argument throws MissingFormatArgumentException.
    public static final String OTHER_POP_UP_SCREEN = "Popup_%s";
}

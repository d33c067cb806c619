/*
 * Supplies the fixed strings that name tracked events and their labels. It is one flat set of
 * fields with no methods, so it has no control flow of its own. The fields fall into two kinds by
 * prefix, EVENT_ and LABEL_, grouped loosely into blank-line blocks, and several event and label
 * fields hold identical text. Every field is public static and not final, so together they are
 * shared program-wide state: an assignment made anywhere changes the value every later reader
 * gets. Labels that carry a %s slot need a value filled in before use, while the rest are used
 * exactly as written.
 */
package com.jaldara.revamp.firebaseAnalytics;

/**
 * Every member is static, so values are read straight off the class, as in FAEvent.EVENT_HOME,
 * without creating an instance.
 */
public class FAEvent {


    /**
     * EVENT_HOME and LABEL_HOME are separate fields holding the same text "Home", so a comparison
     * with equals cannot tell which one produced a value, and reassigning one leaves the other
     * unchanged.
     */
    public static String EVENT_HOME = "Home";
    public static String LABEL_HOME = "Home";
    public static String LABEL_SEARCH_ITEM = "Search_(Item)";
    public static String LABEL_SEE_ALL_FOOD = "See_all_(Food)";
    public static String LABEL_SEE_ALL_DRINK = "See_all_(Drink)";
    public static String LABEL_SEE_ALL_FEATURE_FOOD = "See_all_(Feature_Food)";
    public static String LABEL_SEE_ALL_FEATURE_DRINK = "See_all_(Feature_Drink)";
    /**
     * Differs from EVENT_PAY_IN_STORE only in using underscores where that field uses spaces, so
     * the two strings are not equal.
     */
    public static String LABEL_PAY_IN_STORE = "Pay_in_store";
    public static String LABEL_REDEEM_REWARD_IN_APP = "Redeem_Reward_(In_App)";
    public static String LABEL_REDEEM_REWARD_IN_PERSON = "Redeem_Reward_(In_Person)";
    public static String LABEL_SHAKE_PAY = "Shake_To_Pay";
    public static String LABEL_FEEDCARD = "Feedcard";
    /**
     * Separates words with spaces rather than underscores, and nothing here normalizes text, so
     * the spaces stay exactly as written. EVENT_INBOX_DETAILS, EVENT_EDIT_CARD_NICKNAME,
     * EVENT_SET_DEFAULT_CARD, EVENT_ADD_CARD, EVENT_STORE_DETAILS, EVENT_SIGN_UP_FROM and
     * EVENT_SHARE_LOCATION_PERMISSION do the same.
     */
    public static String EVENT_PAY_IN_STORE = "Pay in store";


    /**
     * EVENT_ORDER and LABEL_ORDER both hold "Order", so changing one to rename an event does not
     * rename the label.
     */
    public static String EVENT_ORDER = "Order";
    public static String LABEL_ORDER = "Order";
    public static String LABEL_SEARCH_STORE = "Search_(Store)";
    public static String LABEL_ADD_MONEY = "Add_money";
    public static String LABEL_VIEW_STORE_LIST = "View_store_list";
    public static String LABEL_VIEW_MAP = "View_map";
    public static String LABEL_CHOOSE_STORE = "Choose_store";
    public static String LABEL_MENU = "Menu";
    public static String LABEL_SEARCH = "Search";

    public static String EVENT_STORE = "Store";
    public static String LABEL_STORE = "Store";
    public static String LABEL_FILTER = "Filter";
    public static String LABEL_CURRENT_LOCATION = "Current_location";
    public static String LABEL_GET_DIRECTION = "Get_Direction";
    public static String LABEL_CANCEL = "Cancel";
    public static String LABEL_SELECTED_STORE = "Selected_store";
    public static String LABEL_DIRECTION = "Direction";
    public static String LABEL_VIEW_HISTORY = "View_History";
    public static String LABEL_ADD_ITEM = "Add_item";

    public static String EVENT_TRANSFER_BALANCE = "Transfer_balance";
    public static String LABEL_TRANSFER_BALANCE = "Transfer_balance";


    public static String EVENT_SHARE_REWARD_DETAILS = "Share_Rewards_Details";
    public static String LABEL_SAHRE_REWARD = "Share_Reward";
    /**
     * Holds one %s slot. String.format(LABEL_REWARD_AND_BENEFIT, "Coffee") gives
     * "Rewards_and_Benefits_(Reward_Name_Coffee)". Used without formatting, the literal characters
     * %s stay in the text.
     */
    public static String LABEL_REWARD_AND_BENEFIT = "Rewards_and_Benefits_(Reward_Name_%s)";
    public static String LABEL_MORE_ABOUT_BENEFITS = "More_about_your_Rewards_Benefits";
    public static String LABEL_MY_BENEFITS = "My_Benefits";
    public static String LABEL_REWARD = "Reward";
    public static String LABEL_REWARD_GREEN = "Reward_(Green)";
    public static String LABEL_REWARD_GOLD = "Reward_(Gold)";
    /**
     * Keeps a space in "Life Gold", while LABEL_GOT_IT_LIFE_GOLD spells the same words as
     * "Life_Gold", so the two strings do not share one spelling of that tier.
     */
    public static String LABEL_REWARD_LIFE_GOLD = "Reward_(Life Gold)";
    public static String LABEL_REWARD_WELCOME = "Reward_(Welcome)";
    public static String LABEL_GOT_IT_GREEN = "Got_it_(Green)";
    public static String LABEL_GOT_IT_GOLD = "Got_it_(Gold)";
    public static String LABEL_GOT_IT_LIFE_GOLD = "Got_it_(Life_Gold)";
    public static String LABEL_GOT_IT_WELCOME = "Got_it_(Welcome)";
    public static String LABEL_GOT_IT_EXPIRED_REWARD = "Got_it_(Expired_Reward)";
    public static String LABEL_STARBUCKS_REWARDS = "Starbucks_Rewards";
    public static String LABEL_VIEW_RECEIPT = "View_Receipt";
    public static String LABEL_ORDER_AGAIN = "Order_Again";
    public static String EVENT_REWARD_HISTORY = "Rewards_History";
    /**
     * Holds one %s slot. Formatting it with "Used" gives
     * "Rewards_History_Details_(Reward_Status_Used)".
     */
    public static String LABEL_REWARD_HISTORY_DETAILS = "Rewards_History_Details_(Reward_Status_%s)";
    public static String EVENT_REWARD_DETAILS = "Rewards_Details";
    public static String LABEL_REWARD_DETAILS = "Reward_Details";
    public static String LABEL_COMFIRM_SAHRE_REWARD = "Confirm_Share";
    public static String EVENT_SELECT_REWARD = "Select_Reward";


    public static String EVENT_REMOVE_CARD = "Remove_card";
    public static String LABEL_REMOVE_CARD = "Remove_card";
    public static String LABEL_CANCEL_EDIT_NAME = "Cancel_(Edit_name)";
    public static String LABEL_CONTINUE_EDIT_NAME = "Continue_(Edit_name)";

    public static String EVENT_INBOX_DETAILS = "Inbox details";

    public static String LABEL_INBOX = "Inbox";
    public static String LABEL_NOTIFICATION = "Notification";
    public static String LABEL_STORE_INFO = "Store_info";
    public static String LABEL_FEEDBACK = "Feedback";
    public static String LABEL_CHECKOUT = "Checkout";
    public static String LABEL_EDIT_ORDER = "Edit_order";


    public static String EVENT_SIGN_IN = "Sign_In";
    public static String LABEL_JOIN_NOW = "Join_now";
    public static String LABEL_SIGN_IN = "Sign_in";
    public static String LABEL_KEEP_ME_LOGGED_IN = "Keep_me_logged_in";
    public static String LABEL_RESET_RECIPE = "Reset_recipe";
    public static String LABEL_PHONE = "Phone";
    public static String LABEL_FORGOT_PW = "Forgot_Password";
    /**
     * Holds the same text as LABEL_FORGOT_PW above, "Forgot_Password", so the event and the label
     * compare equal.
     */
    public static String EVENT_FORGOT_PW = "Forgot_Password";
    public static String LABEL_RESET_PW = "Reset_Password";


    public static String EVENT_GIFT = "Gift";
    public static String LABEL_GIFT_CARD_IMAGE = "Gift_card_image";
    public static String LABEL_ADD_ALL = "Add_All";
    public static String LABEL_GIFT = "Gift";
    public static String LABEL_SEE_NEW_GIFT = "Send_new_gift";

    public static String EVENT_GIFT_CONFIRMATION = "Gift_confirmation";


    public static String EVENT_PASSCODE = "Passcode";
    public static String LABEL_CONTINUE = "Continue";


    public static String EVENT_FORGOT_PASSCODE = "Forgot_passcode";

    public static String EVENT_RECEIPT = "Receipt";
    public static String LABEL_EMAIL = "Email";

    public static String EVENT_EDIT_CARD_NICKNAME = "Edit card nickname";
    public static String LABEL_EDIT = "Edit";
    public static String LABEL_RIGHT_DELETE = "Right_delete";
    public static String EVENT_CREDIT_CARD_NICKNAME = "Credit_card_nickname";
    public static String LABEL_LEFT_DELETE = "Left_delete";

    public static String EVENT_ACCOUNT_TRANSCTION_HISTORY = "Account_transaction_history";
    public static String LABEL_ACCOUNT_TRANSCTION_HISTORY = "Account_transaction_history";
    public static String EVENT_ALL = "All";


    public static String EVENT_SET_DEFAULT_CARD = "Set default card";
    public static String LABEL_SET_DEFAULT = "Set_default";
    public static String LABEL_DEFAULT_CARD = "Default_card";
    public static String LABEL_CHINESE = "Chinese";
    public static String LABEL_ENGLISH = "English";
    public static String EVENT_NAVIGATION_TABBAR = "Navigation_tabbar";
    public static String EVENT_ORDER_FEATURED = "Order_Featured";
    public static String LABEL_SIGN_OUT = "Sign_out";
    public static String LABEL_SHARE = "Share";
    public static String EVENT_TELL_A_FRIEND = "Tell_a_friend";
    public static String LABEL_TELL_A_FRIEND = "Tell_a_Friend";
    public static String EVENT_PREVIOUS = "Previous";
    public static String LABEL_PREVIOUS = "Previous";
    public static String EVENT_PAYMENT_METHOD = "Payment_method";
    public static String LABEL_PAYMENT_METHOD = "Payment_method";
    public static String EVENT_PROFILE = "Profile";
    public static String LABEL_PROFILE = "Profile";
    public static String LABEL_PERSONAL = "Personal";

    /**
     * Holds the same text as LABEL_FEEDBACK declared earlier, so a string "Feedback" on its own
     * does not show whether it was used as an event or a label.
     */
    public static String EVENT_FEEDBACK = "Feedback";
    /**
     * Holds the HTML entity text "&amp;" rather than a bare "&", so the logged label contains
     * those five characters exactly as written.
     */
    public static String LABEL_FEEDBACK_FAQ_AND_FEEDBACK_FORM = "FAQs_&amp;_Feedback_Form";


    public static String EVENT_MANAGE = "Manage";
    public static String LABEL_MANAGE = "Manage";
    public static String EVENT_ADD_CARD = "Add Card";
    public static String LABEL_ADD_CREDIT_CARD = "Add_credit_card";
    public static String LABEL_CARD_IMAGE_DEFAULT = "Card_image_(Default_card)";
    public static String LABEL_CONFIRM_NO_BALANCE = "Confirm_(No_balance)";
    public static String LABEL_CONTINUE_CONNECT_CREDIT_CARD = "Continue_(Connected_to_credit_card)";
    public static String LABEL_SELECT_STORE = "Select_store";
    public static String LABEL_RELOAD = "Reload";
    public static String LABEL_RELOAD_AND_SUBMIT_ORDER = "Reload_and_submit_order";
    public static String EVENT_AUTO_RELOAD = "Auto_reload";
    public static String LABEL_TRUN_OFF = "Turn_off";
    public static String LABEL_UPDATE = "Update";
    public static String LABEL_ADD_CARD = "Add_card";
    public static String LABEL_SELECT_CARD = "Select_card";
    public static String LABEL_CARD_IMAGE_OTHER = "Card_image_(Other_card)";
    public static String LABEL_CONFIRM_OTHER_CREDIT_CARD = "Confirm_(Other_credit_card)";
    public static String LABEL_CARD_FAQ = "Card_FAQs";
    public static String LABEL_MANAGE_DEFAULT= "Manage_(Default_Card)";
    public static String LABEL_PAY = "Pay";
    public static String LABEL_MANAGE_OTHER = "Manage_(Other_Card)";
    public static String LABEL_CHANGE_CARD_ART = "Change_card_art";
    public static String LABEL_CONFIRM_CREDIT_CARD = "Confirm_(Credit_card)";
    public static String LABEL_REMOVE = "Remove";
    public static String LABEL_CONFIRM_UPDATE = "Confirm_(Update)";
    public static String LABEL_AUTO_RELOAD_TURN_ON = "Auto_reload_(Turn_on)";
    public static String LABEL_AUTO_RELOAD_EDIT = "Auto_reload_(Edit)";
    public static String LABEL_CONFIRM_CUSTOM = "Confirm_(Custom)";
    public static String LABEL_CONFIRM_ALL = "Confirm_(All)";
    public static String EVENT_SELECT_RECIPIENT = "Select_recipient";
    public static String LABEL_RECIPIENT = "Recipient";
    /**
     * The %s slot sits at the end of the text. Formatting with "100" gives
     * "Amounts_in_drop_down_for_reload_value_100". An Integer 100 gives the same result, since %s
     * uses the argument's string form.
     */
    public static String LABEL_AMOUNT_IN_DROP_DOWN_RELOAD = "Amounts_in_drop_down_for_reload_value_%s";
    public static String LABEL_PLUS = "Plus";
    public static String LABEL_ADD_TO_ORDER = "Add_to_order";
    public static String LABEL_DONE = "Done";
    public static String LABEL_NO_NOT_TRANSFER = "No_(Not_transfer)";
    public static String LABEL_YES_TRANSFER = "Yes_(Transfer)";
    public static String LABEL_YES = "Yes";
    public static String LABEL_NO = "No";
    public static String LABEL_STARBUCKS_TRANSCTION_HISTORY = "Starbucks_Transaction_History";
    public static String LABEL_TRANSACTION_HISTORY = "Transaction_history";
    /**
     * Holds one %s slot. Formatting with "Reload" gives "Transaction_type_Reload".
     */
    public static String LABEL_TRANSACTION_TYPE = "Transaction_type_%s";
    public static String LABEL_TERM_OF_USE = "Terms_of_Use";
    public static String LABEL_PRIVACY_POLICY = "Privacy_Policy";
    public static String LABEL_MACAO_CALL = "Macao_call";
    public static String LABEL_SG_CALL = "SG_call";
    public static String LABEL_REPORT_LOST = "Report_lost";
    public static String LABEL_REFRESH = "Refresh";
    /**
     * Holds the same text as LABEL_REPORT_LOST, "Report_lost".
     */
    public static String EVENT_REPORT_LOST = "Report_lost";
    public static String LABEL_PLAY = "Play";
    public static String LABEL_CONFIRM = "Confirm";
    public static String EVENT_CONFIRM_CANCEL = "Confirm_cancel";

    public static String EVENT_STORE_SELECTION_MOP = "Store_selection_(MOP)";
    public static String LABEL_STORE_SELECTION = "Store_selection";
    /**
     * The filter labels in this block join words in mixed case with no underscores, such as
     * "OpenNow" and "Open24hours", unlike most other labels. Any code matching on these values
     * must use that exact form.
     */
    public static String LABEL_FILTER_MOP = "MobileOrder";
    public static String LABEL_FILTER_OPEN_NOW = "OpenNow";
    public static String LABEL_FILTER_WIFI = "WiFi";
    public static String LABEL_FILTER_NITRO_COLD_BREW = "NitroColdBrew";
    public static String LABEL_FILTER_OPEN_24_HOURS = "Open24hours";
    public static String LABEL_FILTER_STARBUCKS_RESERVE = "StarbucksReserve";
    /**
     * Has no underscore before the parenthesis, unlike the "See_all_(...)" labels. Formatting with
     * "latte" gives "Item_Search(latte)". A % sign inside the argument is not treated as a format
     * code, so search text passes through unchanged.
     */
    public static String LABEL_ITEM_SEARCH = "Item_Search(%s)";
    public static String LABEL_OPTION_RESET = "Option_reset";

    public static String EVENT_STORE_DETAILS_MOP = "Store_details_(MOP)";
    public static String LABEL_FEATURED = "Featured";
    /**
     * Holds one %s slot for the category. Formatting with "Drinks" gives
     * "See_all_(Category_Drinks)", which differs from LABEL_SEE_ALL_SUBCAT only in the word before
     * the slot.
     */
    public static String LABEL_SEE_ALL_CATEGORY = "See_all_(Category_%s)";
    public static String LABEL_ADD_IN = "Add-ins";
    public static String LABEL_STORE_SEARCH = "Store_Search(%s)";
    /**
     * The count is part of the fixed text with no %s slot, so this label and
     * LABEL_PASSCODE_REMAINING_CANCEL always begin "1_attempt_remaining". No number is ever
     * substituted.
     */
    public static String LABEL_PASSCODE_REMAINING_OK = "1_attempt_remaining_(OK)";
    public static String LABEL_PASSCODE_REMAINING_CANCEL = "1_attempt_remaining_(Cancel)";
    public static String EVENT_ORDER_MENU = "Order_Menu";
    /**
     * Holds "Inbox", the same text as LABEL_INBOX, while EVENT_INBOX_DETAILS is a different
     * string, "Inbox details", with a space.
     */
    public static String EVENT_INBOX = "Inbox";
    public static String LABEL_PRODUCT_DETAILS = "Product_details";
    /**
     * Holds the same text as LABEL_PRODUCT_DETAILS on the line above.
     */
    public static String EVENT_PRODUCT_DETAILS = "Product_details";
    public static String LABEL_ADD = "Add";
    public static String LABEL_MINUS = "Minus";
    public static String EVENT_ORDER_PREVIOUS = "Order_Previous";
    public static String EVENT_ORDER_POPUP = "Order_popup";
    public static String EVENT_CONTINUE_WITHOUT_ACCOUNT = "Continue_without_account";
    public static String EVENT_ORDER_PAYMENT = "Order_payment";
    public static String LABEL_REDEEM_REWARD = "Redeem_Reward";
    /**
     * Holds one %s slot inside the parentheses. Formatting with "2" gives
     * "Transport_selection_(type_2)".
     */
    public static String LABEL_TRANSPORT_SELECTION_TYPE = "Transport_selection_(type_%s)";
    public static String LABEL_SUBMIT_ORDER = "Submit_order";
    /**
     * Formatting with "Hot" gives "See_all_(Subcat_Hot)".
     */
    public static String LABEL_SEE_ALL_SUBCAT = "See_all_(Subcat_%s)";
    public static String EVENT_UNAVAILABLE_POPUP = "Unavailable_popup";
    public static String LABEL_EGIFT_HISTORY = "eGift_history";
    public static String EVENT_AUTO_RELOAD_TURN_OFF = "Auto_reload_turn_off";
    public static String EVENT_READ_MORE = "Read_more";
    public static String EVENT_STORE_DETAILS = "Store details";

    /**
     * Holds the same text as LABEL_ADD_MONEY, "Add_money".
     */
    public static String EVENT_ADD_MONEY = "Add_money";
    public static String EVENT_REVIEW_ORDER = "Review_order";
    public static String EVENT_STORE_FILTER = "Store_filter";
    public static String EVENT_CUSTOM_AMOUNT = "Custom_amount";
    public static String EVENT_PAY = "Pay";
    /**
     * Written all in upper case, unlike every other value. String.equals is case-sensitive, so
     * "Sign_Up" would not match it.
     */
    public static String EVENT_SIGN_UP = "SIGN_UP";
    public static String EVENT_SIGN_UP_FROM = "Sign Up Form";
    public static String LABEL_PASSCODE_LOCK = "Passcode_Lock";
    public static String LABEL_PASSCODE_LOCK_ON = "Passcode_lock_(On)";
    public static String LABEL_PASSCODE_LOCK_OFF = "Passcode_lock_(Off)";
    public static String LABEL_PRINTED_RECEIPTS_ON = "Printed_receipts_(On)";
    public static String LABEL_PRINTED_RECEIPTS_OFF = "Printed_receipts_(Off)";
    /**
     * EVENT_PERSONAL is "Profile_Personal", not "Personal", so unlike the other pairs it does not
     * equal LABEL_PERSONAL.
     */
    public static String EVENT_PERSONAL = "Profile_Personal";

    /**
     * EVENT_SETTINGS and LABEL_SETTINGS both hold "Settings".
     */
    public static String EVENT_SETTINGS = "Settings";
    public static String LABEL_SETTINGS = "Settings";
    public static String LABEL_FACEBOOK = "Facebook";
    public static String LABEL_WHATSAPP = "Whatsapp";
    public static String EVENT_SHARE_LOCATION_PERMISSION = "Store location permission";
    public static String EVENT_CONFIRM_ORDER = "Confirm_order";
    public static String LABEL_EGIFT_DETAILS = "eGift_details";

}

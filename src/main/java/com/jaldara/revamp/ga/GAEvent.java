/*
 * Holds the fixed text of analytics events as public static String fields in three groups:
 * categories name a screen or dialog, actions name a kind of control, and labels name a specific
 * control or choice. The groups line up with the category, action and label parameters of
 * GAManager.sendEvent in this package. The class has no methods or state beyond these fields. A
 * few labels carry a %s placeholder that has to be filled before the text is sent.
 */
package com.jaldara.revamp.ga;

/**
 * The fields are static but not final, so they are not compile-time constants. Callers read them
 * at run time and cannot use them as switch case labels, and an assignment anywhere in the program
 * changes the text of every later event.
 */
public class GAEvent {

    // Category
    public static String CATEGORY_NAVIGATION_BAR = "Navigation Bar";
    /**
     * Category strings are readable titles with spaces and mixed case. Several repeat a label's
     * text, for example "Home" is both CATEGORY_HOME and LABEL_HOME, so only a value's position
     * among the sendEvent arguments tells which group it came from.
     */
    public static String CATEGORY_HOME = "Home";
    public static String CATEGORY_ALL = "All";
    public static String CATEGORY_PREVIOUS = "Previous";
    public static String CATEGORY_FEEDBACK = "Feedback";
    /**
     * CATEGORY_PAY and CATEGORY_PAY_IN_STORE are separate values, so grouping by exact category
     * text never counts an event under one as the other.
     */
    public static String CATEGORY_PAY = "Pay";
    public static String CATEGORY_ADD_MONEY = "Add money";
    public static String CATEGORY_CUSTOM_AMOUNT = "Custom amount";
    public static String CATEGORY_CREDIT_CARD_NICKNAME = "Credit card nickname";
    public static String CATEGORY_EDIT_CARD_NICKNAME = "Edit card nickname";
    public static String CATEGORY_MANAGE = "Manage";
    public static String CATEGORY_AUTO_RELOAD = "Auto reload";
    public static String CATEGORY_AUTO_RELOAD_TURN_OFF = "Auto reload turn off";
    public static String CATEGORY_CONFIRM_CANCEL = "Confirm cancel";
    public static String CATEGORY_STORE = "Store";
    public static String CATEGORY_SELECT_RECIPIENT = "Select recipient";
    public static String CATEGORY_STORE_FILTER = "Store filter";
    public static String CATEGORY_ORDER = "Order";
    public static String CATEGORY_PAY_IN_STORE = "Pay in store";
    /**
     * The parenthesised suffix makes these two categories distinct from CATEGORY_STORE_DETAILS
     * when results are keyed on exact text.
     */
    public static String CATEGORY_STORE_DETAILS_MOP = "Store details (MOP)";
    public static String CATEGORY_STORE_SELECTION_MOP = "Store selection (MOP)";
    public static String CATEGORY_PRODUCT_DETAILS = "Product details";
    public static String CATEGORY_REVIEW_ORDER = "Review order";
    public static String CATEGORY_CONFIRM_ORDER = "Confirm order";
    public static String CATEGORY_RECEIPT = "Receipt";
    public static String CATEGORY_PROFILE = "Profile";
    public static String CATEGORY_STORE_DETAILS = "Store details";
    public static String CATEGORY_INBOX = "Inbox";
    public static String CATEGORY_SIGN_IN = "Sign In";
    /**
     * Only the string on the right is sent, so renaming a field leaves recorded data unchanged.
     * Editing the text instead splits earlier and later events into two categories.
     */
    public static String CATEGORY_SIGN_UP_FROM = "Sign Up Form";
    public static String CATEGORY_FORGOT_PW = "Forgot Password";
    public static String CATEGORY_ORDER_PREVIOUS = "Order Previous";
    public static String CATEGORY_ORDER_FEATURED = "Order Featured";
    public static String CATEGORY_ORDER_POPUP = "Order popup";
    public static String CATEGORY_ORDER_MENU = "Order Menu";
    public static String CATEGORY_SETTINGS = "Settings";
    public static String CATEGORY_SHARE_LOCATION_PERMISSION = "Store location permission";
    public static String CATEGORY_TRANSFER_BALANCE = "Transfer balance";
    public static String CATEGORY_SELECT_REWARD = "Select Reward";
    public static String CATEGORY_ADD_CARD = "Add Card";
    public static String CATEGORY_UNAVAILABLE_POPUP = "Unavailable popup";
    public static String CATEGORY_REMOVE_CARD = "Remove card";
    public static String CATEGORY_SHARE_REWARD_DETAILS="Share Rewards Details";
    public static String CATEGORY_REWARD_HISTORY="Rewards History";
    public static String CATEGORY_REWARD_DETAILS="Rewards Details";
    /**
     * The same text "Account transaction history" is also held by a label field further down, so
     * both slots can carry identical strings.
     */
    public static String CATEGORY_ACCOUNT_TRANSCTION_HISTORY = "Account transaction history";
    public static String CATEGORY_PERSONAL = "Personal";
    public static String CATEGORY_PAYMENT_METHOD = "Payment method";
    public static String CATEGORY_REPORT_LOST = "Report lost";
    public static String CATEGORY_GIFT = "Gift";
    public static String CATEGORY_GIFT_CONFIRMATION = "Gift confirmation";
    public static String CATEGORY_INBOX_DETAILS="Inbox details";
    public static String CATEGORY_PASSCODE="Passcode";
    public static String CATEGORY_SET_DEFAULT_CARD="Set default card";
    public static String CATEGORY_TELL_A_FRIEND="Tell a friend";
    public static String CATEGORY_ORDER_PAYMENT="Order payment";
    public static String CATEGORY_FORGOT_PASSCODE="Forgot passcode";
    /**
     * This is the last category. Any new string should be checked against existing values, since
     * two fields with the same text cannot be told apart once sent.
     */
    public static String CATEGORY_CONTINUE_WITHOUT_ACCOUNT="Continue without acount";

    // Action
    public static String ACTION_DROPDOWN = "dropdown";
    /**
     * Action strings are lower case and describe the type of control rather than the screen, so
     * one action such as "button" pairs with many categories and labels.
     */
    public static String ACTION_BUTTON = "button";
    public static String ACTION_TAB = "tab";
    public static String ACTION_CHECKBOX = "checkbox";
    /**
     * ACTION_SHAKE is the one action here that names a gesture instead of a widget type.
     */
    public static String ACTION_SHAKE = "shake";
    public static String ACTION_FEED_CARD = "feed card";
    public static String ACTION_SWITCH = "switch";
    public static String ACTION_TOP_BAR_BUTTON = "top bar button";
    public static String ACTION_ITEM = "item";

    // Label
    public static String LABEL_HOME = "Home";
    /**
     * Label strings name a single control or option. Several equal a category's text, for example
     * LABEL_ADD_MONEY and CATEGORY_ADD_MONEY are both "Add money".
     */
    public static String LABEL_ADD_MONEY = "Add money";
    public static String LABEL_MENU = "Menu";
    public static String LABEL_MANAGE = "Manage";
    public static String LABEL_PAY = "Pay";
    public static String LABEL_STORE = "Store";
    public static String LABEL_INBOX = "Inbox";
    public static String LABEL_PROFILE = "Profile";
    public static String LABEL_NOTIFICATION = "Notification";
    public static String LABEL_SIGN_OUT ="Sign out";
    public static String LABEL_SIGN_IN ="Sign in";
    public static String LABEL_REFRESH = "Refresh";
    public static String LABEL_SUBMIT_ORDER="Submit order";
    public static String LABEL_PREVIOUS = "Previous";
    public static String LABEL_FEATURED = "Featured";

    public static String LABEL_SEARCH = "Search";
    public static String LABEL_FILTER = "Filter";
    public static String LABEL_VIEW_MAP = "View map";
    public static String LABEL_VIEW_STORE_LIST = "View store list";
    /**
     * The LABEL_FILTER_* values are joined words with no spaces, unlike the other labels, so code
     * comparing filter names to them must use the same joined form: "OpenNow" does not equal "Open
     * now".
     */
    public static String LABEL_FILTER_MOP = "MobileOrder";
    public static String LABEL_FILTER_WIFI = "WiFi";
    public static String LABEL_FILTER_OPEN_24_HOURS = "Open24hours";
    public static String LABEL_FILTER_STARBUCKS_RESERVE = "StarbucksReserve";
    public static String LABEL_FILTER_OPEN_NOW = "OpenNow";
    public static String LABEL_ORDER = "Order";
    public static String LABEL_CHOOSE_STORE = "Choose store";
    public static String LABEL_SEE_ALL_FEATURE_FOOD="See all (Feature Food)";
    public static String LABEL_SEE_ALL_FOOD="See all (Food)";
    public static String LABEL_SEE_ALL_FEATURE_DRINK="See all (Feature Drink)";
    public static String LABEL_SEE_ALL_DRINK="See all (Drink)";

    /**
     * These and the other labels containing %s are format patterns.
     * String.format(LABEL_SEE_ALL_CATEGORY, "3") yields "See all (Category 3)". Sent without
     * formatting, they record the literal "%s". Each different argument produces its own distinct
     * label.
     */
    public static String LABEL_SEE_ALL_CATEGORY="See all (Category %s)";
    public static String LABEL_SEE_ALL_SUBCAT="See all (Subcat %s)";


    /**
     * The %s sits right after the opening parenthesis with no space.
     * String.format(LABEL_ITEM_SEARCH, "tea") gives "Item Search(tea)", and an empty search term
     * gives "Item Search()".
     */
    public static String LABEL_ITEM_SEARCH="Item Search(%s)";
    public static String LABEL_STORE_SEARCH="Store Search(%s)";
    public static String LABEL_STORE_INFO="Store info";
    public static String LABEL_STORE_SELECTION="Store selection";
    public static String LABEL_GET_DIRECTION = "Get Direction";
    /**
     * String.format(LABEL_TRANSACTION_TYPE, 2) gives "Transaction type 2". %s accepts any object
     * through its toString, and a null argument gives "Transaction type null".
     */
    public static String LABEL_TRANSACTION_TYPE = "Transaction type %s";
    public static String LABEL_TRANSPORT_SELECTION_TYPE = "Transport selection (type %s)";
    public static String LABEL_DONE = "Done";
    public static String LABEL_CANCEL = "Cancel";
    public static String LABEL_REMOVE = "Remove";
    public static String LABEL_SET_DEFAULT = "Set default";
    public static String LABEL_ACCOUNT_TRANSCTION_HISTORY = "Account transaction history";
    public static String LABEL_PAY_IN_STORE = "Pay in store";
    public static String LABEL_MINUS = "Minus";
    public static String LABEL_PLUS = "Plus";
    public static String LABEL_WHATSAPP = "Whatsapp";
    /**
     * The two call labels differ only in their first word, so each phone button is counted on its
     * own.
     */
    public static String LABEL_HK_CALL = "HK call";
    public static String LABEL_MACAO_CALL = "Macao call";
    public static String LABEL_EMAIL = "Email";
    public static String LABEL_SEARCH_STORE= "Search (Store)";
    public static String LABEL_SEARCH_ITEM= "Search (Item)";
    public static String LABEL_SEE_NEW_GIFT="Send new gift";
    public static String LABEL_ADD_CREDIT_CARD="Add credit card";
    public static String LABEL_RECIPIENT="Recipient";
    public static String LABEL_SELECTED_STORE="Selected store";
    public static String LABEL_EDIT_ORDER="Edit order";
    public static String LABEL_REWARD_DETAILS = "Reward Details";
    public static String LABEL_SAHRE_REWARD ="Share Reward";
    public static String LABEL_FEEDBACK ="Feedback";
    public static String LABEL_COMFIRM_SAHRE_REWARD="Confirm Share";
    public static String LABEL_ADD_TO_ORDER="Add to order";
    public static String LABEL_RESET_PW = "Reset Password";
    public static String LABEL_KEEP_ME_LOGGED_IN = "Keep me logged in";
    public static String LABEL_FORGOT_PW = "Forgot Password";
    public static String LABEL_JOIN_NOW = "Join now";
    public static String LABEL_ADD_CARD = "Add card";
    public static String LABEL_PERSONAL ="Personal";
    public static String LABEL_PAYMENT_METHOD ="Payment method";
    public static String LABEL_CHECKOUT ="Checkout";
    public static String LABEL_VIEW_HISTORY ="View History";
    public static String LABEL_GIFT = "Gift";
    public static String LABEL_SHAKE_PAY = "Shake to pay";
    public static String LABEL_SELECT_STORE = "Select store";
    public static String LABEL_EDIT = "Edit";
    /**
     * LABEL_YES and LABEL_NO are generic, so only the category sent with them ties an answer to
     * its dialog.
     */
    public static String LABEL_YES ="Yes";
    public static String LABEL_NO ="No";
    public static String LABEL_LEFT_DELETE ="Left delete";
    public static String LABEL_RIGHT_DELETE ="Right delete";
    public static String LABEL_CHANGE_CARD_ART ="Change card art";
    public static String LABEL_READ_MORE="Read more";
    public static String LABEL_VIEW_RECEIPT="View Receipt";
    public static String LABEL_REDEEM_REWARD_IN_APP ="Redeem Reward (In App)";
    public static String LABEL_REDEEM_REWARD_IN_PERSON ="Redeem Reward (In Person)";
    public static String LABEL_REDEEM_REWARD ="Redeem Reward";
    public static String LABEL_EGIFT_HISTORY ="eGift history";
    public static String LABEL_EGIFT_DETAILS ="eGift details";
    /**
     * Each of these two labels takes one %s. String.format(LABEL_REWARD_HISTORY_DETAILS, "Used")
     * gives "Rewards History Details (Reward Status Used)". Calling format with no argument throws
     * MissingFormatArgumentException.
     */
    public static String LABEL_REWARD_HISTORY_DETAILS ="Rewards History Details (Reward Status %s)";
    public static String LABEL_REWARD_AND_BENEFIT="Rewards and Benefits (Reward Name %s)";
    public static String LABEL_CANCEL_EDIT_NAME="Cancel (Edit name)";
    public static String LABEL_ADD_ALL="Add All";
    public static String LABEL_CONFIRM_NO_BALANCE="Confirm (No balance)";
    public static String LABEL_NO_NOT_TRANSFER="No (Not transfer)";
    public static String LABEL_CONFIRM_CREDIT_CARD="Confirm (Credit card)";
    public static String LABEL_CONFIRM_OTHER_CREDIT_CARD="Confirm (Other credit card)";
    public static String LABEL_CURRENT_LOCATION="Current location";
    public static String LABEL_DIRECTION="Direction";
    public static String LABEL_SELECT_CARD="Select card";
    public static String LABEL_DEFAULT_CARD="Default card";
    public static String LABEL_REMOVE_CARD="Remove card";
    /**
     * The "Reward" and "Got it" labels come in pairs per parenthesised word (Welcome, Green, Gold,
     * Life Gold), and that suffix alone tells the pair members of each group apart.
     */
    public static String LABEL_REWARD_WELCOME="Reward (Welcome)";
    public static String LABEL_GOT_IT_WELCOME="Got it (Welcome)";
    public static String LABEL_REWARD_GREEN="Reward (Green)";
    public static String LABEL_GOT_IT_GREEN="Got it (Green)";
    public static String LABEL_REWARD_GOLD="Reward (Gold)";
    public static String LABEL_GOT_IT_EXPIRED_REWARD ="Got it (Expired Reward)";
    public static String LABEL_GOT_IT_GOLD="Got it (Gold)";
    public static String LABEL_GOT_IT_LIFE_GOLD="Got it (Life Gold)";
    public static String LABEL_REWARD_LIFE_GOLD="Reward (Life Gold)";
    public static String LABEL_MORE_ABOUT_BENEFITS="More about your Rewards Benefits";
    public static String LABEL_STARBUCKS_REWARDS="Starbucks Rewards";
    public static String LABEL_TRANSFER_BALANCE="Transfer balance";
    public static String LABEL_YES_TRANSFER="Yes (Transfer)";
    public static String LABEL_CONFIRM_UPDATE="Confirm (Update)";
    public static String LABEL_CONFIRM="Confirm";
    public static String LABEL_UPDATE="Update";
    public static String LABEL_AUTO_RELOAD_TURN_ON="Auto reload (Turn on)";
    public static String LABEL_TRUN_OFF="Turn off";
    public static String LABEL_CONFIRM_ALL="Confirm (All)";
    public static String LABEL_PRINTED_RECEIPTS_OFF="Printed receipts (Off)";
    public static String LABEL_PRINTED_RECEIPTS_ON="Printed receipts (On)";
    public static String LABEL_PASSCODE_LOCK_ON="Passcode lock (On)";
    public static String LABEL_PASSCODE_LOCK_OFF="Passcode lock (Off)";
    /**
     * The "1" in these two labels is literal text, not a placeholder, so the sent number stays
     * fixed whatever count applies at run time.
     */
    public static String LABEL_PASSCODE_REMAINING_CANCEL="1 attempt remaining (Cancel)";
    public static String LABEL_PASSCODE_REMAINING_OK="1 attempt remaining (OK)";
    public static String LABEL_FACEBOOK="Facebook";
    public static String LABEL_TELL_A_FRIEND="Tell a friend";
    public static String LABEL_SETTINGS="Settings";
    public static String LABEL_TERM_OF_USE="Terms of use";
    public static String LABEL_PRIVACY_POLICY="Privacy policy";
    public static String LABEL_CARD_FAQ="Card FAQs";
    public static String LABEL_RELOAD="Reload";
    public static String LABEL_PLAY="Play";
    public static String LABEL_ADD="Add";
    public static String LABEL_REPORT_LOST="Report lost";
    public static String LABEL_CARD_IMAGE_DEFAULT="Card image (Default card)";
    public static String LABEL_CARD_IMAGE_OTHER="Card image (Other card)";
    public static String LABEL_PHONE="Phone";
    public static String LABEL_CONFIRM_CUSTOM="Confirm (Custom)";
    public static String LABEL_RELOAD_AND_SUBMIT_ORDER="Reload and submit order";
    public static String LABEL_AUTO_RELOAD_EDIT="Auto reload (Edit)";
    public static String LABEL_GIFT_CARD_IMAGE="Gift card image";
    public static String LABEL_CONTINUE="Continue";
    public static String LABEL_ORDER_AGAIN="Order Again";
    /**
     * String.format(LABEL_AMOUNT_IN_DROP_DOWN_RELOAD, 500) gives "Amounts in drop down for reload
     * value 500". Because the amount becomes part of the label, each distinct amount shows up as a
     * separate label.
     */
    public static String LABEL_AMOUNT_IN_DROP_DOWN_RELOAD="Amounts in drop down for reload value %s";
    public static String LABEL_RESET_RECIPE="Reset recipe";
    public static String LABEL_OPTION_RESET="Option reset";
    public static String LABEL_ADD_ITEM="Add item";
    public static String LABEL_ADD_IN="Add-ins";
    public static String LABEL_PRODUCT_DETAILS="Product details";
    public static String LABEL_CONTINUE_EDIT_NAME="Continue (Edit name)";
    public static String LABEL_SHARE="Share";
    public static String LABEL_CONTINUE_CONNECT_CREDIT_CARD="Continue (Connected to credit card)";
    /**
     * The language labels are English words. Any label added below should not reuse an existing
     * field's text, since equal text counts as one label once sent.
     */
    public static String LABEL_CHINESE="Chinese";
    public static String LABEL_ENGLISH="English";

}

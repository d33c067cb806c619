/*
 * Holds the app's shared static state and helpers used across activities and fragments: flags and
 * enums, text-field error display, top-bar and collapsing-toolbar setup, distance and store
 * sorting, and session handling. Sign-in success writes tokens to static fields and preferences,
 * opens a fragment chosen from the caller's origin string, then requests the card list and
 * customer info. Logout and forced logout reset the session through clearUserInfo and store guest
 * token data. Many public static flags here are read and reset by these methods, so their values
 * depend on the order in which screens call them.
 */
package com.jaldara.revamp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jaldara.config.API;
import com.jaldara.revamp.activity.BaseActivity;
import com.jaldara.revamp.activity.MainActivity;
import com.jaldara.revamp.firebaseAnalytics.FAManager;
import com.jaldara.revamp.ga.GAEvent;
import com.jaldara.revamp.ga.GAManager;
import com.jaldara.revamp.item.RequestCardList;
import com.jaldara.revamp.listener.DialogDismissListener;
import com.jaldara.revamp.listener.LogoutDoneListener;
import com.jaldara.revamp.listener.RightDrawableListener;
import com.jaldara.revamp.listener.RightDrawableOnTouchListener;
import com.jaldara.revamp.listener.TopBarListener;
import com.jaldara.revamp.locale.LocaleManager;
import com.jaldara.revamp.net.ResponseListener;
import com.jaldara.revamp.net.WebServiceModel;
import com.jaldara.revamp.net.api.APIUtil;
import com.jaldara.revamp.net.event.BaseEvent;
import com.jaldara.revamp.net.event.CardListEvent;
import com.jaldara.revamp.net.event.CustomerInfoEvent;
import com.jaldara.revamp.net.event.TokenEvent;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.StoreInfoResult;
import com.jaldara.revamp.ui.gift.GiftMainFragment;
import com.jaldara.revamp.ui.home.HomeFragment;
import com.jaldara.revamp.ui.order.OrderWebFragment;
import com.jaldara.revamp.ui.pay.PayFragment;
import com.jaldara.revamp.util.CardUtil;
import com.jaldara.revamp.util.DialogUtil;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.GiftUtil;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.MessageDialogUtil;
import com.jaldara.revamp.util.NetUtil;
import com.jaldara.revamp.util.OrderUtil;
import com.jaldara.revamp.util.PromotionUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;
import com.jaldara.revamp.util.TextViewFontUtil;
import com.jaldara.revamp.view.CustomEditText;
import com.jaldara.revamp.view.CustomTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Holds only static members and nested enums, so every flag below is one process-wide value shared
 * by all screens.
 */
public class GlobalClass {
	public static String TAG = "GlobalClass";
    public static int FEEDCARD_WIDTH_RATIO = 9;
    public static int FEEDCARD_HEIGHT_RATIO = 5;
	public static Bitmap BACKGROUND_IMAGE = null;
	/**
	 * These are pattern strings rather than formatters: app dates carry only the day, while pay
	 * dates add hours and minutes.
	 */
	public static String appDateFormat = "yyyy/MM/dd";
	public static String payDateFormat = "yyyy/MM/dd HH:mm";

	public static String readId = "0";
    /**
     * Set while the no-active-card dialog from isCardListAvailable is open and cleared by that
     * dialog's dismiss listener, so repeated checks don't stack dialogs.
     */
    public static boolean isNoDialogShown = false;
    /**
     * Set back to true both in signInOrSignUpSuccess and in clearUserInfoNotIncludeAccessToken.
     */
    public static boolean IS_CLEAR_CART = true;

    /**
     * clearUserInfoNotIncludeAccessToken resets this flag and the credit-card error dialog flag,
     * but it leaves IS_OFFLINE and the invalid-message flag unchanged.
     */
    public static boolean IS_CLICKED_PAY_IN_STORE = false;
    public static boolean IS_OFFLINE = false;
    public static boolean IS_SHOWED_CREDIT_CARD_ERROR_DAILOG = false;
    public static boolean IS_SHOWED_CREDIT_CARD_INVALID_MSG = false;

    /**
     * These in-memory flags are not reset on logout; clearUserInfoNotIncludeAccessToken instead
     * sets the reward logout preference flags to true.
     */
    public static boolean rewardsExpireFirstTimeDialogOpened = false;
    public static boolean rewardsFirstTimeDialogOpened = false;

    public static int PASS_CODE_DEFAULT_ATTEMPT = 5;
	public enum PassCodeType {
		PASS_CODE_CREATE, PASS_CODE_OFF, PASS_CODE_CHANGE, PASS_CODE_VERIFY
	}

    public enum EReceiptType {
        DUMMY,
        IN_STORE_PURCHASE,
        IN_STORE_RELOAD,
        ONLINE_RELOAD,
        AUTO_RELOAD,
        FUND_TRANSFER,
        IN_STORE_REWARD_REDEMPTION,
        MOP_PURCHASE,
        IN_STORE_PURCHASE_REFUND,
        CARD_REFUND,
        MOP_REFUND
	}

	public enum PaymentType {
		StarbucksCard, CreditCard, PaymentType, OtherCreditCard
	}

	public enum PaymentStatus {
		SUCCESS, FAIL
	}

	public enum MemberLevel {
		WELCOME, GREEN, GOLD, LIFE_GOLD
	}

	public enum BenefitsLevel {
		WELCOME, GREEN, GOLD, FAQ
	}

    /**
     * removeTokenAndGoAction passes HOME to bottomBarClickedOnlyChangeLogo after a forced logout.
     */
    public enum MainBottomBarType {
        HOME, PAY, ORDER, GIFT, Stores
    }

    /**
     * signInOrSignUpSuccess tests the caller's fromWhere string with a case-sensitive startsWith
     * against these names, so "PAY_CARD" counts as PAY, while HOME and SETTING fall through to
     * opening the home fragment.
     */
    public enum SignSignupFromWhereType {
        HOME,
        SETTING,
        PAY,
        ORDER,
        GIFT,
        PROMOTION_DETAIL
    }

	public enum PermissionStatus {
		GRANTED, DENIED, REQUEST
	}

	public static boolean CAN_BACK = true;
    // appBarLayout 漸變顏色值
    public static int appBarChangeValue = 225;


    /**
     * getOpenAppGoType uses HOME only as its default and maps REGISTRATION to REGISTER, so
     * REGISTRATION itself is never returned there.
     */
    public enum OpenAppGoType {
        HOME,
        MOP,
        PAYMENT,
        MESSAGE,
        SHAKETOPAY,
        GIFT,
        STORE,
        REWARD,
        REGISTER,
        FORGOTPASSWORD,
        REGISTRATION,
    }

    /**
     * Lowercases the input and checks, in the fixed order below, whether it contains each type's
     * lowercased name; the first match wins. For example, "Open_Gift_Store" becomes
     * "open_gift_store", and GIFT is checked before STORE, so the result is GIFT. A null or empty
     * string, or one that matches no name, gives HOME.
     */
    public static OpenAppGoType getOpenAppGoType(String typeStr) {
        OpenAppGoType openAppGoType = OpenAppGoType.HOME;
        if (!TextUtils.isEmpty(typeStr)) {
            if (typeStr.toLowerCase().contains(OpenAppGoType.MOP.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.MOP;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.PAYMENT.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.PAYMENT;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.MESSAGE.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.MESSAGE;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.SHAKETOPAY.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.SHAKETOPAY;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.GIFT.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.GIFT;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.STORE.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.STORE;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.REWARD.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.REWARD;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.REGISTER.toString().toLowerCase())  || typeStr.toLowerCase().contains(OpenAppGoType.REGISTRATION.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.REGISTER;
            } else if (typeStr.toLowerCase().contains(OpenAppGoType.FORGOTPASSWORD.toString().toLowerCase())) {
                openAppGoType = OpenAppGoType.FORGOTPASSWORD;
            }
        }
        LogUtil.info("REGISTRATION", "openAppGoType " + openAppGoType);
        return openAppGoType;
    }

    /**
     * Shows the error text through textInputLayoutError, puts the warning icon at the right end of
     * the field, and installs a touch listener so that touching that icon clears the error again.
     */
    public static void textInputLayoutSetError(final CustomEditText editText, final TextInputLayout textInputLayout, final String keypadName, String errorMsg,Context context) {
        textInputLayoutError(textInputLayout, keypadName, errorMsg, context);
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error_warning, 0);
        // Touching the drawable calls textInputLayoutCancelError, which also removes this listener
        // and the icon, so the handler runs at most once per error.
        editText.setOnTouchListener(new RightDrawableOnTouchListener(editText) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                textInputLayoutCancelError(editText, textInputLayout);
                // Returning true consumes the touch, so touching the icon does not also move the
                // cursor.
                return true;
            }
        });
    }

    /**
     * Unlike textInputLayoutSetError, it leaves the field's drawables and touch listener as they
     * are, so an earlier warning icon stays until it is cleared.
     */
    public static void textInputLayoutSetErrorNoIcon(final CustomEditText editText, final TextInputLayout textInputLayout, final String keypadName, String errorMsg,Context context) {
        textInputLayoutError(textInputLayout, keypadName, errorMsg,context);
    }

    /**
     * Shared by both setError variants. Nothing changes when both keypadName and errorMsg are
     * empty.
     */
    private static void textInputLayoutError(final TextInputLayout textInputLayout, final String keypadName, String errorMsg,Context context) {
        if (!TextUtils.isEmpty(keypadName) || !TextUtils.isEmpty(errorMsg)) {
            // Only a null errorMsg falls back to the keypad_error template with "%s" replaced by
            // keypadName. An empty but non-null errorMsg is used as is and shows an empty error.
            String message = errorMsg == null ?context.getString(R.string.keypad_error).replace("%s", keypadName) : errorMsg;
            // Strips every asterisk, so "Email*" is shown as "Email".
            message = message.replace("*", "");
            textInputLayout.setErrorEnabled(true);
            SpannableString spanErrorStr = new SpannableString(message);
            // Despite the variable name, the medium typeface is applied. The span covers the whole
            // message, from 0 to its length.
            Typeface typefaceRegular = TextViewFontUtil.getMediumTypeFace(StarbucksApplication.getInstance());
            spanErrorStr.setSpan(new TextViewFontUtil.TypefaceSpan(typefaceRegular), 0, spanErrorStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textInputLayout.setError(spanErrorStr);
        }
    }

    /**
     * Pairs with textInputLayoutSetError: it disables the error, removes every compound drawable
     * and detaches the touch listener.
     */
    public static void textInputLayoutCancelError(CustomEditText editText, TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        editText.setOnTouchListener(null);
    }

    /**
     * Leaves the icon and touch listener in place, so it matches textInputLayoutSetErrorNoIcon
     * rather than textInputLayoutSetError.
     */
    public static void textInputLayoutCancelErrorNoIcon(CustomEditText editText, TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
    }

    /**
     * Replaces all compound drawables with one right-side icon. Any touch listener already on the
     * field, such as an error-clearing one, is replaced too.
     */
    public static void editTextDrawableRightCallBack(final CustomEditText editText, int resId, final RightDrawableListener rightDrawableListener) {
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        editText.setOnTouchListener(new RightDrawableOnTouchListener(editText) {
            @Override
            public boolean onDrawableTouch(MotionEvent event) {
                // A null listener still consumes the icon touch; it just does nothing.
                if (rightDrawableListener != null) {
                    rightDrawableListener.onClick();
                }
                return true;
            }
        });
    }

    /**
     * setFilters replaces the whole filter array, so any earlier filters on the field are dropped
     * and only the 20-character limit stays.
     */
    public static void setMaxLengthForName(CustomEditText editText) {
        InputFilter[] nameFilterArray = new InputFilter[1];
        nameFilterArray[0] = new InputFilter.LengthFilter(20);
        editText.setFilters(nameFilterArray);
    }

    /**
     * Sets up the bar normally and then hides the left button with INVISIBLE rather than GONE, so
     * it keeps its space and the title stays in place. Its click listener remains attached.
     */
    public static void setTopToolBarLayoutNoLeftIcon(View view, BaseActivity baseActivity, String title, int leftIconRes, TopBarListener leftIconListener, String rightIconString, int rightIconRes, TopBarListener rightIconListener) {
        setTopToolBarLayout(view, baseActivity, title, leftIconRes, leftIconListener, rightIconString, rightIconRes, rightIconListener);
        view.findViewById(R.id.btn_left).setVisibility(View.INVISIBLE);
    }

    /**
     * Finds the bar's child views inside the given view, fills in the title and icons, and wires
     * the clicks. Both the right icon and the right text button call the same rightIconListener.
     */
    public static void setTopToolBarLayout(View view, final BaseActivity baseActivity, String title, int leftIconRes, final TopBarListener leftIconListener, String rightIconString, int rightIconRes, final TopBarListener rightIconListener) {
        LocaleManager.setInitLanguage(baseActivity);
		View leftIcon = view.findViewById(R.id.btn_left);
		ImageView leftIcon_iv = view.findViewById(R.id.iv_left);
		View rightIcon = view.findViewById(R.id.btn_right);
		ImageView rightIcon_iv = view.findViewById(R.id.iv_right);
		View btnStringRight = view.findViewById(R.id.btn_string_right);
        CustomTextView btnStringRight_tv = view.findViewById(R.id.tv_right);
        View view_padding = view.findViewById(R.id.view_padding);

        CustomTextView tv_title = view.findViewById(R.id.tv_title);

        // An empty title leaves the title view's visibility as the layout set it; it is not hidden
        // here.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // The padding view is shown only when there is neither a right icon nor right text, which
        // stands in for the missing right-hand item.
        if (rightIconRes == 0 && TextUtils.isEmpty(rightIconString)) {
            view_padding.setVisibility(View.VISIBLE);
        }

		leftIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fallback order: the caller's listener, then the activity's back handling, then
                // the back handling of the MainActivity held by WebServiceModel.
                if(leftIconListener != null){
                    leftIconListener.onClick();
                }else if(baseActivity != null){
                    baseActivity.onBackPressed();
                }else{
                    WebServiceModel.mainActivity.onBackPressed();
                }
            }
        });
        // Loading a left icon reads resources from baseActivity, so a positive leftIconRes
        // requires a non-null activity.
        if (leftIconRes > 0) {
			leftIcon_iv.setImageDrawable(baseActivity.getResources().getDrawable(leftIconRes));
		}
        if (rightIconRes > 0) {
			rightIcon.setVisibility(View.VISIBLE);
            rightIcon_iv.setImageDrawable(baseActivity.getResources().getDrawable(rightIconRes));
		}
		// The listener is attached even when the right icon stays hidden.
		rightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightIconListener != null) {
					rightIconListener.onClick();
				}
			}
		});
        // Right text is shown only when it is non-empty, and it uses the demi-bold typeface.
        if (!TextUtils.isEmpty(rightIconString)) {
			btnStringRight.setVisibility(View.VISIBLE);
            btnStringRight_tv.setText(rightIconString);
            btnStringRight_tv.setTypeface(TextViewFontUtil.getMainDemiBoldTypeFace(StarbucksApplication.getInstance()));
        }
        btnStringRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rightIconListener != null) {
                    rightIconListener.onClick();
                }
            }
        });
    }

    /**
     * Any exception, such as a view that lacks the right-button id, is printed and ignored, so the
     * call has no effect.
     */
    public static void setTopRightTextViewVisibility(View view, boolean is_show) {
        try {
            View btnStringRight = view.findViewById(R.id.btn_string_right);
            if (is_show) {
                btnStringRight.setVisibility(View.VISIBLE);
            } else {
                btnStringRight.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the text and does not make the button visible; use
     * setTopRightTextViewVisibility for that.
     */
    public static void setTopRightTextViewText(View view, String btnRightText) {
        try {
            CustomTextView btnStringRight_tv = view.findViewById(R.id.tv_right);
            btnStringRight_tv.setText(btnRightText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the common title setup first and then uses one color for both the expanded and the
     * collapsed title.
     */
    public static void setCollapsingToolbarLayoutWithColor(CollapsingToolbarLayout collapsingToolbarLayout, String title, int color) {
        GlobalClass.setCollapsingToolbarLayout(collapsingToolbarLayout, title);
        collapsingToolbarLayout.setExpandedTitleColor(color);
        collapsingToolbarLayout.setCollapsedTitleTextColor(color);
    }

    public static void setCollapsingToolbarLayout(CollapsingToolbarLayout collapsingToolbarLayout, String title) {
        // The bottom margin is read before any change and then divided by 3. This is not
        // idempotent: each call shrinks the current margin again, for example 48 to 16 and then to
        // 5 with integer division.
        int theCurrentMarginBottom = collapsingToolbarLayout.getExpandedTitleMarginBottom();
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setMaxLines(2);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTypeface(TextViewFontUtil.getMainDemiBoldTypeFace(StarbucksApplication.getInstance()));
        collapsingToolbarLayout.setCollapsedTitleTypeface(TextViewFontUtil.getMainDemiBoldTypeFace(StarbucksApplication.getInstance()));
        collapsingToolbarLayout.setExpandedTitleMarginBottom(theCurrentMarginBottom / 3);
        // For a title that would wrap, the layout height is raised to the extended top-bar
        // dimension. A later single-line title does not restore the height here.
        if (GlobalClass.getNumberOfLine(title) > 1) {
            try {
                collapsingToolbarLayout.getLayoutParams().height = (int) StarbucksApplication.getInstance().getResources().getDimension(R.dimen.top_bar_height_extended);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Returns 2 when the title is wider than the screen minus the toolbar start margins on both sides
    public static int getNumberOfLine(String title) {
        // Any failure, including a null title, is caught and leaves the result at 1.
        int numberOfLine = 1;
        try {
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(StarbucksApplication.getInstance().getResources().getDimension(R.dimen.text_size_xxxxlarge));
            textPaint.setTypeface(TextViewFontUtil.getMainDemiBoldTypeFace(StarbucksApplication.getInstance()));
            textPaint.getTextBounds(title, 0, title.length(), bounds);
            LogUtil.info("getNumberOfLine", "screen width: "+ GeneralUtils.screenWidth);
            LogUtil.info("getNumberOfLine", "Bound width: "+ bounds.width());
            int leftMargin = (int) StarbucksApplication.getInstance().getResources().getDimension(R.dimen.collapsing_toolbar_start);
            // The start margin is subtracted twice, once for each side. For example, with a 1080
            // px screen and a 48 px margin the limit is 984 px, so a 1000 px wide title gives 2.
            if (bounds.width() > GeneralUtils.screenWidth - leftMargin - leftMargin) {
                numberOfLine = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberOfLine;
    }

    /**
     * Only sets the title and one line; the text appearance, typeface and margins from
     * setCollapsingToolbarLayout are not applied.
     */
    public static void setCollapsingToolbarTitleWithSingleLine(CollapsingToolbarLayout collapsingToolbarLayout, String title) {
        collapsingToolbarLayout.setTitle(title);
        collapsingToolbarLayout.setMaxLines(1);
    }

    /**
     * Returns a span with the greeting icon after the message, or null when the type has no icon,
     * so callers must handle null.
     */
    public static SpannableString setStringWithIcon(Context context, String message, int type) {
        SpannableString spannableString = null;
        // Two spaces are appended: the first separates the text from the icon, and the second is
        // the character the ImageSpan replaces. For example, "Hi" becomes "Hi  ", and the span
        // covers index 3 to 4.
        String msg = message + "  ";

        Drawable drawable = getMessageTypeDrawable(type, context);
        if (drawable != null) {
            // An ImageSpan needs bounds set; the intrinsic size draws the icon at its natural
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString = new SpannableString(msg);
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), msg.length() - 1, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Maps codes 1 to 5 to the morning, afternoon, evening, new year and Christmas icons. Any
     * other value returns null, which setStringWithIcon turns into a null result.
     */
    public static Drawable getMessageTypeDrawable(int type, Context context) {
        if (type == 1)
            return context.getResources().getDrawable(R.drawable.home_morning);
        else if (type == 2)
            return context.getResources().getDrawable(R.drawable.home_afternoon);
        else if (type == 3)
            return context.getResources().getDrawable(R.drawable.home_evening);
        else if (type == 4)
            return context.getResources().getDrawable(R.drawable.home_new_years);
        else if (type == 5)
            return context.getResources().getDrawable(R.drawable.home_christmas);
        else
            return null;
    }

    /**
     * Full logout reset: empties the in-memory token type and access token, then runs the rest of
     * the reset.
     */
    public static void clearUserInfo() {
        StarbucksApplication.TOKEN_TYPE = "";
        StarbucksApplication.ACCESS_TOKEN = "";

        clearUserInfoNotIncludeAccessToken();
    }

    /**
     * Keeps the in-memory token fields but still writes null to the persisted access token, token
     * type, refresh token, email, card list and customer info, and sets the reward logout flags to
     * true.
     */
    public static void clearUserInfoNotIncludeAccessToken() {
        StarbucksApplication.IS_LOGIN = false;
        IS_CLICKED_PAY_IN_STORE = false;
        IS_SHOWED_CREDIT_CARD_ERROR_DAILOG = false;
        OrderUtil.IS_SHOWED_ORDER_POPUP_PAGE = false;
        OrderUtil.IS_CLICKED_CHOOSE_STORE = false;
        IS_CLEAR_CART = true;
        SharedPreferencesUtils.setLoginMode(StarbucksApplication.getInstance(), false);
        String refreshToken = null;
        SharedPreferencesUtils.setRefreshToken(StarbucksApplication.getInstance(), refreshToken);
        String accessToken = null;
        SharedPreferencesUtils.setAccessToken(StarbucksApplication.getInstance(), accessToken);
        String tokenType = null;
        SharedPreferencesUtils.setAuthTokenType(StarbucksApplication.getInstance(), tokenType);
        String loginEmail = null;
        SharedPreferencesUtils.setLoginEmail(StarbucksApplication.getInstance(), loginEmail);
        SharedPreferencesUtils.setCardList(StarbucksApplication.getInstance(), null);
        String customerInfo = null;
        SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(), customerInfo);
        SharedPreferencesUtils.setRewardLogout(StarbucksApplication.getInstance(), true);
        SharedPreferencesUtils.setRewardExpireLogout(StarbucksApplication.getInstance(), true);

        SharedPreferencesUtils.setResetPasswordFlowStatus(StarbucksApplication.getInstance(), "");

        SharedPreferencesUtils.setShowedForeignPopup(StarbucksApplication.getInstance(), false);

        // Clears both store selections and the order state, so the next order flow starts with no
        // store chosen.
        OrderUtil.currentStore = null;
        OrderUtil.latestStore = null;
        // A new list is assigned rather than the old one cleared, so any code still holding the
        // old list reference keeps its items.
        OrderUtil.orderItemList = new ArrayList<>();
        OrderUtil.isChangedOrderItemListLanguage = false;
    }

    /**
     * Matches the level name case-insensitively. A null level or an unknown name returns null, and
     * the expiry date matters only for Gold.
     */
    public static MemberLevel getMemberLevel(String level, String expiryDate) {
        if (level != null) {
            if (level.equalsIgnoreCase("Welcome")) {
                return MemberLevel.WELCOME;
            } else if (level.equalsIgnoreCase("Green")) {
                return MemberLevel.GREEN;
            } else if (level.equalsIgnoreCase("Gold")) {
                MemberLevel memberLevel = MemberLevel.GOLD;
                if (!TextUtils.isEmpty(expiryDate)) {
                    // Only this exact expiry string upgrades Gold to LIFE_GOLD. Any other value,
                    // including null or empty, keeps GOLD.
                    if (expiryDate.equals("2099-12-31")) {
                        memberLevel = MemberLevel.LIFE_GOLD;
                    }
                }
                return memberLevel;
            }
        }
        return null;
    }

    /**
     * Takes no level, so it returns the same gold color resource on every call; the two methods
     * below work the same way.
     */
    public static int getMemberLevelColor() {
        return StarbucksApplication.getInstance().getResources().getColor(R.color.rewardsGold);
    }

    public static int getMemberBarBgColor() {
        return StarbucksApplication.getInstance().getResources().getColor(R.color.light_gold);
    }

    public static Drawable getMemberLevelStarDrawable() {
        return StarbucksApplication.getInstance().getResources().getDrawable(R.drawable.small_star_gold);
    }

    /**
     * Tints the bar's background right away, then sizes the bar as a fraction value/count of
     * bgView's width. The view's layout params must not be null.
     */
    public static void setLineBarWidthAndColor(final View view, final View bgView, final int hexColor, final double value, final double count) {
        view.getBackground().setColorFilter(hexColor, PorterDuff.Mode.SRC_ATOP);
        // Posting with a 10 ms delay lets bgView be laid out first, because getWidth is 0 before
        // layout.
        StarbucksApplication.getInstance().mHandler.postDelayed(new Runnable() {

            public void run() {
                double perFloat = value / count;
                // Equal values take the full width directly, which also covers 0/0, whose division
                // would give NaN.
                if (value == count) {
                    view.getLayoutParams().width = bgView.getWidth();
                } else {
                    // For example, value 3, count 4 and a 400 px background give 300. A value
                    // larger than count makes the bar wider than its background.
                    int width = (int) (perFloat * bgView.getWidth());
                    view.getLayoutParams().width = width;
                }
                view.requestLayout();
            }
        }, 10);
    }

    /**
     * Runs after a successful token request. It stores the token and login state, opens a fragment
     * chosen by fromWhere, then starts the card-list and customer-info requests and the update
     * check. The activity must be a MainActivity, because it is cast to one.
     */
    public static void signInOrSignUpSuccess(final TokenEvent event, final String emailResult, final Activity activity, String fromWhere) {

	    StarbucksApplication.ACCESS_TOKEN = event.getTokenResult().getAccessToken();
	    StarbucksApplication.TOKEN_TYPE = event.getTokenResult().getTokenType();
	    // The email is lowercased and trimmed both here and in preferences, so later comparisons
	    // see one form. A null email would throw here, before any navigation.
	    APIUtil.LOGIN_EMAIL_ACCOUNT = emailResult.toLowerCase().trim();
        StarbucksApplication.IS_LOGIN = true;
        IS_CLEAR_CART = true;

        SharedPreferencesUtils.setRefreshToken(activity, event.getTokenResult().getRefreshToken());
        SharedPreferencesUtils.setLoginEmail(activity, emailResult.toLowerCase().trim());

        // Only the fragment navigation is skipped when the activity is null; the preference writes
        // above use the activity before this check.
        if (activity != null) {
            if (!TextUtils.isEmpty(fromWhere)) {
                if (fromWhere.startsWith(SignSignupFromWhereType.PAY.toString())) {
                    PayFragment payFragment = new PayFragment();
                    ((MainActivity) activity).addFragmentToTopShowBottomBar(payFragment);
                } else if (fromWhere.startsWith(SignSignupFromWhereType.ORDER.toString())) {
                    OrderWebFragment orderWebFragment = new OrderWebFragment();
                    ((MainActivity) activity).addFragmentToTopShowBottomBar(orderWebFragment);
                } else if (fromWhere.startsWith(SignSignupFromWhereType.GIFT.toString())) {
                    GiftUtil.clearGiftData();
                    GiftMainFragment giftMainFragment = new GiftMainFragment();
                    ((MainActivity) activity).addFragmentToTopShowBottomBar(giftMainFragment);
                } else if (fromWhere.startsWith(SignSignupFromWhereType.PROMOTION_DETAIL.toString())) {
                    HomeFragment homeFragment = new HomeFragment();
                    Bundle homeBundle = new Bundle();
                    // The promotion id comes from PromotionUtil.tempPromotionId, so it must be set
                    // before sign-in starts from a promotion detail.
                    homeBundle.putString("PromotionId", PromotionUtil.tempPromotionId);
                    homeFragment.setArguments(homeBundle);
                    ((MainActivity) activity).addFragmentToTopShowBottomBar(homeFragment);
                } else {
                    ((MainActivity) activity).addFragmentToTopShowBottomBar(new HomeFragment());
                }
            } else {
                ((MainActivity) activity).addFragmentToTopShowBottomBar(new HomeFragment());
            }
        }

        // The card list is fetched only for a non-empty origin that doesn't start with PAY. A null
        // or empty fromWhere skips this request.
        if (!TextUtils.isEmpty(fromWhere)) {
            if (!fromWhere.startsWith(SignSignupFromWhereType.PAY.toString())) {
                RequestCardList requestCardList = new RequestCardList();
                requestCardList.setGetDefaultBalance(false);
                WebServiceModel.getInstance(activity).requestMemberCardList(requestCardList, new ResponseListener() {
                    @Override
                    public void response(BaseEvent e) {
                        if (activity == null) {
                            return;
                        }
                        // The response is cast to CardListEvent, so this listener relies on
                        // requestMemberCardList delivering that event type.
                        if (((CardListEvent) e).isSuccess()) {
                            CardUtil.handleCardListEventForSave(e);
                        }
                    }
                });
            }
        }

        // Requested on every sign-in, whatever the origin. On success the result is stored as
        // JSON, and the push-notification setting is then sent with no listener.
        WebServiceModel.getInstance(activity).requestGetCustomerInfo(new ResponseListener() {
            @Override
            public void response(BaseEvent e) {
                if(activity == null)
                    return;

                CustomerInfoEvent customerInfoEvent = (CustomerInfoEvent) e;
                if (customerInfoEvent.isSuccess() && customerInfoEvent != null) {
                    SharedPreferencesUtils.setCustomerInfo(StarbucksApplication.getInstance(), new Gson().toJson(customerInfoEvent.getCustomerInfoResult()));
                    WebServiceModel.getInstance(activity).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(activity),null);
                }
            }
        });

        // Runs only when WebServiceModel holds a MainActivity.
        if (WebServiceModel.mainActivity != null) {
            WebServiceModel.mainActivity.callGetUpdateApi();
        }
    }

    /**
     * Needs a network connection; without one it shows a message and returns before any request is
     * made. A loading dialog stays up until the token response arrives.
     */
    public static void logOut(final MainActivity mainActivity, final LogoutDoneListener logoutDoneListener, boolean isShowLogOutMsg) {
		if (!NetUtil.checkNet(mainActivity)) {
            mainActivity.showMessage(mainActivity.getString(R.string.no_network_msg));
            return;
        }
        mainActivity.showLoadingDialog(mainActivity);

		// The logout request has no listener, and the guest-token request is sent right after
		// without waiting, so this code does not control which completes first.
		WebServiceModel.getInstance(mainActivity).requestLogoutContributors(null);
        // On success the guest token replaces the session: user info is cleared before the guest
        // data is saved, so the new guest values are not wiped.
        WebServiceModel.getInstance(mainActivity).requestTokenContributors(12, "", "", false, new ResponseListener() {

			@Override
			public void response(BaseEvent e) {

                if (mainActivity == null) {
                    return;
                }

				mainActivity.dismissLoadingDialog();

                TokenEvent tokenEvent = (TokenEvent) e;
				if (tokenEvent != null) {
					if (tokenEvent.isSuccess()) {
                        GlobalClass.clearUserInfo();
						APIUtil.saveGuestDataToDevice(tokenEvent);
                        // The confirmation dialog goes home only when it is dismissed.
                        // logoutDoneListener below runs straight away, before the user closes the
                        // dialog.
                        if (isShowLogOutMsg) {
                            FAManager.sendScreenView(mainActivity, "Settings_Sign_Out_of_Profile");
                            MessageDialogUtil.showTitleMessageDismiss(mainActivity, mainActivity.getString(R.string.sign_in_logout_confirmation), mainActivity.getString(R.string.sign_in_logout_confirmation_detail), new DialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mainActivity.homeButtonClick();
                                }
                            });
                        }
                        // A failure while updating notification settings is printed and ignored,
                        // so logoutDoneListener is still called.
                        try {
                            WebServiceModel.getInstance(mainActivity).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(mainActivity), null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (logoutDoneListener != null) {
                            logoutDoneListener.logoutDone();
                        }
					} else {
                       // On failure the session is left unchanged, and only the server message is
                       // shown.
                       mainActivity.showMessage(tokenEvent.getMessage());
					}
				}
			}
		});
	}

    /**
     * Used for forced logout. It clears the session whether or not a token event is given, and
     * saves guest data only when one is given.
     */
    public static void removeTokenAndGoAction(MainActivity mainActivity, final TokenEvent tokenEvent) {
        GlobalClass.clearUserInfo();
        if (tokenEvent != null) {
            APIUtil.saveGuestDataToDevice(tokenEvent);
        }

        // All UI steps depend on the activity: dismissing the loading dialog, going home,
        // resetting the bottom bar, closing the keyboard and showing the forced-logout message.
        if (mainActivity != null) {
            mainActivity.dismissLoadingDialog();
            mainActivity.homeButtonClick();
            mainActivity.bottomBarClickedOnlyChangeLogo(GlobalClass.MainBottomBarType.HOME);
            // close keyboard
            GeneralUtils.closeKeyboard(mainActivity);

            // The notification update is sent only when push is switched on, so the value passed
            // is true.
            if (SharedPreferencesUtils.getPushNotificationOnOff(mainActivity)) {
                WebServiceModel.getInstance(mainActivity).requestGetUpdateCustomerNotificationContributors(SharedPreferencesUtils.getPushNotificationOnOff(mainActivity), null);
            }

            mainActivity.showMessage(mainActivity.getResources().getString(R.string.force_logout_msg));
        }
    }

    /**
     * Shows a bottom sheet with contact options. The title and analytics category depend on
     * whether the user came from reporting a lost card, and the feedback screen view is sent only
     * when they did not.
     */
    public static void callMYCustomerService(final BaseActivity baseActivity, final boolean isFromReportLost) {

        String option1 = String.format(baseActivity.getString(R.string.setting_feed_option1), baseActivity.getString(R.string.setting_feed_phone_num));
        String option2 = baseActivity.getString(R.string.setting_feed_option2);
        ArrayList<String> temp = new ArrayList<>();
        // Only the phone option is added to the list, so the sheet shows one row.
        temp.add(option1);

        String bottomTitle = isFromReportLost ?  baseActivity.getString(R.string.pay_manage_report_lost) : baseActivity.getString(R.string.setting_page_feedback);
        if (!isFromReportLost) {
            GAManager.sendScreenView(StarbucksApplication.getInstance(), "Settings_Feedback Bottom Sheet");
        }
        DialogUtil.showBottomSheetListDialog(baseActivity, bottomTitle, temp, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row index stored in each view's tag selects the action: 0 dials the support
                // number, and 1 opens a mail draft whose subject and body depend on
                // isFromReportLost.
                int id = (Integer) v.getTag();
                if (id == 0) {
                    if (!isFromReportLost) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_FEEDBACK, GAEvent.ACTION_BUTTON, GAEvent.LABEL_HK_CALL);
                    } else {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REPORT_LOST, GAEvent.ACTION_BUTTON, GAEvent.LABEL_HK_CALL);
                    }


                    GeneralUtils.callPhone(baseActivity, baseActivity.getString(R.string.setting_feed_phone_num));
                } else if (id == 1) {
                    if (isFromReportLost) {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_REPORT_LOST, GAEvent.ACTION_BUTTON, GAEvent.LABEL_EMAIL);
                        GeneralUtils.shareMail(baseActivity, baseActivity.getResources().getString(R.string.pay_manage_report_lost), baseActivity.getResources().getString(R.string.pay_report_lost_msg), baseActivity.getResources().getString(R.string.setting_feed_email));
                    } else {
                        GAManager.sendEvent(StarbucksApplication.getInstance(), GAEvent.CATEGORY_FEEDBACK, GAEvent.ACTION_BUTTON, GAEvent.LABEL_EMAIL);
                        GeneralUtils.shareMail(baseActivity, baseActivity.getResources().getString(R.string.setting_feedback_desc), baseActivity.getResources().getString(R.string.setting_feedback_desc), baseActivity.getResources().getString(R.string.setting_feed_email));
                    }
                }

            }
        }, false);
    }

    // Sort stores by distance from the current location
	public static List<StoreInfoResult.StoreInfoObject> sortDistinctStoreList(
            final List<StoreInfoResult.StoreInfoObject> list, final double currentLatitude, final double currentLongitude) {
		// Sorting happens only when both coordinates are strictly positive; otherwise the list
		// comes back in its original order. The list is sorted in place, and the same reference is
		// returned.
		if (currentLatitude > 0.0 && currentLongitude > 0.0) {
            // Logs each store's distance first. A latitude or longitude that Double.parseDouble
            // can't parse throws NumberFormatException here, before any sorting.
            for (int index = 0; index < list.size(); index++){
                LogUtil.info(TAG,"store distance "+getDistanceFloat(currentLatitude, currentLongitude, Double.parseDouble(list.get(index).getLatitude()), Double.parseDouble(list.get(index).getLongitude())));
            }
		Collections.sort(list, new Comparator<StoreInfoResult.StoreInfoObject>() {
			public int compare(StoreInfoResult.StoreInfoObject storeObject1, StoreInfoResult.StoreInfoObject storeObject2) {
				// The distance is worked out again in every comparison rather than cached, so a
				// list of n stores costs about n log n distance calculations.
				float distance1 = getDistanceFloat(currentLatitude, currentLongitude,
						Double.parseDouble(storeObject1.getLatitude()), Double.parseDouble(storeObject1.getLongitude()));
				float distance2 = getDistanceFloat(currentLatitude, currentLongitude,
						Double.parseDouble(storeObject2.getLatitude()), Double.parseDouble(storeObject2.getLongitude()));
				// Float.compare orders the two distances exactly, so stores compare as equal
				// only when their distances are identical. With 10.4 m and 10.9 m the result is
				// negative.
				return Float.compare(distance1, distance2);
			}
		});
		}

		return list;
	}

    /**
     * Logs all four coordinates at error level, then formats the great-circle distance from
     * Location.distanceTo in meters.
     */
    public static String getDistance(double currentLatitude, double currentLongitude, double storeLatitude, double storeLongitude) {
        Log.e("currentLatitude", "" + currentLatitude);
        Log.e("currentLongitude", "" + currentLongitude);
        Log.e("storeLatitude", "" + storeLatitude);
        Log.e("storeLongitude", "" + storeLongitude);
        double currentLatitude2 = currentLatitude;
        double currentLongitude2 = currentLongitude;
        double storeLatitude2 = storeLatitude;
        double storeLongitude2 = storeLongitude;
        Location locationA = new Location("One");
        locationA.setLatitude(currentLatitude2);
        locationA.setLongitude(currentLongitude2);
        Location locationB = new Location("Two");
        locationB.setLatitude(storeLatitude2);
        locationB.setLongitude(storeLongitude2);
        float distance = locationA.distanceTo(locationB);
        // "#.#" keeps at most one decimal and drops a trailing zero. For example, 850.46 m becomes
        // "850.5", and 850.0 m becomes "850".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String distanceStr = decimalFormat.format(distance) + StarbucksApplication.getInstance().getApplicationContext().getString(R.string.distance_m);
        // Switches to kilometres only above 1000 m, so exactly 1000 stays in metres. For example,
        // 1534.27 m becomes "1.5" followed by the km suffix.
        if (distance > 1000) {
            distanceStr = decimalFormat.format(distance / 1000) + StarbucksApplication.getInstance().getApplicationContext().getString(R.string.distance_km);
        }
        return distanceStr;
    }

    /**
     * Same calculation as getDistance but returns raw meters as a float, which
     * sortDistinctStoreList uses for ordering.
     */
    public static float getDistanceFloat(double currentLatitude, double currentLongitude, double storeLatitude, double storeLongitude) {
        double currentLatitude2 = currentLatitude;
        double currentLongitude2 = currentLongitude;
        double storeLatitude2 = storeLatitude;
        double storeLongitude2 = storeLongitude;
        Location locationA = new Location("One");
        locationA.setLatitude(currentLatitude2);
        locationA.setLongitude(currentLongitude2);
        Location locationB = new Location("Two");
        locationB.setLatitude(storeLatitude2);
        locationB.setLongitude(storeLongitude2);
        float distance = locationA.distanceTo(locationB);
        return distance;
    }

    /**
     * Scrolls back to the top in two steps. The app-bar behavior is flung so the bar expands, and
     * then the scroll view jumps to its top. The app bar must use CoordinatorLayout.LayoutParams,
     * or the cast fails.
     */
    public static void nestedScrollViewScrollToTop(final NestedScrollView nestedScrollView, final CoordinatorLayout coordinatorLayout,
                                                   final AppBarLayout appBarLayout) {
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            // The very large negative velocity makes the fling reach the bar's fully expanded end
            // whatever its current offset. The null target view is accepted because only the app
            // bar is moved.
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0f, -1000000f, false);
        }
        // If the app bar has no behavior, only this scroll runs.
        nestedScrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * The asset base URL lets the relative stylesheet link resolve to Default.css in the app's
     * assets. The content is inserted into the body as raw HTML, with no escaping.
     */
    public static void setStringBuilder(String content, WebView contentWeb) {
	    // load css file
        contentWeb.loadDataWithBaseURL("file:///android_asset/", "<link rel=\"stylesheet\" type=\"text/css\" href=\"Default.css\" />" +
                "<html><body>" + content + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Same as setStringBuilder, but the page is styled with InboxDetail.css.
     */
    public static void setStringBuilderInboxDetail(String content, WebView contentWebInboxDetail) {
        // load css file
        contentWebInboxDetail.loadDataWithBaseURL("file:///android_asset/", "<link rel=\"stylesheet\" type=\"text/css\" href=\"InboxDetail.css\" />" +
                "<html><body>" + content + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * Returns true only when at least one card is active. When the caller passes null, the card
     * list saved in preferences is used instead.
     */
    public static boolean isCardListAvailable(final MainActivity mainActivity, ArrayList<CardListResult.CardObject> cardList) {
        if (cardList == null) {
            cardList = SharedPreferencesUtils.getCardList(mainActivity);
        }
        ArrayList<CardListResult.CardObject> activeCardList = new ArrayList<>();
        // If no list is found even in preferences, it returns false without showing any dialog.
        if (cardList != null) {
            if (cardList.size() > 0) {
                for (int i = 0; i < cardList.size(); i++) {
                    if (cardList.get(i).isActive()) {
                        activeCardList.add(cardList.get(i));
                    }
                }
            }
            // For example, three cards with one active give true. With no active cards the message
            // dialog is shown once, guarded by isNoDialogShown, and false is returned.
            if (activeCardList.isEmpty()) {
                if (!isNoDialogShown) {
                    isNoDialogShown = true;
                    MessageDialogUtil.showMessageDismiss(mainActivity, mainActivity.getString(R.string.no_card_msg), new DialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            isNoDialogShown = false;
                        }
                    });
                }
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the biometric switch off and stores an empty biometric token, so both must be set up
     * again to turn it back on.
     */
    public static void disableBiometric(Context context) {
        SharedPreferencesUtils.setSwBiometric(context, false);
        SharedPreferencesUtils.setBiometricToken(context, "");
    }

    /**
     * A non-empty static value in API wins; otherwise the copy saved by updateMolValue is read.
     * getMolUsername and getMolPassword below follow the same order.
     */
    public static String getMolVerificationKey() {
	    String apiString = API.MOL_VerificationKey;
        if (!TextUtils.isEmpty(apiString)) {
            return apiString;
        } else {
            return SharedPreferencesUtils.getMolVerificationKey(StarbucksApplication.getInstance());
        }
    }

    public static String getMolUsername() {
        String apiString = API.MOL_Username;
        if (!TextUtils.isEmpty(apiString)) {
            return apiString;
        } else {
            return SharedPreferencesUtils.getMolUsername(StarbucksApplication.getInstance());
        }
    }

    public static String getMolPassword() {
        String apiString = API.MOL_Password;
        if (!TextUtils.isEmpty(apiString)) {
            return apiString;
        } else {
            return SharedPreferencesUtils.getMolPassword(StarbucksApplication.getInstance());
        }
    }

    /**
     * Copies the three values from the result into the static API fields, including nulls, and
     * then saves them to preferences. A null result changes nothing.
     */
    public static void updateMolValue(CardListResult cardListResult) {
        if (cardListResult != null) {
            API.MOL_Username = cardListResult.getMopUserName();
            API.MOL_Password = cardListResult.getMolPassword();
            API.MOL_VerificationKey = cardListResult.getMolVerificationKey();

            // A failure while saving is printed and ignored, so the static fields may then differ
            // from what is stored.
            try {
                SharedPreferencesUtils.setMolUsername(StarbucksApplication.getInstance(), API.MOL_Username);
                SharedPreferencesUtils.setMolPassword(StarbucksApplication.getInstance(), API.MOL_Password);
                SharedPreferencesUtils.setMolVerificationKey(StarbucksApplication.getInstance(), API.MOL_VerificationKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Stores and reads the app's settings and session data in one private SharedPreferences file, with
 * each item under its own key constant and each read or written through a static setter/getter
 * pair that opens the file from the given Context. Sensitive strings use two layers. A data key is
 * saved encrypted with a key from KeyStoreStoreData, and encryptString/decryptString fetch and
 * unwrap that data key on every call before running AESCore on the value. Other strings, flags and
 * counters are written as plain preference values, and list or object data is kept as Gson JSON.
 * setEncryptKey has to run before any encrypted setter, and the data key must stay unchanged for
 * encrypted values to read back.
 */
package com.jaldara.revamp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldara.revamp.net.result.CardListResult;
import com.jaldara.revamp.net.result.CustomerInfoResult;
import com.jaldara.revamp.tools.AESCore;
import com.jaldara.revamp.tools.KeyStoreStoreData;

import java.util.ArrayList;

/**
 * Every setter writes with commit(), which persists synchronously on the calling thread, so each
 * set call blocks until the write to disk finishes.
 */
public class SharedPreferencesUtils {
    /**
     * Name of the single preferences file that every method opens; renaming it would leave all
     * previously saved values unreachable.
     */
    public static final String PREFERENCES_NAME = "SBUX_V4";
    /**
     * Key under which the data key itself is stored. It is the only entry encrypted with the
     * KeyStoreStoreData key rather than with the data key.
     */
    public static final String ENCRYPT_KEY = "EncryptKey";

    /**
     * The three MOL_ entries hold strings that the setMol* methods encrypt with the data key.
     */
    public static final String MOL_VERIFICATIONKEY = "MOL_VERIFICATIONKEY";
    public static final String MOL_USERNAME = "MOL_USERNAME";
    public static final String MOL_PASSWORD = "MOL_PASSWORD";

    /**
     * Of this group, DEVICE_ID, the three token keys, REGISTRATION_GCM_ID and LOGIN_EMAIL are
     * stored encrypted, while the rest are plain booleans.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String LOGIN_TOKEN_KEY = "LOGIN_TOKEN_KEY";
    public static final String REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY";
    public static final String AUTH_TOKEN_TYPE_KEY = "AUTH_TOKEN_TYPE";
    public static final String REGISTRATION_GCM_ID = "REGISTRATION_GCM_ID";
    public static final String PUSH_NOTIFICATION_ON_OFF = "PUSH_NOTIFICATION_ON_OFF";
    public static final String SET_NEVER_SHOW_WRITE_SETTING_POPUP = "SET_NEVER_SHOW_WRITE_SETTING_POPUP";
    public static final String LOGINMODE = "LOGINMODE";
    public static final String LOGIN_EMAIL = "LOGIN_EMAIL";
    public static final String SHOW_SIGNOUT_MSG = "SHOW_SIGNOUT_MSG";

    /**
     * Storage styles are mixed from here down: CARD_LIST, CUSTOMER_INFO and PASS_CODE are
     * encrypted, PASS_CODE_ATTEMPT is an int, STORE_SEARCH_HISTORY is plain JSON, and the rest are
     * plain strings or booleans.
     */
    public static final String CURRENT_APP_LANGUAGE = "CURRENT_APP_LANGUAGE";
    public static final String CARD_LIST = "CARD_LIST";
    public static final String CUSTOMER_INFO = "CUSTOMER_INFO";
    public static final String SHAKE_TO_PAY_ON_OFF = "SHAKE_TO_PAY_ON_OFF";
    public static final String PASS_CODE = "PASS_CODE";
    public static final String PASS_CODE_ATTEMPT = "PASS_CODE_ATTEMPT";
    public static final String REWARD_LOGOUT = "REWARD_LOGOUT";
    public static final String REWARD_EXPIRE_LOGOUT = "REWARD_EXPIRE_LOGOUT";
    public static final String SOFT_UPDATE_VERSION = "SOFT_UPDATE_VERSION";
    public static final String STORE_SEARCH_HISTORY = "STORE_SEARCH_HISTORY";
    public static final String OLD_APP_UPDATE_CHECKED = "OLD_APP_UPDATE_CHECKED";
    public static final String RESET_PASSWORD_FLOW_STATUS = "RESET_PASSWORD_FLOW_STATUS";
    public static final String SHOWED_FOREIGN_POPUP = "SHOWED_FOREIGN_POPUP";

    /**
     * These constants use lower-case names. setSwBiometric's parameter shadows sw_biometric, so
     * that method must qualify the constant with the class name to reach the key.
     */
    public static final String sw_biometric = "SW_BIOMETRIC";
    public static final String biometric_token = "BIOMETRIC_TOKEN";

    /**
     * Looks up and decrypts the data key from storage on every call, then encrypts data with it
     * through AESCore. Nothing is cached, so a newly saved data key takes effect on the very next
     * call.
     */
    public static String encryptString(Context context, String data) {
        String encryptKey = getEncryptKey(context);
        return AESCore.encrypt(encryptKey, data);
    }

    /**
     * Inverse of encryptString using the data key stored right now. A value reads back correctly
     * only if it was written while that same data key was saved.
     */
    public static String decryptString(Context context, String data) {
        String encryptKey = getEncryptKey(context);
        return AESCore.decrypt(encryptKey, data);
    }

	/*
        Encrypt Key
     */

    public static void setEncryptKey(Context context, String encryptKey) {
        // The data key is wrapped directly with the KeyStoreStoreData key rather than through
        // encryptString, because encryptString itself depends on this stored value.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(ENCRYPT_KEY, AESCore.encrypt(KeyStoreStoreData.getKey(context), encryptKey)).commit();
    }

    public static String getEncryptKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Before any key has been saved the entry is missing; that empty result is returned as-is
        // without calling AESCore.
        String encryptKey = preferences.getString(ENCRYPT_KEY, "");
        if (TextUtils.isEmpty(encryptKey))
            return "";
        // Unwraps with the same KeyStoreStoreData key that setEncryptKey used to wrap it.
        return AESCore.decrypt(KeyStoreStoreData.getKey(context), encryptKey);
    }

	/*
        MOL VERIFICATIONKEY
     */

    public static void setMolVerificationKey(Context context, String verificationKey) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Pattern shared by every encrypted setter: encrypt the value with the current data key,
        // then write and commit it under the item's own key.
        preferences.edit().putString(MOL_VERIFICATIONKEY, encryptString(context, verificationKey)).commit();
    }

    public static String getMolVerificationKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Pattern shared by the encrypted getters: a missing entry yields the default, and that
        // default is still passed through decryptString.
        return decryptString(context, preferences.getString(MOL_VERIFICATIONKEY, ""));
    }

	/*
        MOL USERNAME
     */

    public static void setMolUsername(Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(MOL_USERNAME, encryptString(context, username)).commit();
    }

    public static String getMolUsername(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(MOL_USERNAME, ""));
    }

	/*
        MOL Password
     */

    public static void setMolPassword(Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(MOL_PASSWORD, encryptString(context, username)).commit();
    }

    public static String getMolPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(MOL_PASSWORD, ""));
    }

	/*
        Device ID
     */

    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(DEVICE_ID, encryptString(context, deviceId)).commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(DEVICE_ID, ""));
    }

	/*
		Access Token
	 */

    public static void setAccessToken(Context context, String loginToken) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Access token, refresh token and token type each sit under separate keys, so each setter
        // overwrites only its own entry.
        preferences.edit().putString(LOGIN_TOKEN_KEY, encryptString(context, loginToken)).commit();
    }

    public static String getAccessToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(LOGIN_TOKEN_KEY, ""));
    }

	/*
		Refresh Token
	 */

    public static void setRefreshToken(Context context, String loginToken) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(REFRESH_TOKEN_KEY, encryptString(context, loginToken)).commit();
    }

    public static String getRefreshToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(REFRESH_TOKEN_KEY, ""));
    }

	/*
		Auth Token Type
	 */

    public static void setAuthTokenType(Context context, String loginToken) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(AUTH_TOKEN_TYPE_KEY, encryptString(context, loginToken)).commit();
    }

    public static String getAuthTokenType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(AUTH_TOKEN_TYPE_KEY, ""));
    }

	/*
        Registration ID
     */

    public static void setRegistrationId(Context context, String registrationId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(REGISTRATION_GCM_ID, encryptString(context, registrationId)).commit();
    }

    public static String getRegistrationId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(REGISTRATION_GCM_ID, ""));
    }

	/*
		Push notification ON/OFF
	*/

    //Set Notifications ON/OFF
    public static void setPushNotificationOnOff(Context context, boolean pushNotificationsOnOff) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(PUSH_NOTIFICATION_ON_OFF, pushNotificationsOnOff).commit();
    }

    //Get Notifications ON/OFF
    public static boolean getPushNotificationOnOff(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Defaults to true, so notifications count as on until a value is saved.
        return preferences.getBoolean(PUSH_NOTIFICATION_ON_OFF, true);
    }

	/*
        Never show write setting popup
     */

    public static void setNeverShowWriteSettingPopup(Context context, boolean neverShowWriteSettingPopup){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(SET_NEVER_SHOW_WRITE_SETTING_POPUP,neverShowWriteSettingPopup).commit();
    }

    public static boolean getNeverShowWriteSettingPopup(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Defaults to false until the user's choice has been saved.
        return preferences.getBoolean(SET_NEVER_SHOW_WRITE_SETTING_POPUP, false);
    }

	/*
        LOGINMODE
     */

    public static void setLoginMode(Context context, boolean loginMode) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(LOGINMODE, loginMode).commit();
    }

    public static boolean getLoginMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Returns false when nothing has been saved.
        return preferences.getBoolean(LOGINMODE, false);
    }

	/*
        Login email
     */

    public static void setLoginEmail(Context context, String email) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putString(LOGIN_EMAIL, encryptString(context, email)).commit();
    }

    public static String getLoginEmail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Unlike the other encrypted getters, the default here is null, so a missing email passes
        // null into decryptString and on to AESCore.
        return decryptString(context, preferences.getString(LOGIN_EMAIL, null));
    }

	/*
	 Show Sign Out Msg
	*/

    public static void setShowSignOutMsg(Context context, boolean showSignOutMsg) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(SHOW_SIGNOUT_MSG, showSignOutMsg).commit();
    }

    public static boolean getShowSignOutMsg(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(SHOW_SIGNOUT_MSG, false);
    }

    /*
        CURRENT_APP_LANGUAGE
     */

    public static void setCurrentAppLanguage(Context context, String currentAppLanguage) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Stored as plain text, not through encryptString; the getter returns an empty string if
        // nothing was set.
        preferences.edit().putString(CURRENT_APP_LANGUAGE, currentAppLanguage).commit();
    }

    public static String getCurrentAppLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getString(CURRENT_APP_LANGUAGE, "");
    }

	/*
        CARD_LIST
     */

    public static void setCardList(Context context, String cardList) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Expects the card list already serialized as JSON text; getCardList parses it back into a
        // list of CardListResult.CardObject.
        preferences.edit().putString(CARD_LIST, encryptString(context, cardList)).commit();
    }

    public static ArrayList<CardListResult.CardObject> getCardList(Context context) {
        // This is the only getter that checks for a null Context; it returns null instead of
        // opening preferences.
        if (context == null) return null;

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        String json = decryptString(context, preferences.getString(CARD_LIST, ""));
        // An empty decrypted string is treated as no saved list and returns null, so callers must
        // handle null rather than an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CardObject instances instead of generic maps.
            return gson.fromJson(json, new TypeToken<ArrayList<CardListResult.CardObject>>() {
            }.getType());
        }
    }

	/*
		Customer info
	 */

    /**
     * save customer info to sharedPreferences
     *
     * @param context    Context
     * @param jsonString customer info as a JSON string
     */
    public static void setCustomerInfo(Context context, String jsonString) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Encrypted the same way as the card list; getCustomerInfo reverses both the encryption
        // and the JSON step.
        preferences.edit().putString(CUSTOMER_INFO, encryptString(context, jsonString)).commit();
    }

    public static CustomerInfoResult getCustomerInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        String json = decryptString(context, preferences.getString(CUSTOMER_INFO, ""));
        // Empty decrypted text returns null; otherwise Gson maps the JSON fields onto
        // CustomerInfoResult.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, CustomerInfoResult.class);
        }
    }

	/*
		 Shake to pay on/off
	 */

    //set shake to pay on/off
    public static void setShakeToPayOnOff(Context context, boolean shakeToPayOnOff) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(SHAKE_TO_PAY_ON_OFF, shakeToPayOnOff).commit();
    }

    //get shake to pay on/off
    public static boolean getShakeToPayOnOff(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Defaults to true when no value has been saved.
        return preferences.getBoolean(SHAKE_TO_PAY_ON_OFF, true);
    }

	/*
		pass code
	 */

    public static void setPassCode(Context context, String passCode) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // The pass code is kept encrypted with the data key, and getPassCode returns it decrypted.
        preferences.edit().putString(PASS_CODE, encryptString(context, passCode)).commit();
    }

    public static String getPassCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(PASS_CODE, ""));
    }

	/*
        Pass Code Attempt
     */

    public static void setPassCodeAttempt(Context context, int attempt) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Saved as a plain int with no range check.
        preferences.edit().putInt(PASS_CODE_ATTEMPT, attempt).commit();
    }

    public static int getPassCodeAttempt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Returns 5 until a count has first been saved.
        return preferences.getInt(PASS_CODE_ATTEMPT, 5);
    }

	/*
		Reward logout flag
	 */

    public static void setRewardLogout(Context context, boolean logout) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Plain boolean flag that defaults to false; the expire-logout flag below follows the same
        // pattern under a separate key.
        preferences.edit().putBoolean(REWARD_LOGOUT, logout).commit();
    }

    public static boolean getRewardLogout(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(REWARD_LOGOUT, false);
    }

	/*
		Reward expire logout flag
	 */

    public static void setRewardExpireLogout(Context context, boolean logout) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(REWARD_EXPIRE_LOGOUT, logout).commit();
    }

    public static boolean getRewardExpireLogout(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(REWARD_EXPIRE_LOGOUT, false);
    }

    /*
     * Soft Update version
     */

    public static void setSoftUpdateVersion(Context context, String mSoftUpdateVersion) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Stored as plain text; the getter returns an empty string when nothing was saved.
        preferences.edit().putString(SOFT_UPDATE_VERSION, mSoftUpdateVersion).commit();
    }

    public static String getSoftUpdateVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getString(SOFT_UPDATE_VERSION, "");
    }

    /*
     * Store Search History, stored as JSON.
     */

    public static void setStoreSearchHistory(Context context, ArrayList<String> storeSearchHistory) {
        // The whole history is replaced by its JSON array form in plain text, e.g. a list of "a"
        // then "b" becomes ["a","b"], with list order kept.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(storeSearchHistory);
        preferences.edit().putString(STORE_SEARCH_HISTORY, json).commit();
    }

    public static ArrayList<String> getStoreSearchHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // The null default separates never-saved history, which returns null, from a saved empty
        // list, which parses to an empty ArrayList.
        String json = preferences.getString(STORE_SEARCH_HISTORY, null);
        if (json != null) {
            Gson gson = new Gson();
            ArrayList<String> temp = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            return temp;
        } else {
            return null;
        }
    }

    /**
     * Plain boolean flag that defaults to false.
     */
    public static void setOldAppUpdateChecked(Context context, boolean updated) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(OLD_APP_UPDATE_CHECKED, updated).commit();
    }

    public static boolean getOldAppUpdateChecked(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(OLD_APP_UPDATE_CHECKED, false);
    }

    //Reset Password Flow Status
    public static void setResetPasswordFlowStatus(Context context, String status) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Plain string, not encrypted; an unset status reads back as an empty string.
        preferences.edit().putString(RESET_PASSWORD_FLOW_STATUS, status).commit();
    }

    public static String getResetPasswordFlowStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getString(RESET_PASSWORD_FLOW_STATUS, "");
    }

    public static void setShowedForeignPopup(Context context, boolean shown) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(SHOWED_FOREIGN_POPUP, shown).commit();
    }

    public static boolean getShowedForeignPopup(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(SHOWED_FOREIGN_POPUP, false);
    }

    public static void setSwBiometric(Context context, boolean sw_biometric){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        preferences.edit().putBoolean(SharedPreferencesUtils.sw_biometric,sw_biometric).commit();
    }

    /**
     * Returns a boxed Boolean, although the stored value is a primitive boolean that defaults to
     * false.
     */
    public static Boolean getSwBiometric(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return preferences.getBoolean(sw_biometric,false);
    }

    public static void setBiometricToken(Context context, String token){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        // Encrypted like the tokens above; getBiometricToken decrypts it with the data key stored
        // at read time.
        preferences.edit().putString(SharedPreferencesUtils.biometric_token,encryptString(context, token)).commit();
    }

    public static String getBiometricToken(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, context.MODE_PRIVATE);
        return decryptString(context, preferences.getString(biometric_token,""));
    }
}

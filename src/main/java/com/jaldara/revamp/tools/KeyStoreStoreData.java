package com.jaldara.revamp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaldara.revamp.util.RandomUtils;

/**
 * Holds the key-encryption key that SharedPreferencesUtils wraps its data key with. It is made
 * once, at random, and kept in its own private preferences file, so it stays the same across
 * launches.
 */
public class KeyStoreStoreData {
    private static final String PREFERENCES_NAME = "KeyStoreStoreData";
    private static final String KEY = "KEY";

    public static synchronized String getKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String key = preferences.getString(KEY, "");
        if (TextUtils.isEmpty(key)) {
            key = RandomUtils.genString(32);
            preferences.edit().putString(KEY, key).commit();
        }
        return key;
    }
}

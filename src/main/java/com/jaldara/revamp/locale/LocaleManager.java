/*
 * Maps between three app languages (English, Taiwan Chinese and Thai) and their saved string,
 * display string, API code and resource id. setInitLanguage picks a locale from saved preferences
 * or the system default and hands it to updateLanguage, which may also save it; the getters read
 * that same saved string back. The saved form is Locale.toString(), so "en", "zh_TW" or "th",
 * always compared without case.
 */
package com.jaldara.revamp.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jaldara.revamp.GradleConfig;
import com.jaldara.revamp.R;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.util.LogUtil;
import com.jaldara.revamp.util.SharedPreferencesUtils;

import java.util.Locale;

/**
 * Applies the app language to both the given context's resources and the application's resources.
 */

public class LocaleManager {
    public static void setInitLanguage(Context context) {
        // An empty saved value means no language has been chosen yet, so the system locale decides
        // and the choice is saved; otherwise the saved one is reapplied without saving it again.
        String currentLanguage = SharedPreferencesUtils.getCurrentAppLanguage(context);
        if (TextUtils.isEmpty(currentLanguage)) {
            LogUtil.info("LocaleManager", "Locale.getDefault():" + Locale.getDefault());
            // The checks run in order on the default locale's string: only one containing "th"
            // that neither starts with "zh" nor contains "en" yields Thai, e.g. "th_TH"; all
            // others, including "zh_CN", get English.
            if (Locale.getDefault().toString().startsWith("zh")) {
                updateLanguage(context, Locale.ENGLISH, true);
            } else if (Locale.getDefault().toString().contains("en")) {
                updateLanguage(context, Locale.ENGLISH, true);
            }else if (Locale.getDefault().toString().contains("th")) {
                updateLanguage(context, new Locale("th"), true);
            } else {
                updateLanguage(context, Locale.ENGLISH, true);
            }
        } else {
            // Any saved value other than "zh_TW" or "th" falls back to English.
            if (currentLanguage.equalsIgnoreCase(Locale.TAIWAN.toString())) {
                updateLanguage(context, Locale.TAIWAN, false);
            }else if (currentLanguage.equalsIgnoreCase(new Locale("th").toString())) {
                updateLanguage(context, new Locale("th"), false);
            } else {
                updateLanguage(context, Locale.ENGLISH, false);
            }
        }
    }

    public static void updateLanguage(Context context, Locale locale, Boolean isSaveSP) {
        Resources appRes = context.getResources();
        Resources appResApplication = StarbucksApplication.getInstance().getResources();
        DisplayMetrics disMetrics = appRes.getDisplayMetrics();
        Configuration config = appRes.getConfiguration();
        // From API 17, setLocale alters the Configuration object read from the context's
        // resources, and that same object is what the two updateConfiguration calls after this
        // branch push.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            Configuration conf = new Configuration();
            conf.locale = locale;
            disMetrics = new DisplayMetrics();
            context.getResources().updateConfiguration(conf, disMetrics);
            StarbucksApplication.getInstance().getResources().updateConfiguration(conf, disMetrics);
        }
        appRes.updateConfiguration(config, disMetrics);
        appResApplication.updateConfiguration(config, disMetrics);
        // Only the locale's toString() is saved, e.g. "th" for new Locale("th"), which is the form
        // the getters below match.
        if (isSaveSP) {
            SharedPreferencesUtils.setCurrentAppLanguage(context, locale.toString());
        }
    }

    public static boolean checkCountryHasLanguage(Locale locale) {
        boolean b = false;
        // Every listed resource id is checked without stopping early, and the result is true if
        // any maps to the same locale string; Locale.US ("en_US") never matches, since ids only
        // map to "en", "zh_TW" or "th".
        for (int i = 0; i < GradleConfig.languageResIdList.size(); i++) {
            if (locale.toString().equals(getLocaleFromId(GradleConfig.languageResIdList.get(i)).toString())) {
                b = true;
            }
        }
        LogUtil.info("LocaleManager", "checkCountryHasLanguage:" + b);
        return b;
    }

    public static Locale getCurrentLanguage(Context context) {
        Locale locale;
        String language = SharedPreferencesUtils.getCurrentAppLanguage(context);
        if (language.equalsIgnoreCase(Locale.TAIWAN.toString())) {
            locale = Locale.TAIWAN;
        } else if (language.equalsIgnoreCase(new Locale("th").toString())) {
            locale = new Locale("th");
        } else {
            locale = Locale.ENGLISH;
        }
        return locale;
    }

    public static String getCurrentLanguageStr(Context context) {
        String language = SharedPreferencesUtils.getCurrentAppLanguage(context);
        if (language.equalsIgnoreCase(Locale.TAIWAN.toString())) {
            return context.getResources().getString(R.string.app_language_zh);
        }
        if (language.equalsIgnoreCase(new Locale("th").toString())) {
            return context.getResources().getString(R.string.app_language_th);
        }

        return context.getResources().getString(R.string.app_language_en);
    }

    public static String getCurrentLanguageForApi(Context context) {
        String language = SharedPreferencesUtils.getCurrentAppLanguage(context);
        // Taiwan Chinese is sent to the API as "zh_HK" rather than its saved "zh_TW"; Thai goes as
        // "th_TH" and everything else as "en_US".
        if (language.equalsIgnoreCase(Locale.TAIWAN.toString())) {
            return "zh_HK";
        }
        if (language.equalsIgnoreCase(new Locale("th").toString())) {
            return "th_TH";
        }
        return "en_US";
    }

    public static Locale getLocaleFromId(int id) {
        Locale locale;
        if (id == R.string.app_language_en) {
            locale = Locale.ENGLISH;
        } else if (id == R.string.app_language_zh) {
            locale = Locale.TAIWAN;
        } else if (id == R.string.app_language_th) {
            locale = new Locale("th");
        } else {
            // Unknown ids fall back to English, as the string checks above do.
            locale = Locale.ENGLISH;
        }
        return locale;
    }
}

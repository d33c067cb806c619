/*
 * Holds app-wide static switches for logging, country and language choice, plus a build date
 * string. setting() derives the logcat flag from the end-user flag. setCountryFunction() rebuilds
 * the language list for whatever getAppCountry returns, which is fixed at sg.
 */
package com.jaldara.revamp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GradleConfig {
    /**
     * True for end-user builds.
     */
    public static final boolean IS_END_USER = BuildConfig.IS_END_USER;
    /**
     * Overwritten by setting(), so it reads true only until that method runs.
     */
    public static boolean IS_LOGCAT = true;
    public static boolean IS_LOG_GA = true;

    /**
     * Resource ids of selectable languages, filled only by setCountryFunction.
     */
    public static ArrayList<Integer> languageResIdList = new ArrayList<>();

    public static boolean IS_CHANGE_LANGUAGE = false;

    public enum Country {
        sg, hk, th
    }

    public static Country getAppCountry() {
        return Country.sg;
    }


    public static Date buildDate = new Date(BuildConfig.TIMESTAMP);
    public static SimpleDateFormat ft = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Formatted once at class load from the build timestamp as two-digit day, two-digit month and
     * four-digit year joined by hyphens.
     */
    public static String BUILD_DATE = "" + ft.format(buildDate);

    public static void setting() {
        // If you allow for some services, it can configure here.
        // if you don't want log. plz set this on end user.
        IS_LOG_GA = true;
        IS_LOGCAT = IS_END_USER ? false : true;
    }

    public static void setCountryFunction() {
        // Cleared first so repeated calls do not append duplicate ids.
        languageResIdList.clear();
        // With getAppCountry fixed at sg, only this branch runs, leaving the list empty and
        // language switching off.
        if (getAppCountry() == Country.sg) {

            IS_CHANGE_LANGUAGE = false;

        } else if (getAppCountry() == Country.th) {

            IS_CHANGE_LANGUAGE = true;

            languageResIdList.add(R.string.app_language_en);
            languageResIdList.add(R.string.app_language_th);

        } else if (getAppCountry() == Country.hk) {

            IS_CHANGE_LANGUAGE = true;

            languageResIdList.add(R.string.app_language_en);
            languageResIdList.add(R.string.app_language_zh);

        }
    }
}

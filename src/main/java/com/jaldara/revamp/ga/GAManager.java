/*
 * Gates analytics calls on GradleConfig.IS_LOG_GA, logs each event's four fields through LogUtil,
 * and requires any value string to be numeric.
 */
package com.jaldara.revamp.ga;

import android.text.TextUtils;

import com.jaldara.revamp.GradleConfig;
import com.jaldara.revamp.StarbucksApplication;
import com.jaldara.revamp.util.LogUtil;

public class GAManager {

    public static void sendScreenView(StarbucksApplication application, String screen_name){
        if (!GradleConfig.IS_LOG_GA ){
            return;
        }
    }

    /**
     * Passes an empty value, which skips the numeric check.
     */
    public static void sendEvent(StarbucksApplication application, String strGACategory, String strGAAction, String strGALabel) {
        sendEvent(application, strGACategory, strGAAction, strGALabel, "");
    }

        public static void sendEvent(StarbucksApplication application, String strGACategory, String strGAAction, String strGALabel, String strGAValue) {
        if (!GradleConfig.IS_LOG_GA) {
            return;
        }

        LogUtil.info(GAManager.class.getSimpleName(), "sendEvent : " + strGACategory + ", " + strGAAction + ", " + strGALabel + ", " + strGAValue);

        // The log line is written before this check, so an event is still logged when application
        // is null.
        if (application == null) {
            return;
        }

        // event values must be numeric
        if(!TextUtils.isEmpty(strGAValue)){
            Long.parseLong(strGAValue);
        }
    }

}

/*
 * Checks whether the device can use biometric authentication and, when it cannot, tells the user
 * in a dialog. fingerprintChecking asks the androidx BiometricManager, logs the result code and
 * calls noTouchIdDialog for each failure code it handles.
 */
package com.jaldara.revamp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.biometric.BiometricManager;

import com.jaldara.revamp.R;

public class BiometricUtils {


    /**
     * Replaced on every fingerprintChecking call with a manager built from that call's context.
     */
    private static   BiometricManager biometricManager;


    /**
     * isNotSupportedVersion picks the title: true (no hardware) gives the not-supported title,
     * false the no-touch-id title; the message is the same either way, and the dialog cannot be
     * cancelled, only closed with its button.
     */
    private static void noTouchIdDialog(Context context,boolean isNotSupportedVersion){

        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.biometric_no_touch_id_subtitle))
                .setTitle((isNotSupportedVersion ? context.getString(R.string.biometric_not_supported_verison)
                        : context.getString(R.string.biometric_no_touch_id)))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.biometric_ok), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    public static boolean fingerprintChecking(Context context){


       biometricManager = BiometricManager.from(context);
       boolean isFingerPrintSupport = false;
        // Only BIOMETRIC_SUCCESS returns true; codes not listed here return false with no dialog.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                LogUtil.info("bioX","BIOMETRIC_SUCCESS");
                isFingerPrintSupport = true;
            break;

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:

                LogUtil.info("bioX","BIOMETRIC_ERROR_NO_HARDWARE");
                noTouchIdDialog(context,true);

                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:

                LogUtil.info("bioX","BIOMETRIC_ERROR_HW_UNAVAILABLE");
                noTouchIdDialog(context,false);
                break;

            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                LogUtil.info("bioX","BIOMETRIC_ERROR_NONE_ENROLLED");
                noTouchIdDialog(context,false);
                break;
        }

        return isFingerPrintSupport;
    }
}

/*
 * Turns incoming push messages into system notifications that open SplashActivity.
 * onMessageReceived reads the message text and three identifiers from the payload bundle. Only
 * when the text is non-empty does it pass them to sendNotification, which packs them as extras
 * into an activity intent, wraps that in a PendingIntent, posts the notification under a random ID
 * and sets the app badge. sendNotification2 is a shorter variant that carries only the text and
 * msgID. isBackground reports whether the app's own process has background importance.
 */
package com.jaldara.revamp.gcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.SplashActivity;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

import java.util.List;
import java.util.Random;

public class MyGcmListenerService extends GcmListenerService{
    private static final String TAG = "MyGcmListenerService";

    /**
     * Runs for each downstream message, and from is only logged. The text is read under the key
     * MSG but forwarded under msg, so each side must keep its own key name.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {

        String message = bundle.getString("MSG");
        String msgID = bundle.getString("msgID");
        String orderNo = bundle.getString("orderNo");
        String goActionType = bundle.getString("goActionType");

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);

        Log.d(TAG, "message=null ?---> " + message);
        Log.d(TAG, "msgId: " + msgID);

        // A message with a null or empty MSG is dropped without a notification, even if msgID or
        // orderNo are present.
        if (!TextUtils.isEmpty(message)) {
            sendNotification(this, message, msgID, orderNo, goActionType);
        }
    }

    public static void sendNotification2(Context context,String msgText,String msgID){

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        Intent resultIntent = new Intent(context, SplashActivity.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msgText);
        bundle.putString("msgID", msgID);
        resultIntent.putExtras(bundle);
        // setFlags replaces the whole flag set, so the FLAG_ACTIVITY_CLEAR_TOP added above is
        // dropped and the activity starts as a new task that clears any existing one.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setSound(notificationSound)
                .setContentText(msgText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msgText))
                .setAutoCancel(true);

        mBuilder.setSmallIcon(R.drawable.icon_logo);


        // The notification ID doubles as request code, so each notification keeps its own
        // PendingIntent and extras.
        int notifyID = new Random().nextInt(Integer.MAX_VALUE);
        PendingIntent pending = PendingIntent.getActivity(context, notifyID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pending);

        notificationManager.notify(notifyID, mBuilder.build());

    }
    /**
     * Create and show a simple notification containing the received GCM message
     * body.
     *
     * @param msgText GCM message received.
     */
    public static void sendNotification(Context context, String msgText, String msgID, String orderNo,String goActionType) {

        LogUtil.info("MyGcmListenerService", "message :" + msgText);
        LogUtil.info("MyGcmListenerService", "msgID :" + msgID);
        LogUtil.info("MyGcmListenerService", "orderNo :" + orderNo);

        // A random ID makes each post a new notification rather than replacing an earlier one that
        // has the same ID.
        int notifyID = new Random().nextInt(Integer.MAX_VALUE);

        Intent intent = new Intent(context, SplashActivity.class);



        // PendingIntents are matched by action and request code, not by extras. The time-based
        // action gives each notification its own PendingIntent despite the fixed request code 0;
        // without it, FLAG_UPDATE_CURRENT would overwrite the extras of notifications still
        // showing.
        String action = "actionstring" + System.currentTimeMillis();
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msgText);
        bundle.putString("msgID", msgID);
        bundle.putString("orderNo", orderNo);
        bundle.putString("goActionType", goActionType);
        intent.putExtras(bundle);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(msgText)
                        .setAutoCancel(true)
                        .setSound(notificationSound)
                        .setContentIntent(contentIntent);

        builder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(msgText));

        // From Lollipop on, the small icon uses the white logo variant and the full logo becomes
        // the large icon. A decoding failure is only printed, leaving the notification without a
        // large icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_sbux_logo_60_white);
            try {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            builder.setSmallIcon(R.drawable.icon_logo);
        }
        // Gets an instance of the NotificationManager service
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any exception while changing the content view is swallowed, so the post below still
        // happens.
        try {
            builder.build().contentView.setImageViewResource(android.R.id.icon, R.drawable.icon_logo);
        } catch (Exception e) {

        }
        nm.notify(notifyID, builder.build());
        try {
            // The badge is set to a fixed 1 rather than a count of messages. A failure is only
            // printed, and the notification posted above stays.
            GeneralUtils.setBadge(context, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans the running processes for the one named after the package and returns true only when
     * its importance is exactly IMPORTANCE_BACKGROUND. Any other importance, or no matching
     * process, gives false; a process at IMPORTANCE_FOREGROUND returns false at the first match.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }

            }
        }
        return false;
    }

    private void gotoPrizePopActivity(String prizeTitle) {
        if (TextUtils.isEmpty(prizeTitle)) {
            return;
        }

    }
}

/*
 * Shows a system notification for each incoming Firebase Cloud Messaging message whose data
 * payload carries text. onMessageReceived reads the twi_title and twi_body data entries, joins
 * them into one message, and hands it with the msgID, orderNo and goActionType entries to the
 * static sendNotification, which can also be called directly with any Context. sendNotification
 * builds an intent to SplashActivity carrying those values. It posts the notification through a
 * channel on Android 8.0 and later, or through the older builder below that, and then sets the app
 * badge.
 */
package com.jaldara.revamp.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jaldara.revamp.R;
import com.jaldara.revamp.activity.SplashActivity;
import com.jaldara.revamp.util.GeneralUtils;
import com.jaldara.revamp.util.LogUtil;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Used as both the channel id and the user-visible channel name on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "Starbucks MY";


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getData().size() > 0) {
            LogUtil.info(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // The notification block is only logged; the shown text is taken from the data map alone.
        if (remoteMessage.getNotification() != null) {
            LogUtil.info(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        String message = remoteMessage.getData().get("twi_body");
        String title = remoteMessage.getData().get("twi_title");

        String msgId = remoteMessage.getData().get("msgID");
        String orderNo = remoteMessage.getData().get("orderNo");
        String goActionType = remoteMessage.getData().get("goActionType");

        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "message=null ?---> " + message);
        Log.d(TAG, "msgId: " + msgId);

        // Title "Sale" with body "50% off" gives "Sale\n50% off". A title alone is used as is and
        // a body alone is left unchanged. With neither, message becomes empty and no notification
        // is shown.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            message = title + "\n" + message;
        } else if (!TextUtils.isEmpty(title)) {
            message = title;
        } else if (TextUtils.isEmpty(message)) {
            message = "";
        }


        if (!TextUtils.isEmpty(message)) {
            sendNotification(MyFirebaseMessagingService.this, message, msgId, orderNo, goActionType);
        }

    }


    public static void sendNotification(Context mContext, String message, String msgId, String orderNo, String goActionType) {

        String messageBody = message;

        LogUtil.info(TAG, "message :" + messageBody);
        LogUtil.info(TAG, "msgID :" + msgId);
        LogUtil.info(TAG, "orderNo :" + orderNo);

        // tapping the notification opens SplashActivity with the message data
        final Random rand = new Random();
        // A random id from 0 to Integer.MAX_VALUE - 1 makes each notification a separate entry
        // instead of replacing the previous one, barring a collision.
        int notificationId = rand.nextInt(Integer.MAX_VALUE);

        Intent notificationIntent = new Intent(mContext, SplashActivity.class);
        // PendingIntents are matched on the intent's action but not its extras, so with request
        // code 0 every message would share one PendingIntent; the timestamp in the action gives
        // each notification its own, with its own extras.
        notificationIntent.setAction("actionstring" + System.currentTimeMillis());
        // If SplashActivity is already in the task, the activities above it are closed.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle data = new Bundle();
        data.putString("msg", message);
        data.putString("msgID", msgId);
        data.putString("orderNo", orderNo);
        data.putString("goActionType", goActionType);
        notificationIntent.putExtras(data);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent contentIntent;
            // From Android 12 a PendingIntent must state whether it is mutable, so FLAG_MUTABLE is
            // given there; older versions use FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Runs on every message; re-creating an existing channel keeps its current importance,
            // so changing IMPORTANCE_HIGH here does not affect devices where the channel already
            // exists.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setContentTitle(mContext.getResources().getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent);

            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

            mBuilder.setSmallIcon(R.drawable.icon_sbux_logo_60_white);


            // initialise bitmap
            Bitmap icon = null;
            // A failed decode only leaves out the large icon; the notification is still posted.
            try {
                icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_logo);
                mBuilder.setLargeIcon(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mNotificationManager.notify(notificationId, mBuilder.build());
        } else {
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Below Android 8.0 there are no channels, so the builder is made without a channel
            // id.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                    .setContentTitle(mContext.getResources().getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent);

            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            // From Lollipop the white logo is the small icon and a decoded logo is added as large
            // icon; earlier versions get the full logo as small icon only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                mBuilder.setSmallIcon(R.drawable.icon_sbux_logo_60_white);
                // initialise bitmap
                Bitmap icon = null;
                try {
                    icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_logo);
                    mBuilder.setLargeIcon(icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mBuilder.setSmallIcon(R.drawable.icon_logo);
            }


            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            // set the icon resource
            try {
                Notification notification = mBuilder.build();
                RemoteViews contentView = notification.contentView;
                contentView.setImageViewResource(android.R.id.icon, R.drawable.icon_logo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mNotificationManager.notify(notificationId, mBuilder.build());
        }


        // Badge
        try {
            // Sets the badge to 1 on each notification rather than adding to a running count;
            // failures are caught so they do not escape sendNotification after the notification is
            // posted.
            GeneralUtils.setBadge(mContext, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Checks that the push-message service turns a received message into exactly one notification
 * whose text is the message body. Robolectric builds the service with a receive intent carrying
 * the message fields and starts it once. The notification manager's shadow then lists what was
 * posted.
 */
package com.jaldara.revamp.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A push message from the host's messaging service is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushMessageIsShownAsNotification() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("MSG", "Your order is ready").putExtra("msgID", "42").putExtra("orderNo", "A100");
        // create runs onCreate, then startCommand delivers the intent with flags 0 and start id 1;
        // the notification is read straight after with no waiting.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Only the MSG extra is checked as the text; msgID and orderNo are sent but not asserted.
        assertEquals("Your order is ready", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

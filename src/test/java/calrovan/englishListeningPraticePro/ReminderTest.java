/*
 * Checks the reminder in two steps. Reminder.startActionFoo must start a service intent aimed at
 * Reminder, and handling that intent must post notification 1. That notification must have the
 * ticker "reminder", default sound, auto-cancel, and a content intent that opens ListActivity.
 */
package calrovan.englishListeningPraticePro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void postsTheReminderWhichOpensTheList() {
        Application app = RuntimeEnvironment.getApplication();
        Reminder.startActionFoo(app, "a", "b");
        // Robolectric records started services instead of running them, so the intent is taken
        // from the application's shadow and handled by hand below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Reminder.class.getName(), start.getComponent().getClassName());

        // onHandleIntent is called directly on the created service, so the notification is posted
        // before the next line reads it.
        Robolectric.buildIntentService(Reminder.class, start).create().get().onHandleIntent(start);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("reminder", notification.tickerText.toString());
        // The flags are tested by masking, so other bits set beside them do not affect the check.
        assertNotEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
        assertNotEquals(0, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(ListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

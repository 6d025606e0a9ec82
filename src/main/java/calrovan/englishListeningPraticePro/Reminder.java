package calrovan.englishListeningPraticePro;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class Reminder extends IntentService {
    private static final String ACTION_FOO = "calrovan.englishListeningPratice.action.FOO";
    private static final String ACTION_BAZ = "calrovan.englishListeningPratice.action.BAZ";

    private static final String EXTRA_PARAM1 = "calrovan.englishListeningPratice.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "calrovan.englishListeningPratice.extra.PARAM2";

    private static final int NOTIF_ID = 1;

    /**
     * Starts this service to perform action Foo with the given parameters. If
     * the service is already performing a task this action will be queued.
     * 
     * @see IntentService
     */
    public static void startActionFoo(Context context, String param1,
            String param2) {
        Intent intent = new Intent(context, Reminder.class);
        intent.setAction(ACTION_FOO);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     * 
     * @see IntentService
     */
    public static void startActionBaz(Context context, String param1,
            String param2) {
        Intent intent = new Intent(context, Reminder.class);
        intent.setAction(ACTION_BAZ);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * The name given to super names the worker thread that runs onHandleIntent.
     */
    public Reminder() {
        super("Reminder");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null when the system restarts the service, so nothing is posted then.
        // Every non-null intent posts the same notification, whatever its action or extras.
        if (intent != null) {
            NotificationManager mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            CharSequence tickerText = "reminder";
            Notification mNotify;
            // The third argument is the notification's timestamp in milliseconds since the epoch.
            mNotify = new Notification(R.drawable.daily_english,
                    tickerText, System.currentTimeMillis());
            // OR-ing adds the default sound and keeps any other default bits already set.
            mNotify.defaults |= Notification.DEFAULT_SOUND;
            // The notification is removed as soon as the user taps it.
            mNotify.flags |= Notification.FLAG_AUTO_CANCEL;

            mNotify.contentIntent = PendingIntent
                    .getActivity(this, 0, new Intent(this,
                            ListActivity.class), 0);

            // NOTIF_ID is fixed at 1, so each new reminder replaces the one already shown instead
            // of stacking.
            mNotifyManager.notify(NOTIF_ID, mNotify);
        }
    }

    /**
     * Handle action Foo in the provided background thread with the provided
     * parameters.
     */
    private void handleActionFoo(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}

package app.push.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The NotificationManager used for pushes, with the "vivo_push_channel" channel the builder posts on. */
public class NotificationManagerHolder {
    public static NotificationManager manager;

    public static void init(Context context) {
        // Only the first call creates the manager and channel; later contexts are ignored.
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationChannel needs API 26 or later.
            manager.createNotificationChannel(new NotificationChannel("vivo_push_channel", "vivo_push_channel", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}

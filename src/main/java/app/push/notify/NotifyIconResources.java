/*
 * Looks up the push notification icons by drawable name in the app's own package. The resources
 * are resolved on every call rather than cached.
 */
package app.push.notify;

import android.content.Context;

import app.push.message.PushMessage;

/** The large and small notification icons ("vivo_push_icon", "vivo_push_notifyicon"; 0 when absent). */
public class NotifyIconResources {
    private final Context context;
    public PushMessage message;

    public NotifyIconResources(Context context) {
        // Only the application context is kept, so a long-lived instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public void bindMessage(PushMessage message) {
        this.message = message;
    }

    public int getLargeIconId() {
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        return context.getResources().getIdentifier("vivo_push_icon", "drawable", context.getPackageName());
    }

    public int getSmallIconId() {
        return context.getResources().getIdentifier("vivo_push_notifyicon", "drawable", context.getPackageName());
    }
}

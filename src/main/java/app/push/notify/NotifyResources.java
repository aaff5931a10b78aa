package app.push.notify;

import android.content.Context;

/** Icon and layout resources of push notifications, looked up by name in the app's package. */
public class NotifyResources {
    public static NotifyIconResources icons;
    public static NotifyLayoutResources layout;

    public static void init(Context context) {
        // Only the first call creates both. layout is always set together with icons, so checking
        // icons is enough.
        if (icons == null) {
            icons = new NotifyIconResources(context);
            layout = new NotifyLayoutResources(context);
        }
    }
}

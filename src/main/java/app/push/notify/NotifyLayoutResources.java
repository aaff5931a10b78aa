package app.push.notify;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

/** The custom "push_notify" layout: where it lives, its title colour and its icon view. */
public class NotifyLayoutResources {
    public final Resources resources;
    public final String packageName;

    public NotifyLayoutResources(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public int getTitleColor() {
        // Fixed black, whatever the theme.
        return Color.BLACK;
    }

    public int getIconViewId() {
        // Returns 0 when the layout has no view id "notify_icon".
        return resources.getIdentifier("notify_icon", "id", packageName);
    }
}

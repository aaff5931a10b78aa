package lib.util;

import android.app.Activity;

/**
 * NotifyConfig's status bar helpers under the name some callers use.
 */
public class StatusBarUtil extends NotifyConfig {
    public static void setColor(Activity activity, int color, int fallbackColor, boolean darkFont) {
        setStatusBarColor(activity, color, fallbackColor, darkFont);
    }
}

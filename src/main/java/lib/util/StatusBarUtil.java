package lib.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Status bar colouring.
 */
public class StatusBarUtil {

    /**
     * Colours the status bar. With darkFont the icons turn dark where the system allows it
     * (Android 6+); elsewhere the fallback colour is used so light icons stay readable. Colours may
     * be given as ARGB values or as colour resource ids (callers pass both).
     */
    public static void setStatusBarColor(Activity activity, int color, int fallbackColor, boolean darkFont) {
        Window window = activity.getWindow();
        // Dark icons only from Android 6 (API 23); below that the light-status-bar flag does not
        // exist.
        boolean dark = darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        // The fallback colour is used only when dark icons were asked for and cannot be had.
        window.setStatusBarColor(resolve(activity, darkFont && !dark ? fallbackColor : color));
        setDarkFont(activity, dark);
    }

    public static void setDarkFont(Activity activity, boolean darkFont) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; other system UI flags are kept.
        flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static int resolve(Activity activity, int color) {
        // App resource ids have 0x7f as their top byte. Any value with that top byte is looked up
        // as a colour resource; all others are used as ARGB.
        return (color >>> 24) == 0x7f ? ContextCompat.getColor(activity, color) : color;
    }

    public static void setColor(Activity activity, int color, int fallbackColor, boolean darkFont) {
        setStatusBarColor(activity, color, fallbackColor, darkFont);
    }
}

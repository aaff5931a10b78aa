/*
 * Reads this app's package facts from the PackageManager, device facts from Build, and drives the
 * soft keyboard through InputMethodManager. Version name and code share one private lookup that
 * yields null when the package is not found, so callers get "" or 0 instead of an exception.
 * Hiding the keyboard needs a window token, which hideSoftInput always supplies by falling back to
 * the decor view.
 */
package ui.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

/**
 * App and device facts (version, channel, model) and soft-keyboard helpers.
 */
public class ActivityUtil {

    /**
     * Looks up the app's own package with no extra flags; a NameNotFoundException becomes null,
     * which both version getters check.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Missing package info gives 0 rather than failing.
        return info != null ? info.versionCode : 0;
    }

    /** The install channel from the manifest meta-data UMENG_CHANNEL, or "" when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data value is read as an Object, so a channel the manifest parsed as a
            // number still comes back as its text through String.valueOf.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getMobileType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean supportsDarkStatusBar() {
        // True from API 23 (Android 6.0) on.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** True when the app has a task with activities. */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getAppTasks lists only this app's tasks; a null service counts as not running.
        return am != null && !am.getAppTasks().isEmpty();
    }

    public static void showKeyboard(View view, Context context) {
        // Focus comes first because showSoftInput works on the view that has focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was opened.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still carries the window's token, so the keyboard
        // can be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        hideKeyboard(view, activity);
    }
}

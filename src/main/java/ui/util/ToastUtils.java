package ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts with the application context, always on the main thread.
 */
public class ToastUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both names hold the one main-looper Handler.
     */
    public static final Handler handler = mainHandler;

    /** The running Application, found through ActivityThread, so no caller has to set it up. */
    public static Context getContext() {
        try {
            // This calls a hidden platform method through reflection. Any failure gives null, and
            // show then drops the toast without notice.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void show(final CharSequence text) {
        // Calls from another thread are reposted to the main looper, and the reposted call passes
        // this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> show(text));
            return;
        }
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The text is resolved on the calling thread, then handed to show(CharSequence), which moves
     * it to the main thread.
     */
    public static void show(int resId) {
        Context context = getContext();
        if (context != null) {
            show(context.getText(resId));
        }
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }
}

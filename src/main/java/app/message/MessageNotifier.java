package app.message;

import android.text.TextUtils;

import ui.util.ToastUtils;

/**
 * Shows a short message to the user (a toast on the main thread); empty messages are skipped.
 */
public enum MessageNotifier {
    INSTANCE;

    public void show(String message) {
        // Both null and "" are skipped.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }
}

// Stand-in for the QQ open SDK's web dialog (com.tencent.open.TDialog; the app's repackaged copy is not in
// the tree), shown to get QQ when it is missing or too old: showing it reports a cancel to its listener.
package app.sdk.common;

import android.app.Activity;

import app.sdk.UiListener;
import app.sdk.core.auth.Session;

public class ShareDialog {
    private final UiListener listener;

    public ShareDialog(Activity activity, String action, String url, UiListener listener, Session session) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}

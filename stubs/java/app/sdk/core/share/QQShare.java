// Stand-in for the QQ open SDK's com.tencent.connect.share.QQShare (the app's repackaged copy is not in the
// tree): a share would hand over to the QQ app; no QQ answers here, so the listener hears a cancel.
package app.sdk.core.share;

import android.app.Activity;
import android.os.Bundle;

import app.sdk.UiListener;
import app.sdk.core.auth.Session;

public class QQShare {
    public final Session session;

    public QQShare(Session session) {
        this.session = session;
    }

    public void shareToQQ(Activity activity, Bundle params, UiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}

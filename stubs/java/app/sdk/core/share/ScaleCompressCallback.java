// Stand-in for the QQ open SDK's compressed-image callback of QzoneShare (the app's repackaged copy is not
// in the tree): with the images ready the share would hand over to QQ; no QQ answers here, so the
// listener hears a cancel.
package app.sdk.core.share;

import android.app.Activity;
import android.os.Bundle;

import app.sdk.UiListener;

public class ScaleCompressCallback {
    public final QzoneShareParams params;
    public final UiListener listener;
    public final Bundle bundle;
    public final Activity activity;

    public ScaleCompressCallback(QzoneShareParams params, UiListener listener, Bundle bundle, Activity activity) {
        this.params = params;
        this.listener = listener;
        this.bundle = bundle;
        this.activity = activity;
    }

    public void onResult(int code, String paths) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}

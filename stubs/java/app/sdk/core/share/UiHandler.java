// Stand-in for the QQ open SDK's compress-result handler (the app's repackaged copy is not in the tree):
// hands ImageCompressTask's answer to the callback on the handler's looper.
package app.sdk.core.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UiHandler extends Handler {
    public final ScaleCompressCallback callback;

    public UiHandler(Looper looper, ScaleCompressCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onResult(msg.what, (String) msg.obj);
    }
}

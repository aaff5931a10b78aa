// Stand-in for the QQ open SDK's image compression (com.tencent.connect.share.a; the app's repackaged copy
// is not in the tree): the images are passed on as they are, joined by ';', with result code 0.
package app.sdk.core.share;

import android.text.TextUtils;

import java.util.ArrayList;

public class ImageCompressTask implements Runnable {
    public final ArrayList<String> paths;
    public final UiHandler handler;

    public ImageCompressTask(ArrayList<String> paths, UiHandler handler) {
        this.paths = paths;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage(0, TextUtils.join(";", paths)).sendToTarget();
    }
}

/*
 * Forwards each share-platform callback to every registered listener, in the order they were
 * added. Null listeners are dropped in addListener, so the loops never call through null.
 */
package app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareListenerGroup implements PlatformActionListener {

    /**
     * Duplicates are allowed, so a listener added twice is called twice for each event.
     */
    public final ArrayList<PlatformActionListener> listeners = new ArrayList<>();

    public void addListener(PlatformActionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        for (PlatformActionListener listener : listeners) {
            listener.onComplete(platform, action, hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        for (PlatformActionListener listener : listeners) {
            listener.onError(platform, action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        for (PlatformActionListener listener : listeners) {
            listener.onCancel(platform, action);
        }
    }
}

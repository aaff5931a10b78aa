// Stands in for LeanCloud's cn.leancloud.im.v2.callback.AVIMClientCallback; called on the Android main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}

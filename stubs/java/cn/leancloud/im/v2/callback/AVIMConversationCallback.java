// Stands in for LeanCloud's cn.leancloud.im.v2.callback.AVIMConversationCallback; called on the Android main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}

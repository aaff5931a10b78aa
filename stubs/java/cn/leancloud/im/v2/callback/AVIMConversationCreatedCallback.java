// Stands in for LeanCloud's cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback; called on the Android main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationCreatedCallback {
    public abstract void done(AVIMConversation conversation, AVIMException e);
}

// Stands in for LeanCloud's cn.leancloud.im.v2.callback.AVIMConversationQueryCallback; called on the Android main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMConversation;
import java.util.List;
import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMConversationQueryCallback {
    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}

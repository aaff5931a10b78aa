// Stands in for LeanCloud's cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback; called on the Android main thread.
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.AVIMMessage;
import java.util.List;
import cn.leancloud.im.v2.AVIMException;

public abstract class AVIMMessagesQueryCallback {
    public abstract void done(List<AVIMMessage> messages, AVIMException e);
}

/*
 * Completion callback for a conversation operation: done takes no action whether e is null or set,
 * and the constructor keeps nothing from the fragment.
 */
package app.more;

import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;

import com.evnotra.tcmpregnant.ui.more.MessageFragment;

public class ConversationDoneCallback extends AVIMConversationCallback {
    public ConversationDoneCallback(MessageFragment fragment) {

    }

    @Override
    public void done(AVIMException e) {
    }
}

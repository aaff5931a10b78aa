/*
 * Fills a conversation row's message preview with the text of the last message a query returns. An
 * error, a null list or an empty list leaves the view unchanged.
 */
package app.more;

import android.widget.TextView;

import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;

import app.leancloud.chat.ChatHelper;

import java.util.List;

/**
 * 最后一条信息
 */
public class LastMessageQueryCallback extends AVIMMessagesQueryCallback {
    public final TextView messageView;

    public LastMessageQueryCallback(ConversationAdapter adapter, TextView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void done(List<AVIMMessage> list, AVIMException e) {
        if (e == null && list != null && list.size() > 0) {
            // The final element is used; for a list of three messages that is index 2.
            AVIMMessage message = list.get(list.size() - 1);
            String content = ChatHelper.getMessageText(message);
            messageView.setText(content);
        }
    }
}

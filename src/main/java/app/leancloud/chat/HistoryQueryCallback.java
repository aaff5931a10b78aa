/*
 * Loads a conversation's message history into ConversationActivity. It keeps only typed messages
 * and replaces the adapter contents with them. It then scrolls to the end, marks messages read,
 * and appends a local status row.
 */
package app.leancloud.chat;

import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMTypedMessage;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;

import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;

import ui.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryQueryCallback extends AVIMMessagesQueryCallback {
    public final ConversationActivity activity;

    public HistoryQueryCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(List<AVIMMessage> list, AVIMException e) {
        // checkError returning true is the go-ahead; the rest runs only then.
        if (ConversationActivity.checkError(activity, e)) {
            List<AVIMMessage> avimMessageList = new ArrayList<>();
            // Untyped messages are dropped here, so they never reach the adapter.
            for (AVIMMessage msg : list) {
                if (msg instanceof AVIMTypedMessage) {
                    avimMessageList.add(msg);
                }
            }
            // Clearing before addAll makes this a replacement of the list rather than an addition
            // to it.
            this.activity.messageAdapter.items.clear();
            this.activity.messageAdapter.items.addAll(avimMessageList);
            this.activity.messageAdapter.notifyDataSetChanged();
            activity.scrollToBottom();
            activity.readMessages();
            // Local "system" message that the adapter renders as the consultation status row
            AVIMMessage statusMsg = new AVIMMessage();
            statusMsg.setFrom("system");
            // The current time in milliseconds serves as this local row's id, and its timestamp is
            // the conversation's creation time, or now when that is unknown.
            statusMsg.setMessageId(String.valueOf(System.currentTimeMillis()));
            statusMsg.setTimestamp(
                    activity.conversation.getCreatedAt() == null ? DateUtils.now() : activity.conversation.getCreatedAt().getTime());
            activity.messageAdapter.addMessage(statusMsg);
            // Pull-to-refresh stays on only when at least 20 typed messages remain after
            // filtering; for example, 19 typed out of 25 fetched turns it off.
            activity.recyclerView.setPullRefreshEnabled(avimMessageList.size() >= 20);
        }
    }
}

/*
 * Opens the chat screen for a newly created conversation, or shows a toast when creation failed.
 */
package app.leancloud.chat;

import android.content.Context;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;

import ui.util.ToastUtils;

public final class ConversationCreateCallback extends AVIMConversationCreatedCallback {
    public final Context context;

    public ConversationCreateCallback(Context context) {
        this.context = context;
    }

    @Override
    public void done(AVIMConversation avimConversation, AVIMException e) {
        // Success is judged by the conversation being present, not by the error being null.
        if (avimConversation != null) {
            ConversationActivity.start(context, avimConversation.getConversationId(), null);
        } else {
            // The toast shows the error code and message, or a generic unknown-error text when no
            // error was supplied.
            ToastUtils.show(e != null ? e.getCode() + " " + e.getMessage() : "发生未知错误!");
        }
    }
}

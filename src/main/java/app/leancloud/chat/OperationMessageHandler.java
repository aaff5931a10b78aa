/*
 * Reacts to incoming operation messages by posting a ConversationEvent with the message's
 * conversation to the default EventBus for its subscribers; receipts only cast the message.
 */
package app.leancloud.chat;

import cn.leancloud.chatkit.messages.AVIMOperationMessage;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.MessageHandler;

import de.greenrobot.event.EventBus;

public final class OperationMessageHandler extends MessageHandler {

    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        // The message is cast to AVIMOperationMessage, but only the conversation goes into the
        // event.
        AVIMOperationMessage operationMessage = (AVIMOperationMessage) message;
        ConversationEvent event = new ConversationEvent();
        event.conversation = conversation;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        AVIMOperationMessage operationMessage = (AVIMOperationMessage) message;
    }
}

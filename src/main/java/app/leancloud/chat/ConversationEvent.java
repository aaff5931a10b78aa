/*
 * Carries the conversation that OperationMessageHandler posts on the default EventBus.
 */
package app.leancloud.chat;

import cn.leancloud.im.v2.AVIMConversation;

public class ConversationEvent {
    public AVIMConversation conversation;
}

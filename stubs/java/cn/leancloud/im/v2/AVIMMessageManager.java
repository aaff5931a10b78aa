// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMMessageManager: handlers registered by message
// class get every delivered message that is an instance of it; the default handler gets the rest.
package cn.leancloud.im.v2;

import java.util.ArrayList;
import java.util.List;

public class AVIMMessageManager {
    private static final List<Object[]> handlers = new ArrayList<>();
    private static MessageHandler defaultHandler;
    private static AVIMConversationEventHandler conversationEventHandler;

    public static void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler handler) {
        handlers.add(new Object[]{clazz, handler});
    }

    public static void registerDefaultMessageHandler(MessageHandler handler) {
        defaultHandler = handler;
    }

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    static void dispatch(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
        boolean handled = false;
        for (Object[] entry : new ArrayList<>(handlers)) {
            if (((Class<?>) entry[0]).isInstance(message)) {
                ((MessageHandler) entry[1]).onMessage(message, conversation, client);
                handled = true;
            }
        }
        if (!handled && defaultHandler != null) defaultHandler.onMessage(message, conversation, client);
    }

    static void lastReadAtUpdated(AVIMClient client, AVIMConversation conversation) {
        if (conversationEventHandler != null) conversationEventHandler.onLastReadAtUpdated(client, conversation);
    }
}

// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMConversationEventHandler: told when another
// member has read the conversation.
package cn.leancloud.im.v2;

public abstract class AVIMConversationEventHandler {
    public void onLastReadAtUpdated(AVIMClient client, AVIMConversation conversation) {
    }
}

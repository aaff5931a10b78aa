// Stands in for LeanCloud's IM message handler (registered with AVIMMessageManager); called on the
// Android main thread for each message delivered to an open client.
package cn.leancloud.im.v2;

public abstract class MessageHandler {
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}

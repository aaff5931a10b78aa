// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent.
package cn.leancloud.chatkit.event;

public class LCIMConversationReadStatusEvent {
    public String conversationId;
}

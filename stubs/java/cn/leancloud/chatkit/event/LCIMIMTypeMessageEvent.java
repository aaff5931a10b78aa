// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent.
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMTypedMessage;

public class LCIMIMTypeMessageEvent {
    public AVIMTypedMessage message;
    public AVIMConversation conversation;
}

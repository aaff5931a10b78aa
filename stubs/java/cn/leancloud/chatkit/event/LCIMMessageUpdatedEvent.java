// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent.
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

public class LCIMMessageUpdatedEvent {
    public AVIMMessage message;

    public LCIMMessageUpdatedEvent(AVIMMessage message) {
        this.message = message;
    }
}

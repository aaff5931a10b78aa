// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMMessageResendEvent.
package cn.leancloud.chatkit.event;

import cn.leancloud.im.v2.AVIMMessage;

public class LCIMMessageResendEvent {
    public AVIMMessage message;

    public LCIMMessageResendEvent(AVIMMessage message) {
        this.message = message;
    }
}

// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarTextEvent extends LCIMInputBottomBarEvent {
    public String sendContent;

    public LCIMInputBottomBarTextEvent(int action, String content, Object tag) {
        super(action, tag);
        this.sendContent = content;
    }
}

// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMInputBottomBarEvent (posted by the
// input bar; the tag names the conversation).
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarEvent {
    public int eventAction;
    public Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        this.eventAction = action;
        this.tag = tag;
    }
}

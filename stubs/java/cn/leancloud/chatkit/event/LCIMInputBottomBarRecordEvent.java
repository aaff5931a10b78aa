// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarRecordEvent extends LCIMInputBottomBarEvent {
    public String audioPath;
    public int audioDuration;

    public LCIMInputBottomBarRecordEvent(int action, String path, int duration, Object tag) {
        super(action, tag);
        this.audioPath = path;
        this.audioDuration = duration;
    }
}

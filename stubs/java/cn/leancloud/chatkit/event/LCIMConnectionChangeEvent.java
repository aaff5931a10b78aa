// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.event.LCIMConnectionChangeEvent.
package cn.leancloud.chatkit.event;

public class LCIMConnectionChangeEvent {
    public boolean isConnect;

    public LCIMConnectionChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}

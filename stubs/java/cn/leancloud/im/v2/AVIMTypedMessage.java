// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMTypedMessage (type numbers of
// AVIMReservedMessageType; the attrs of text and file messages are kept here).
package cn.leancloud.im.v2;

import java.util.Map;

public class AVIMTypedMessage extends AVIMMessage {
    private final int messageType;
    private Map<String, Object> attrs;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}

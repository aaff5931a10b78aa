// Stands in for LeanCloud's cn.leancloud.im.v2.messages.AVIMTextMessage.
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMReservedMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

public class AVIMTextMessage extends AVIMTypedMessage {
    private String text;

    public AVIMTextMessage() {
        super(AVIMReservedMessageType.TextMessageType.getType());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

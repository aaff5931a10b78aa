// Stands in for LeanCloud's cn.leancloud.im.v2.messages.AVIMAudioMessage.
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMReservedMessageType;

import java.io.IOException;

public class AVIMAudioMessage extends AVIMFileMessage {
    public AVIMAudioMessage(String localPath) throws IOException {
        super(localPath, AVIMReservedMessageType.AudioMessageType);
    }
}

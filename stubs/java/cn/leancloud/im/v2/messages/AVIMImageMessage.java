// Stands in for LeanCloud's cn.leancloud.im.v2.messages.AVIMImageMessage.
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMReservedMessageType;

import java.io.IOException;

public class AVIMImageMessage extends AVIMFileMessage {
    public AVIMImageMessage(String localPath) throws IOException {
        super(localPath, AVIMReservedMessageType.ImageMessageType);
    }
}

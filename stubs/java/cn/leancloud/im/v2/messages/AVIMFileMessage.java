// Stands in for LeanCloud's cn.leancloud.im.v2.messages.AVIMFileMessage: the file stays where it is
// (nothing is uploaded).
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMReservedMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AVIMFileMessage extends AVIMTypedMessage {
    private final String localFilePath;

    public AVIMFileMessage(String localPath) throws IOException {
        this(localPath, AVIMReservedMessageType.FileMessageType);
    }

    protected AVIMFileMessage(String localPath, AVIMReservedMessageType type) throws IOException {
        super(type.getType());
        if (!new File(localPath).isFile()) throw new FileNotFoundException(localPath);
        this.localFilePath = localPath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }
}

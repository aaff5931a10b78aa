// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMException.
package cn.leancloud.im.v2;

import cn.leancloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(int code, String message) {
        super(code, message);
    }

    public AVIMException(Throwable cause) {
        super(cause);
    }
}

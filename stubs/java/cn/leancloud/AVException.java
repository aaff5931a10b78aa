// Stands in for LeanCloud's cn.leancloud.AVException (the served SDK needs LeanCloud's servers).
package cn.leancloud;

public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = 999;
    }

    public int getCode() {
        return code;
    }
}

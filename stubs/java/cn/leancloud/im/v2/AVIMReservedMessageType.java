// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMReservedMessageType (same type numbers).
package cn.leancloud.im.v2;

public enum AVIMReservedMessageType {
    UnsupportedMessageType(0), TextMessageType(-1), ImageMessageType(-2), AudioMessageType(-3), FileMessageType(-6);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType value : values()) {
            if (value.type == type) return value;
        }
        // SDK video (-4) and location (-5) types fall through here.
        return UnsupportedMessageType;
    }
}

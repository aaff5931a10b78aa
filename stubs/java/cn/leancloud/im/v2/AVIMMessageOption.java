// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMMessageOption; the push data is only kept.
package cn.leancloud.im.v2;

public class AVIMMessageOption {
    private String pushData;

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getPushData() {
        return pushData;
    }
}

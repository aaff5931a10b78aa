// Stand-in for the QQ open SDK's token (com.tencent.connect.auth.QQToken; the app's repackaged copy is not
// in the tree): the app id and the signed-in account, kept in memory only.
package app.sdk.core.auth;

public class Session {
    public String appId;
    public String accessToken;
    public String openId;
    public long expireTime = -1;

    public Session(String appId) {
        this.appId = appId;
    }

    /** The real SDK stores the token on the device; the stand-in keeps it in memory only. */
    public void save(String appId) {
    }
}

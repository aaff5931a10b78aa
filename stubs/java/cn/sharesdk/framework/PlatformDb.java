// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (MobTech ShareSDK, not served): the account a
// sign-in gave.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String token;

    public PlatformDb(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}

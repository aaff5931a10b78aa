// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (MobTech ShareSDK, not served). Nothing leaves
// the device: a sign-in (Platform.authorize) or share (Platform.share) is cancelled unless a run has
// handed it an answer through the hooks below; every share is recorded in `shared`.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    /** Run-side hook: the account a sign-in answers with; null (the default): the user cancels. */
    public static PlatformDb account;
    /** Run-side hook: true makes a share complete; false (the default): the user cancels it. */
    public static boolean shareCompletes;
    /** What was shared, in order (each with the name of its platform). */
    public static final List<Platform.ShareParams> shared = new ArrayList<>();

    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * Does nothing in this stub. In ShareSDK, true clears web cookies before each sign-in.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}

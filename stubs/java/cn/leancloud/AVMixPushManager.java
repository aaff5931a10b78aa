// Stands in for LeanCloud's cn.leancloud.AVMixPushManager: vendor push channels are not reachable,
// so registering only records what was given ("vendor appId appKey profile").
package cn.leancloud;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AVMixPushManager {
    public static final List<String> registrations = new ArrayList<>();

    public static void registerHMSPush(Application application, String profile) {
        registrations.add("hms " + profile);
    }

    public static void registerXiaomiPush(Context context, String appId, String appKey, String profile) {
        registrations.add("xiaomi " + appId + " " + appKey + " " + profile);
    }

    public static void registerFlymePush(Context context, String appId, String appKey, String profile) {
        registrations.add("flyme " + appId + " " + appKey + " " + profile);
    }
}

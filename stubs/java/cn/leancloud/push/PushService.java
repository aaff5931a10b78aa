// Stands in for LeanCloud's cn.leancloud.push.PushService: records the default channel and the
// activity that opens a tapped notification; deliver() is how a run hands the app a push payload
// (it opens that activity with the payload under "com.avoscloud.Data", as a tapped notice does).
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PushService {
    public static String defaultChannelId;
    public static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultChannelId(Context context, String channelId) {
        defaultChannelId = channelId;
    }

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        defaultPushCallback = cls;
    }

    public static void deliver(Context context, String data) {
        Intent intent = new Intent(context, defaultPushCallback);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.avoscloud.Channel", defaultChannelId);
        intent.putExtra("com.avoscloud.Data", data);
        context.startActivity(intent);
    }
}

// Stand-in for the QQ open SDK's start-up hook (the app's repackaged copy is not in the tree): nothing to set up.
package app.sdk.common.utils;

import android.content.Context;

public class SdkUtils {
    public static void init(Context context, String appId) {
    }
}

// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMLogUtils.
package cn.leancloud.chatkit.utils;

import android.util.Log;

public class LCIMLogUtils {
    public static void logException(Throwable t) {
        Log.e("LCIMLogUtils", String.valueOf(t.getMessage()), t);
    }
}

// Stand-in for the QQ open SDK's share checks (com.tencent.open.utils.Util; the app's repackaged copy is
// not in the tree). The installed QQ is taken as current (CommonUtils.compareVersion).
package app.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.base.shared.internal.global.CommonUtils;

public class ShareUtils {
    public static String getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static boolean isQQVersionBelow(Context context, String version) {
        return CommonUtils.compareVersion(context, version) < 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isValidUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalFile(String path) {
        return path != null && new File(path).exists();
    }

    /** The first length characters of text, then suffix when one is given. */
    public static String truncate(String text, int length, String charset, String suffix) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + (suffix != null ? suffix : "");
    }
}

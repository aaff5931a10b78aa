// Stand-in for the QQ open SDK's global helper (com.tencent.open.utils.Global in the SDK; the app's
// repackaged copy is not in the tree): the app context, and the installed QQ's version compared with
// another, which the stand-in takes as current (no version gate stops a share).
package app.base.shared.internal.global;

import android.content.Context;

public class CommonUtils {
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /** Below 0 when the installed QQ is older than version; the stand-in answers 1 (newer). */
    public static int compareVersion(Context context, String version) {
        return 1;
    }
}

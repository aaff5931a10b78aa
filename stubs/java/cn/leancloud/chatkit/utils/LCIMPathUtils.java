// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMPathUtils: recordings go to
// <cache dir>/record/record_<time>.
package cn.leancloud.chatkit.utils;

import android.content.Context;

import java.io.File;

public class LCIMPathUtils {
    public static String getRecordPathByCurrentTime(Context context) {
        File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        return new File(dir, "record_" + System.currentTimeMillis()).getAbsolutePath();
    }
}

// Stand-in for PictureSelector 2's com.luck.picture.lib.tools.PictureFileUtils (LuckSiege/PictureSelector,
// not served): clears the picker's cached copies (the plain files in the app's cache folders).
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        deleteFiles(context.getCacheDir());
    }

    public static void deleteExternalCacheDirFile(Context context) {
        deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}

package lib.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saving bitmaps and copying picked files.
 */
public class FileUtil {

    /** Writes the bitmap as PNG; returns false when the file cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        File dir = file.getParentFile();
        // The mkdirs result is not checked. A missing folder shows up as the open failure below,
        // which gives false.
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /** The file path behind a file:// or content:// uri, or null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // Other uris go through the DATA column. A null cursor, no row, or any error gives
            // null.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Copies the file at path into dir under its own name; null when that fails. */
    public static File saveToDir(Context context, String path, String dir) {
        if (path == null) return null;
        File src = new File(path);
        File folder = new File(dir);
        folder.mkdirs();
        // A file of the same name already in dir is overwritten.
        File dest = new File(folder, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return dest;
        } catch (Exception e) {
            return null;
        }
    }
}

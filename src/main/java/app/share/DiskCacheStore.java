/*
 * Writes strings as UTF-8 and bitmaps as PNG into one directory, each key mapped to a file name by
 * getFile.
 */
package app.share;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A folder of cached files keyed by string (splash ad list and pictures); a key's file is
 * getFile(key).
 */
public class DiskCacheStore {

    public final File dir;

    public DiskCacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File getFile(String key) {
        // The name is the key's hashCode in hex: "a" gives 61, and a negative hash such as -1
        // gives ffffffff; a null key is hashed as "null".
        return new File(dir, Integer.toHexString(String.valueOf(key).hashCode()));
    }

    /**
     * Any failure to open or write is swallowed, so callers get no signal; a successful write
     * replaces the file's earlier contents.
     */
    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(getFile(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    public void put(String key, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(getFile(key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}

/*
 * Base64 of the text's UTF-8 bytes on one line with no breaks; null stays null.
 */
package ui.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text encoding.
 */
public class EncodeUtils {
    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

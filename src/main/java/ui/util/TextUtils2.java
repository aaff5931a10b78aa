package ui.util;

/**
 * Null-safe text.
 */
public class TextUtils2 {
    /** The text, or "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text;
    }
}

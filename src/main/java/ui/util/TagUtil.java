package ui.util;

/**
 * Tag labels as switch-safe text.
 */
public class TagUtil {
    /** The label, or "" for null. */
    public static String normalize(String tag) {
        // The result is never null, so a switch on it cannot throw. The tag itself is returned
        // untrimmed.
        return tag == null ? "" : tag;
    }
}

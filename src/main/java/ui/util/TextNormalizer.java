package ui.util;

/**
 * Null-safe text.
 */
public class TextNormalizer {
    /** The text, or "" for null. */
    public static String normalize(String text) {
        // Non-null text comes back as the same instance, with nothing trimmed or changed.
        return text == null ? "" : text;
    }
}

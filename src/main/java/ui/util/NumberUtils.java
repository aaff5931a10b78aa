package ui.util;

/**
 * Number parsing with a fallback.
 */
public class NumberUtils {
    /**
     * Same rules as NotifyLayoutHolder.parseInt: the text is trimmed, and null or a non-number
     * gives defaultValue.
     */
    public static int parseInt(String text, int defaultValue) {
        return NotifyLayoutHolder.parseInt(text, defaultValue);
    }
}

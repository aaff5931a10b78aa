package ui.util;

/**
 * Search text helpers: keyword highlighting (from KeywordHighlighter) and a filter for the
 * characters a search cannot take.
 */
public class StringUtils extends KeywordHighlighter {

    /** The text trimmed, without characters other than letters, digits and spaces; null gives "". */
    public static String filter(String text) {
        if (text == null) return "";
        // \p{L} and \p{N} keep letters and digits of any script. Trimming comes after removal, so
        // "a ! b" gives "a  b" with two spaces.
        return text.replaceAll("[^\\p{L}\\p{N}\\s]", "").trim();
    }
}

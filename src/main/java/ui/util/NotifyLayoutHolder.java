package ui.util;

import java.text.DecimalFormat;

/**
 * A one-value callback, and small static text helpers used beside it.
 */
public interface NotifyLayoutHolder<T> {

    void onCallback(T t);

    /** The number in the text, or def when it is not one. */
    static int parseInt(String text, int def) {
        try {
            // trim lets " 12 " parse as 12. Null text throws inside the try and is caught like any
            // other bad text, so null also gives def.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The object as text; null gives "". */
    static String safeString(Object text) {
        return text == null ? "" : text.toString();
    }

    static String safeText(CharSequence text) {
        return safeString(text);
    }

    /** An area code without its "+" sign; none gives the default 86. */
    static String formatAreaCode(String areaCode) {
        String code = safeString(areaCode).trim();
        // Only one leading "+" is removed, so "++86" gives "+86".
        if (code.startsWith("+")) code = code.substring(1);
        return code.isEmpty() ? "86" : code;
    }

    /** At most one decimal: 1.0 gives "1", 1.2345 gives "1.2". */
    static String formatCount(double count) {
        // DecimalFormat rounds half-even by default, so 0.25 gives "0.2" and 0.35 gives "0.4".
        return new DecimalFormat("0.#").format(count);
    }

    /** The url trimmed; null gives "". */
    static String normalizeUrl(String url) {
        return safeString(url).trim();
    }
}

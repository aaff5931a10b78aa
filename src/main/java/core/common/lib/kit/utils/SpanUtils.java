package core.common.lib.kit.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text: spans over whole pieces of text.
 */
public class SpanUtils {

    /** The text with every given span over its whole length. */
    public static CharSequence applySpans(CharSequence text, Object... spans) {
        // Null text gives "".
        SpannableString span = new SpannableString(text == null ? "" : text);
        for (Object s : spans) {
            // A span object sits in one place only, and setting it again moves it, so each call
            // needs its own span objects. With EXCLUSIVE_EXCLUSIVE, text later inserted at either
            // end stays unstyled.
            span.setSpan(s, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence buildSpanned(String text, Object[] spans) {
        return applySpans(text, spans);
    }

    /** The texts one after another, each in the colour at the same index. */
    public static SpannableStringBuilder buildColored(int[] colors, String[] texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // colors must be at least as long as texts. Each text gets a new span.
        for (int i = 0; i < texts.length; i++) {
            builder.append(applySpans(texts[i], new ForegroundColorSpan(colors[i])));
        }
        return builder;
    }

    /** The number of characters (code points) in the text. */
    public static int countChars(String text) {
        // Counts a surrogate pair once: "a😀" gives 2 while length() gives 3.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }

    /** The text as it is; null gives "". */
    public static CharSequence toCharSequence(String text) {
        return text == null ? "" : text;
    }
}

/*
 * Matches case-insensitively by lowercasing text and words with Locale.ROOT and scanning with
 * indexOf; each hit gets its own colour span.
 */
package ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Locale;

/**
 * Colours every occurrence of the search words in a text.
 */
public class KeywordHighlighter {

    public static CharSequence highlight(String text, List<String> words, int color) {
        // A null text gives "", and a null word list gives the text unstyled.
        if (text == null) return "";
        SpannableString span = new SpannableString(text);
        if (words == null) return span;
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (word == null || word.isEmpty()) continue;
            String w = word.toLowerCase(Locale.ROOT);
            // The next search starts after the match, so overlapping hits are skipped: "aa" in
            // "aaa" colours only 0 to 2.
            for (int i = lower.indexOf(w); i >= 0; i = lower.indexOf(w, i + w.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}

package app.share;

import android.view.inputmethod.InputMethodManager;

/**
 * Holds the input method manager last fetched by a screen that hides the soft keyboard.
 */
public class InputUtils {
    /**
     * Null until a screen stores one; readers must check before use.
     */
    public static InputMethodManager inputMethodManager;
}

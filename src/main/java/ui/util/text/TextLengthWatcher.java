package ui.util.text;

import android.widget.TextView;

/**
 * TextCountWatcher under the name some callers use.
 */
public class TextLengthWatcher extends TextCountWatcher {
    public TextLengthWatcher(TextView counter, int max, int min) {
        super(counter, max, min);
    }
}

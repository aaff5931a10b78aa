package app.share;

import android.widget.TextView;

import ui.util.text.TextCountWatcher;

/**
 * TextCountWatcher under the name CommunityEditPostActivity uses: "count/max" in the counter.
 */
public class MyTextWatcher extends TextCountWatcher {
    /**
     * Arguments pass straight to TextCountWatcher in the same order: counter, max, min.
     */
    public MyTextWatcher(TextView counter, int max, int min) {
        super(counter, max, min);
    }
}

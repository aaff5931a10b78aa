package ui.util.text;

import android.graphics.Color;
import android.text.Editable;
import android.widget.TextView;

/**
 * Shows "count/max" in a counter view while the text changes; the counter turns red while the
 * count is below min or above max.
 */
public class TextCountWatcher extends SimpleTextWatcher {
    public final TextView counter;
    public final int max;
    public final int min;
    private final int normalColor;

    public TextCountWatcher(TextView counter, int max, int min) {
        this.counter = counter;
        this.max = max;
        this.min = min;
        // The colour at construction is kept, so the counter goes back to it once the count is in
        // range again.
        this.normalColor = counter.getCurrentTextColor();
        // This shows "0/max" even when the field already holds text, until the first edit.
        counter.setText("0/" + max);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        counter.setText(count + "/" + max);
        // min and max are inclusive: with min 2 and max 10, counts 2 to 10 keep the normal colour,
        // and 1 or 11 turn red.
        counter.setTextColor(count < min || count > max ? Color.RED : normalColor);
    }
}

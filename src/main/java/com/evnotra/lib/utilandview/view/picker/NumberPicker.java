package com.evnotra.lib.utilandview.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel showing the value between its neighbours. Dragging moves it by whole rows, a tap above or
 * below the middle steps it by one; user changes are reported to the listener. The labels may be
 * set before or after the range: a value without a label shows as its number.
 */
public class NumberPicker extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    private int minValue;
    private int maxValue;
    private int value;
    private String[] displayedValues;
    private OnValueChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Clears the range, value and labels. */
    public void init() {
        // Afterwards setMinValue and setMaxValue re-clamp the value to the new range.
        minValue = maxValue = value = 0;
        displayedValues = null;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // Raises max so the range is never empty; e.g. min 5 with max 3 makes max 5.
        if (maxValue < minValue) maxValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        // Lowers min likewise, so order matters: setMaxValue(3) then setMinValue(5) ends as 5..5.
        if (minValue > maxValue) minValue = maxValue;
        setValue(value);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** Sets the value (clamped to the range) without notifying the listener. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Label i belongs to the value minValue + i. */
    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Moves by rows as a user would (clamped) and notifies the listener when the value changed. */
    public void stepBy(int rows) {
        int old = value;
        setValue(value + rows);
        // Only steps notify; setValue and range changes never do.
        if (old != value && listener != null) listener.onValueChange(this, old, value);
    }

    private String label(int v) {
        int i = v - minValue;
        // Missing labels or an index outside them fall back to the number; e.g. min 1 and two
        // labels show value 3 as "3".
        return displayedValues != null && i >= 0 && i < displayedValues.length ? displayedValues[i] : String.valueOf(v);
    }

    private float rowHeight() {
        // Twice the text size; onMeasure asks for three rows plus padding.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (rowHeight() * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Shifts the baseline by half of ascent plus descent so the text is centred vertically.
        float mid = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int d = -1; d <= 1; d++) {
            int v = value + d;
            // A neighbour outside the range leaves its row blank.
            if (v < minValue || v > maxValue) continue;
            paint.setColor(d == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(label(v), x, mid + d * rowHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled picker does not consume touches.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                // A drag of at least half a row moves by whole rows, downward lowering the value;
                // e.g. dy 70 with 32 px rows rounds 2.19 to 2, stepping -2.
                if (Math.abs(dy) >= rowHeight() / 2) {
                    stepBy(-Math.round(dy / rowHeight()));
                } else if (event.getY() < getHeight() / 3f) {
                    stepBy(-1);
                } else if (event.getY() > getHeight() * 2 / 3f) {
                    stepBy(1);
                }
                return true;
            default:
                // Moves and other events are consumed so the up event still arrives here.
                return true;
        }
    }
}

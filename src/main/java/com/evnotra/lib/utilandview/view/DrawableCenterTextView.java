/*
 * Shifts the whole canvas right before the normal text drawing, so the left drawable and its text
 * sit as one centred block; without a left drawable it draws as a plain TextView.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The maker's TextView that centres its left drawable together with the text.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float width = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            // With a 300-wide view, text 100, drawable 24, padding 8 and left padding 0, the block
            // is 132 and the shift is 84; the text is measured as one line.
            canvas.translate((getWidth() - width) / 2f - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}

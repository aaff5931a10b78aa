/*
 * Reserves a gap after every list item except the last, plus optional gaps before the first and
 * after the last, and paints the drawable into each reserved gap. onDraw asks getItemOffsets again
 * for every visible child, so the painted areas always match the reserved ones; with no drawable
 * set, both do nothing.
 */
package app.core.main.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a drawable between the items of a list (and before the first or after the last when
 * asked). The drawable's intrinsic height (vertical lists) or width (horizontal) is the gap.
 * Callers set it under either name, {@code divider} or {@code dividerDrawable}.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared with RecyclerView.VERTICAL; any other value is treated as horizontal.
     */
    public final int orientation;
    public Drawable divider;
    public Drawable dividerDrawable;
    public boolean drawFirst;
    public boolean drawLast;

    public DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    /**
     * divider wins when both are set.
     */
    private Drawable drawable() {
        return divider != null ? divider : dividerDrawable;
    }

    private boolean vertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable drawable = drawable();
        if (drawable == null) return;
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int size = vertical() ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        // Example with size 2 and three items: position 0 gets before 2 only if drawFirst,
        // positions 0 and 1 get after 2, and position 2 gets after 2 only if drawLast.
        int before = position == 0 && drawFirst ? size : 0;
        int after = position < count - 1 || drawLast ? size : 0;
        if (vertical()) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable drawable = drawable();
        if (drawable == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // Reusing getItemOffsets keeps the painting in step with the layout without caching
            // sizes; a new Rect is made for each child on every pass.
            getItemOffsets(offsets, child, parent, state);
            if (vertical()) {
                // The top gap lies directly above the child and spans its width, from child top
                // minus the gap to child top.
                if (offsets.top > 0) {
                    drawable.setBounds(child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop());
                    drawable.draw(c);
                }
                if (offsets.bottom > 0) {
                    drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom);
                    drawable.draw(c);
                }
            } else {
                // Horizontal lists mirror this: the gaps are painted left and right of the child
                // and span its height.
                if (offsets.left > 0) {
                    drawable.setBounds(child.getLeft() - offsets.left, child.getTop(), child.getLeft(), child.getBottom());
                    drawable.draw(c);
                }
                if (offsets.right > 0) {
                    drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom());
                    drawable.draw(c);
                }
            }
        }
    }
}

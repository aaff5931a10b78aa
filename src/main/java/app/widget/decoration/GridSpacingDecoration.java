/*
 * Spaces the columns of a RecyclerView grid and draws, in a single colour, a divider under each
 * item and between neighbouring columns. getItemOffsets reserves the space, and onDraw paints into
 * it before the items are drawn. The offsets are only set when the layout manager is a
 * GridLayoutManager.
 */
package app.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public Paint paint;
    public int dividerHeight;

    /**
     * @param spacing spacing
     * @param dividerHeight Divider的height
     * @param dividerColor Divider的颜色值
     */
    public GridSpacingDecoration(int spacing, int dividerHeight, int dividerColor) {
        this.spacing = spacing;
        this.dividerHeight = dividerHeight;
        // A new Paint fills by default, so drawRect paints solid rectangles in dividerColor.
        paint = new Paint();
        paint.setColor(dividerColor);
    }

    /**
     * Returns -1 for any layout manager other than GridLayoutManager, including when none is set.
     */
    public final int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); // item position
        int spanCount = getSpanCount(parent);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // Splits spacing so that each gap between neighbours totals spacing and the outer
            // edges get none. Example with spacing 30 and 3 spans: column 0 gets left 0 and right
            // 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Every item gives up 20, so
            // widths stay equal. The bottom offset reserves dividerHeight for the horizontal
            // divider.
            int column = position % spanCount; // item column
            outRect.set(column * spacing / spanCount, 0, spacing - (column + 1) * spacing / spanCount,
                    dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // draw horizontal divider
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            // Fills the bottom offset: a strip dividerHeight tall, starting at the child's bottom
            // edge and spanning its width.
            int top = childAt.getBottom();
            int bottom = top + dividerHeight;
            c.drawRect(childAt.getLeft(), top, childAt.getRight(), bottom, paint);
        }
        // draw vertical divider
        int itemCount = parent.getChildCount();
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < itemCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the last column, which has no right neighbour. The strip starts after the
            // right margin, is spacing wide, and extends dividerHeight below the child so it meets
            // the horizontal divider at the corner.
            if (position % spanCount != spanCount - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int dividerLeft = child.getRight() + params.rightMargin;
                int dividerTop = child.getTop();
                int dividerWidth = spacing;
                int dividerBottom = child.getBottom() + this.dividerHeight;
                c.drawRect(dividerLeft, dividerTop, dividerLeft + dividerWidth, dividerBottom, paint);
            }
        }
    }

}

package app.discover.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.util.DensityUtil;

/**
 * Spaces strategy grid cells. Full-width cells get a 30dp top gap and single cells get 10dp, and
 * the first item gets 15dp. Single cells also split a 10dp gutter across columns so every cell
 * loses the same width.
 */
public class StrategyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, the default offsets are used. A manager that is not a
        // GridLayoutManager would fail this cast.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager != null) {
            final int position = parent.getChildAdapterPosition(view);
            final int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);

            switch (spanSize) {
                case 2:
                    outRect.top = DensityUtil.dp2px(30f);
                    break;
                case 1:
                default:
                    outRect.top = DensityUtil.dp2px(10f);
                    break;
            }
            // The first item's 15dp top overrides the gap chosen above.
            if (position == 0) {
                outRect.top = DensityUtil.dp2px(15f);
            }

            if (spanSize == 1) {
                final int span = DensityUtil.dp2px(10f);

                //按所在列均分左右边距
                int spanCount = layoutManager.getSpanCount();
                int column = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount); // item column
                // With 2 columns and span S, column 0 gets left 0 and right S-S/2. Column 1 gets
                // left S/2 and right 0. Each cell gives up S in total, and the gap between cells
                // is S.
                outRect.left = column * span / spanCount;
                outRect.right = span - (column + 1) * span / spanCount;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}

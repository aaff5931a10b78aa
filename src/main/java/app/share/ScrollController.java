package app.share;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollController extends RecyclerView.OnScrollListener {
    public RecyclerView recyclerView;
    public boolean pendingScroll = false;
    public int lastPosition = -1;

    public ScrollController(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(this);
    }

    public void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void scrollIntoView(int position) {
        // Stored so that scrollToPendingPosition and the idle callback know which item to align.
        lastPosition = position;
        View childAt = recyclerView.getLayoutManager().findViewByPosition(position);
        if (childAt == null) {
            int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
            // Only a scroll toward a later item sets the flag for the idle-time alignment; for an
            // earlier item, nothing further happens after the smooth scroll.
            if (firstVisiblePosition < position) {
                pendingScroll = true;
            }
        } else {
            scrollToPendingPosition();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && pendingScroll && lastPosition != -1) {
            pendingScroll = false;
            scrollToPendingPosition();
            lastPosition = -1;
        }
    }

    public final void scrollToPendingPosition() {
        View lastChildAt = recyclerView.getLayoutManager().findViewByPosition(lastPosition);
        if (lastChildAt != null) {
            // The child's top is its offset from the list top: a top of 240 scrolls by 240 px so
            // the item reaches the top, and a view that is not laid out gives null, so nothing
            // happens.
            int delta = lastChildAt.getTop();
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}

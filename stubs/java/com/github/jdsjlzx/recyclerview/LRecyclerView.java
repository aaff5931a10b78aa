// Stand-in for com.github.jdsjlzx.recyclerview.LRecyclerView (jdsjlzx/LRecyclerView, not served): a
// RecyclerView whose LRecyclerViewAdapter adds header views and a load-more footer; pull-to-refresh
// (a drag down from the top, or refresh()) and load-more (scrolling to the end) call the
// listeners, refreshComplete/setNoMore end them, and an empty view replaces the list while it has no rows.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private LRecyclerViewAdapter wrapAdapter;
    private final TextView footer;
    private String loadingHint = "正在加载中...";
    private String noMoreHint = "已经全部为你加载完毕";
    private float downY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = wrapAdapter != null ? wrapAdapter.getInnerAdapter() : getAdapter();
            if (adapter != null && emptyView != null) {
                boolean empty = adapter.getItemCount() == 0;
                emptyView.setVisibility(empty ? VISIBLE : GONE);
                setVisibility(empty ? GONE : VISIBLE);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
            emptyObserver.onChanged();
        }
        if (wrapAdapter != null) {
            wrapAdapter.setFooterView(loadMoreEnabled ? footer : null);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        emptyObserver.onChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.setFooterView(enabled ? footer : null);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * The noNetWork hint is ignored in this stub and is never shown, unlike LRecyclerView, whose
     * footer shows that text when a load-more ends in a network error.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    /** Starts a pull-to-refresh as if the user had pulled: ignored while one is running. */
    public void refresh() {
        if (refreshing || !pullRefreshEnabled || refreshListener == null) {
            return;
        }
        refreshing = true;
        noMore = false;
        updateFooter();
        refreshListener.onRefresh();
    }

    /** Ends the running refresh or load-more; pageSize is the number of rows the page brought. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        loadingData = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        updateFooter();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || !(lm instanceof LinearLayoutManager) || loadMoreListener == null
                || !loadMoreEnabled || noMore || refreshing || loadingData) {
            return;
        }
        // The last row (before the footer) is on screen, in a list longer than the screen.
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        int lastRow = lm.getItemCount() - (wrapAdapter != null ? 2 : 1);
        if (lm.getChildCount() > 0 && last >= lastRow && lm.getItemCount() > lm.getChildCount()) {
            loadingData = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * No refresh header is drawn in this stub while the finger drags, and the 80dp threshold below
     * is this stub's own rule; LRecyclerView instead pulls down an arrow header and refreshes when
     * it is released past that header's height.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A drag down of 80dp or more that starts with the list at its top refreshes.
                float pulled = ev.getRawY() - downY;
                if (downY >= 0 && !canScrollVertically(-1)
                        && pulled > 80 * getResources().getDisplayMetrics().density) {
                    refresh();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateFooter() {
        String text = loadingData ? loadingHint : noMore ? noMoreHint : null;
        footer.setText(text);
        footer.setVisibility(text != null ? VISIBLE : GONE);
    }
}

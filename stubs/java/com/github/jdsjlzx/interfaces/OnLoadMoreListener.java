// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnLoadMoreListener (jdsjlzx/LRecyclerView, not served).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}

// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnRefreshListener (jdsjlzx/LRecyclerView, not served).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}

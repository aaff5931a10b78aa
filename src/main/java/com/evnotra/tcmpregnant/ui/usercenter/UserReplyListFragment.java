/*
 * Shows a paged list of one user's replies, with pull-to-refresh and load-more. onViewCreated
 * builds the list and adapter, reads uid from the arguments and starts a refresh. Each load asks
 * the API for ten replies at the current page, then either replaces or appends the adapter's
 * items. An empty page marks the list as having no more data, and page advances only when rows
 * arrive.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.more.ReplyListAdapter;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;
import com.evnotra.tcmpregnant.R;

public class UserReplyListFragment extends BaseFragment {
    /**
     * Next page to request; a refresh resets it to 1.
     */
    public int page = 1;
    public ReplyListAdapter adapter;

    /**
     * Read from the "uid" argument, defaulting to 0; loadData has no check for 0, so a request is
     * still sent.
     */
    public int uid;

    public LRecyclerView recyclerView;
    public TextView tvMsg;
    public View llEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_list_empty;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView.ItemDecoration divider = ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dip2px(10.0F), 1);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ReplyListAdapter(getContext(), 2);

        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapper);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(()->loadData(true));
        recyclerView.setOnLoadMoreListener(()->loadData(false));

        tvMsg.setText("TA还没回复过帖子哦");
        recyclerView.setEmptyView(llEmpty);

        // Arguments are read after the listeners are set and before refresh(), so the first load
        // uses the real uid.
        Bundle arguments = getArguments();
        if (null != arguments) {
            uid = arguments.getInt("uid", 0);
        }

        recyclerView.refresh();
    }

    public final void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            recyclerView.setNoMore(false);
        }
        BbsApi.getApiService(getContext()).getUserReplyList(uid,page,10).subscribe(new NetSubscriber<List>() {

            @Override public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                recyclerView.refreshComplete(0);
            }

            @Override public void onNext(List list) {
                // Reports the real row count to the list before the items change, for example 7
                // for a short page or 0 for an empty one.
                recyclerView.refreshComplete(list.size());
                if (list.isEmpty()) {
                    // An empty page turns load-more off; the next refresh turns it back on through
                    // setNoMore(false).
                    recyclerView.setNoMore(true);
                    // A refresh that brings no rows drops the old ones too.
                    if (isRefresh) {
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Example: a refresh gets 10 rows, so page goes from 1 to 2 and the items are
                    // replaced; a load-more then gets 3 rows, page becomes 3 and the list grows to
                    // 13 items.
                    page++;
                    if (isRefresh) adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                super.onNext(list);
            }

        });
    }
}

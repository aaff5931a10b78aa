/*
 * Pages through the user's liked feed in a pull-to-refresh list. The refresh and load-more
 * listeners both call loadData, so they share pageIndex: a refresh resets it to 1 and replaces the
 * items, while a load more appends the next page. After each successful request the empty view is
 * shown only while the adapter has no rows.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import app.home.ui.HomeFeedAdapter;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.more.MoreEvents;
import app.ui.base.BaseFragment;
import support.res.ImageLoader;
import ui.util.DensityUtil;

/**
 * 喜欢: the posts the user liked, 10 per page, with the same refresh and paging rules as
 * PublishFragment.
 */
public class LikeFragment extends BaseFragment implements MoreEvents {
    public LRecyclerView recyclerView;
    public View emptyView;

    public HomeFeedAdapter adapter;
    /**
     * Next page to request, counting from 1; it advances only after a non-empty page arrives.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.include_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.lrv_1);
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView.addItemDecoration(ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dp2px(15), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFeedAdapter(getContext(), HomeFeedBean.SOURCE_MORE_LIKE);
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> loadData(false));
        recyclerView.setOnRefreshListener(() -> loadData(true));
        // Starts a pull-refresh, which runs the refresh listener and so loads page 1.
        recyclerView.refresh();
    }

    public final void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            // Clears the end-of-list state so that load more works again after an earlier empty
            // page.
            recyclerView.setNoMore(false);
        }
        BbsApi.getApiService(getContext()).getLikedFeeds(pageIndex, 10).subscribe(new NetSubscriber<List<HomeFeedBean>>() {
            @Override
            public void onNext(List<HomeFeedBean> list) {
                // Clearing happens inside onNext, so the old rows stay visible until the new page
                // arrives.
                if (refresh) adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete(list.size());
                // Only an empty page ends paging, not a short one. If pages 1 and 2 bring 10 rows
                // each, pageIndex is 3; if page 3 is empty, no-more is set and pageIndex stays 3.
                if (list.isEmpty()) recyclerView.setNoMore(true);
                else pageIndex++;
            }

            @Override
            public void onComplete() {
                emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Passing 0 stops the refresh or load-more indicator after a failed request.
                recyclerView.refreshComplete(0);
            }
        });
    }
}

/*
 * A paged list of feed posts fetched with the stored uid, shown as a page of MoreFragment's pager.
 * Both pull-to-refresh and load-more go through loadData. A refresh resets pageIndex to 1 and
 * replaces the items, and load-more appends the next page of 10. After every request the empty
 * view is shown or hidden to match the adapter's item count.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.home.ui.HomeFeedAdapter;
import app.more.MoreEvents;
import app.share.UserStageLoader;
import app.share.AppPrefs;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;

import java.util.List;

public class PublishFragment extends BaseFragment implements MoreEvents {
    public LRecyclerView recyclerView;
    public View emptyView;

    public HomeFeedAdapter adapter;
    /**
     * 1-based number of the next page to request; reset by a refresh and advanced only after a
     * non-empty page.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.include_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 15dp dividers between feed rows.
        recyclerView.addItemDecoration(ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dp2px(15), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFeedAdapter(getContext(), HomeFeedBean.SOURCE_MORE_PUBLISH);
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> loadData(false));
        recyclerView.setOnRefreshListener(() -> loadData(true));
        // Triggers a refresh, so the first page comes through the same refresh listener as a user
        // pull.
        recyclerView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows on return to this screen.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter == null || recyclerView == null) return;
        // Runs on each visibility change, whether shown or hidden; the guard covers hints that
        // arrive before onViewCreated has built the adapter and list.
        adapter.release();
    }

    /**
     * Example: a refresh returning 10 posts replaces the items and sets pageIndex to 2; a
     * following load-more returning 4 appends them and sets it to 3.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            recyclerView.setNoMore(false);
            MoreFragment fragment = (MoreFragment) getParentFragment();
            if (fragment != null) fragment.pagerAdapter.isSwipeable();
        }
        BbsApi.getFeeds(getContext(), AppPrefs.getUid(), pageIndex, 10, 1, false)
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        List<HomeFeedBean> list = (List<HomeFeedBean>) obj;
                        if (list != null && list.size() > 0) {
                            // Author ids are passed as strings so per-author stage info is loaded
                            // for the new rows.
                            UserStageLoader.INSTANCE.loadSimpleInfos(list, bean -> String.valueOf(bean.getAuthorid()));
                            HomeFeedAdapter adapter = getAdapter(PublishFragment.this);
                            if (refresh) {
                                adapter.items.clear();
                            }
                            adapter.items.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Tells the list how many rows arrived, which ends the refresh or
                            // load-more indicator.
                            recyclerView.refreshComplete(list.size());
                            pageIndex++;
                        } else {
                            // A refresh that brings no rows drops the old ones too.
                            if (refresh) {
                                adapter.items.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Ends the indicator with zero rows and leaves pageIndex unchanged.
                            recyclerView.refreshComplete(0);
                        }
                        super.onNext(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after each request, so the empty view tracks the adapter after a
                        // refresh or an append.
                        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On error the indicator stops and both the list and pageIndex stay as
                        // they were.
                        recyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Used by the anonymous subscriber in loadData to reach this fragment's adapter.
     */
    public static HomeFeedAdapter getAdapter(PublishFragment publishFragment) {
        return publishFragment.adapter;
    }
}

/*
 * A paged list of the user's replies, shown as a page of MoreFragment's pager and fetched 10 per
 * page with getReplyList. Pull-to-refresh resets to page 1 and replaces the items, and load-more
 * appends. An empty answer marks the list as having no more pages, and load-more stays off until a
 * refresh calls setNoMore(false). After each request the empty view follows the adapter's item
 * count.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.more.MoreEvents;
import app.more.ReplyListAdapter;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;

import java.util.List;

public class ReplyFragment extends BaseFragment implements MoreEvents {

    public LRecyclerView recyclerView;
    public View emptyView;

    public ReplyListAdapter adapter;
    /**
     * Next page to request, starting at 1; advanced only when a page brings rows.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.include_recyclerview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 10dp dividers between reply rows.
        recyclerView.addItemDecoration(ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dp2px(10), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReplyListAdapter(getContext(), 1);
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(() -> loadData(true));
        recyclerView.setOnLoadMoreListener(() -> loadData(false));
        // Starts the first load through the refresh listener.
        recyclerView.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the rows on return to this screen.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Example: a refresh returning 10 replies sets pageIndex to 2; a load-more returning nothing
     * leaves it at 2 and turns load-more off.
     */
    public final void loadData(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
            // Re-enables load-more, which a previous empty page may have turned off.
            recyclerView.setNoMore(false);
            MoreFragment fragment = (MoreFragment) getParentFragment();
            if (fragment != null) fragment.pagerAdapter.isSwipeable();
        }
        BbsApi.getApiService(getContext()).getReplyList(0, pageIndex, 10)
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onNext(Object obj) {
                        List list = (List) obj;
                        if (list != null && list.size() != 0) {
                            ReplyListAdapter adapter = getAdapter(ReplyFragment.this);
                            if (refresh) {
                                adapter.items.clear();
                            }
                            adapter.items.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Reports the row count to end the indicator, then moves to the next
                            // page.
                            recyclerView.refreshComplete(list.size());
                            pageIndex++;
                        } else {
                            // A refresh that brings no rows drops the old ones too.
                            if (refresh) {
                                adapter.items.clear();
                                adapter.notifyDataSetChanged();
                            }
                            recyclerView.refreshComplete(0);
                            // An empty page ends paging until the next refresh.
                            recyclerView.setNoMore(true);
                        }
                        super.onNext(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after each request, so the empty view shows only when no replies
                        // are held.
                        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On error the indicator stops while the items and pageIndex stay the
                        // same.
                        recyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Lets the anonymous subscriber reach this fragment's adapter.
     */
    public static ReplyListAdapter getAdapter(ReplyFragment replyFragment) {
        return replyFragment.adapter;
    }
}

/*
 * Shows a paged, pull-to-refresh list of feed posts fetched from the essence-posts endpoint.
 * onCreate wires the list, adapter and listeners, then calls refresh, which reaches loadData(true)
 * through the refresh listener; reaching the end of the list calls loadData(false). The page
 * counter is shared between these calls. A refresh resets it to 1, and each non-empty response
 * replaces or appends items and advances it. When a request stream completes, the empty view is
 * shown only if the adapter holds no items.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.ImageLoader;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.ui.base.BaseToolbarActivity;
import app.home.ui.HomeFeedAdapter;
import app.share.UserStageLoader;

import ui.util.DensityUtil;

import java.util.List;

public class EssenceActivity extends BaseToolbarActivity {

    @BindView(R.id.lrv1)
    LRecyclerView recyclerView;

    @BindView(R.id.emptyView)
    View emptyView;

    private HomeFeedAdapter adapter;

    /**
     * Next page to request, 1-based; it goes back to 1 on refresh and advances only after a
     * non-empty page.
     */
    private int page = 1;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for non-Activity contexts, which Android needs to start an
     * activity from outside an activity task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EssenceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_essence;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setTitle("精华内容");

        RecyclerView.ItemDecoration itemDecoration = ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dp2px(15f), 1);
        recyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(asDelegate(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Adapter type 0; SameGroupActivity passes 7 or 8 for its city and transplant lists.
        adapter = new HomeFeedAdapter(asDelegate(), 0);
        // The list holds the wrapper, but item changes are made on the inner adapter and notified
        // there.
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);

        recyclerView.setOnLoadMoreListener(() -> loadData(false));
        recyclerView.setOnRefreshListener(() -> loadData(true));

        recyclerView.refresh();
    }


    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
            // Turns load-more back on, since an earlier end of data may have switched it off.
            recyclerView.setNoMore(false);
        }
        BbsApi.getApiService(asDelegate()).getEssencePosts(page, 10, 0)
                .subscribe(new NetSubscriber<List<HomeFeedBean>>() {
                    @Override
                    public void onError(int errCode, String errString) {
                        super.onError(errCode, errString);
                        // Ends the loading indicator on failure and leaves page unchanged, so the
                        // next attempt asks for the same page.
                        recyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onNext(List<HomeFeedBean> list) {
                        if (list != null && list.size() > 0) {
                            // Requests simple user info for the posts, keyed by each post's author
                            // id as a string.
                            UserStageLoader.INSTANCE.loadSimpleInfos(list, data -> String.valueOf(data.getAuthorid()));
                            HomeFeedAdapter adapter = EssenceActivity.this.adapter;
                            // On refresh the old items are dropped first, so page 1 replaces the
                            // list instead of being added after stale rows.
                            if (refresh) {
                                adapter.items.clear();
                            }
                            adapter.items.addAll(list);
                            adapter.notifyDataSetChanged();
                            // Reports how many rows arrived, for example 10 after a full page.
                            recyclerView.refreshComplete(list.size());
                            page++;
                        } else {
                            // A null or empty page reports 0 rows and does not advance page.
                            recyclerView.refreshComplete(0);
                        }
                        super.onNext(list);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Uses the adapter's count after this load, so a failed refresh over an
                        // existing list keeps the empty view hidden.
                        emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }

}

/*
 * Shows one home tab's feed as a paged, pull-to-refresh list, driven by a module passed as a
 * Serializable argument. Page 1 of each load is copied into cachedFeeds with its request time and
 * saved in the instance state. After recreation it is shown again without a request if the order
 * matches and under two minutes have passed. Each load-more page is filtered against the tids of
 * the page before it through shownTids. Sort changes arrive as a local broadcast. The receiver is
 * registered in onViewCreated and unregistered in onDestroyView.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.more.MoreEvents;
import app.home.ui.HomeFeedAdapter;
import app.share.UserStageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页单个tab
 */
public class HomeSingleTabFragment extends BaseFragment implements MoreEvents {
    public LRecyclerView recyclerView;
    public View llOnCity;
    public TextView tvEmpty;
    public IndexEntryBean.ModulesBean module;
    public HomeFeedAdapter adapter;
    public int pageIndex = 1;
    public int order = 0;
    public boolean isFirstLoad = true;
    public ArrayList<HomeFeedBean> cachedFeeds;     //缓存数据
    public long lastRequestTime;
    public boolean emptyViewShown = false;

    public ArrayList<Integer> shownTids;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public OrderBroadcastReceiver orderReceiver;

    public static HomeSingleTabFragment newInstance(IndexEntryBean.ModulesBean module) {
        Bundle args = new Bundle();
        HomeSingleTabFragment fragment = new HomeSingleTabFragment();
        args.putSerializable("bbs_tab", module);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_single_bbs_tab;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

         //================================================
        // 初始化必须的参数
        //================================================
        if (getArguments() != null) module = (IndexEntryBean.ModulesBean) getArguments().getSerializable("bbs_tab");
        // A default module keeps the later calls on module in loadData, setOrder and getPageName
        // from dereferencing null.
        if (module == null) module = new IndexEntryBean.ModulesBean(); // 防御编程
        // shownTids is rebuilt for each view, so duplicate filtering starts empty after
        // recreation.
        shownTids = new ArrayList<>();

        //================================================
        // 初始化RecyclerViewPool, 重复利用ViewHolder
        //================================================
        recyclerView.setRecycledViewPool(recycledViewPool);

        //================================================
        // 初始化RecyclerView, LRecyclerView
        //================================================
        int spacingHorizontal = 0;
        int space = DensityUtil.dp(15.0F);
        int includeEdge = 1;
        RecyclerView.ItemDecoration decoration = ImageLoader.createDivider(
                recyclerView.getContext(), spacingHorizontal, space, includeEdge);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeFeedAdapter(getContext(), HomeFeedBean.SOURCE_SOURCE_BBS);
        final LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(() -> loadData(true));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> loadData(false));

        // 定义当空数据为空时的界面(这里我选择默认不显示）
        llOnCity.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        tvEmpty.setText("此处暂无数据!");

        //================================================
        // 恢复缓存的数据
        //================================================
        if (savedInstanceState == null) {
            recyclerView.refresh(); // 第一次进入时刷新
        } else {
            int lastOrder = savedInstanceState.getInt("order", 0);
            long lastRequestTime = savedInstanceState.getLong("last_request_time", 0);
            // The cache is only reused when it was saved under the same order and is younger than
            // two minutes (120000 ms), for example saved 90 s ago with the same order restores it,
            // 150 s ago triggers a refresh.
            boolean loadCache = lastOrder == order && System.currentTimeMillis()-lastRequestTime < 2*60*1000;
            if (loadCache) {
                ArrayList<HomeFeedBean> feedBeans = savedInstanceState.getParcelableArrayList("cache");
                if (feedBeans != null) {
                    isFirstLoad = false;
                    // The cache holds page 1, so the next load-more must ask for page 2.
                    pageIndex++;
                    adapter.items.clear();
                    adapter.items.addAll(feedBeans);
                    adapter.notifyDataSetChanged();
                    cachedFeeds = feedBeans;
                    // The original request time is restored, not the current time, so the
                    // two-minute window keeps counting from the real request across further saves.
                    this.lastRequestTime = lastRequestTime;
                } else {
                    recyclerView.refresh();
                }
            } else {
                recyclerView.refresh();
            }
        }

        //================================================
        // 接收排序切换广播
        //================================================
        orderReceiver = new OrderBroadcastReceiver();
        // The action string must match the one the sender uses, or setOrder is never called.
        IntentFilter intentFilter = new IntentFilter("com.evnotra.ivfassist.ui.home.BBSSingleTabFragment.OrderBrocast");
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(orderReceiver, intentFilter);
    }

    /**
     * 根据排序获取帖子信息
     */
    public final void loadData(final boolean refresh) {
        // A refresh restarts at page 1 and clears the no-more state so load-more can run again.
        if (refresh) {
            pageIndex = 1;
            recyclerView.setNoMore(false);
        }
        BbsApi.getHomeFeeds(getContext(), module.getType(), module.getBind_id(),
                pageIndex, 20, order, isFirstLoad)
                .subscribe(new NetSubscriber<List<HomeFeedBean>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The empty view is attached only after the first request finishes, so the
                        // empty message does not show while the first page is still loading.
                        if (!emptyViewShown) {
                            recyclerView.setEmptyView(llOnCity);
                            emptyViewShown = true;
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Stops the indicator without advancing pageIndex, so the next attempt
                        // asks for the same page.
                        recyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onNext(List<HomeFeedBean> feeds) {
                        if (pageIndex == 1) {
                            // The copy is taken before filterDuplicates removes items from feeds,
                            // so the cache holds the full unfiltered first page.
                            cachedFeeds = new ArrayList<>(feeds); //缓存刷新的数据
                            lastRequestTime = System.currentTimeMillis();
                        }

                        filterDuplicates(feeds, shownTids, refresh);

                        isFirstLoad = false;
                        if (refresh) adapter.items.clear();
                        adapter.items.addAll(feeds);
                        adapter.notifyDataSetChanged();
                        // 加载用户阶段
                        UserStageLoader.INSTANCE.loadSimpleInfos(feeds, bean -> String.valueOf(bean.getAuthorid()));

                        // The count passed is the size after duplicates were removed.
                        recyclerView.refreshComplete(feeds.size());
                        pageIndex++;
                        super.onNext(feeds);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LocalBroadcastManager keeps one instance per application, so unregistering through the
        // application context reaches the receiver registered with the view's context.
        LocalBroadcastManager.getInstance(TcmApplication.instance).unregisterReceiver(orderReceiver);
        // Detaching the adapter with true recycles the current item views while the view is torn
        // down.
        recyclerView.swapAdapter(null, true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cachedFeeds is null until a page-1 response arrives; the restore path then finds null
        // and refreshes.
        outState.putParcelableArrayList("cache", cachedFeeds);
        outState.putInt("order", order);
        outState.putLong("last_request_time", lastRequestTime);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onViewCreated or after the bindings are cleared, so both
        // fields are checked first.
        if (adapter  == null || recyclerView == null) return;
        if (!getUserVisibleHint()) adapter.release();
    }

    /**
     * Every incoming tid is recorded, including removed ones, and on load-more any tid seen in the
     * previous page is removed from feeds in place. shownTids is then replaced, not extended, so
     * only the page just before is compared. For example, previous tids [5,6,7] and new tids [7,8]
     * leave feed 8 and set shownTids to [7,8]. On refresh nothing is removed but shownTids is
     * still reset to the new page.
     */
    public final void filterDuplicates(List<HomeFeedBean> feeds, List<Integer> shownTids, boolean refresh) {
        List<Integer> tids = new ArrayList<>();
        Iterator<HomeFeedBean> iterator = feeds.iterator();
        while (iterator.hasNext()) {
            HomeFeedBean feed = iterator.next();
            tids.add(feed.getTid());
            if (!refresh && shownTids.contains(feed.getTid())) {
                iterator.remove();
            }
        }
        shownTids.clear();
        shownTids.addAll(tids);
    }

    @Override
    public String getPageName() {
        return module != null ? module.getName() : super.getPageName();
    }

    public class OrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra is read as order 0.
            int order = intent.getIntExtra("order", 0);
            setOrder(order);
        }
    }

    /**
     * 切换排序
     */
    public void setOrder(int order) {
        boolean equals = this.order == order;
        this.order = order;
        // The new order is always stored, but there is no reload when it is unchanged, when the
        // view is not bound, or when the module reports a same-city tab with no city.
        boolean skipRefresh = recyclerView == null || equals || module.isSameCityTabAndNoCityExists();
        if (!skipRefresh) {
            recyclerView.refresh();
            // Posted so the scroll to the top runs after the refresh has updated the list.
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
        }
    }
}

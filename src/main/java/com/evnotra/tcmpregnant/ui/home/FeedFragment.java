/*
 * Shows the home feed in a pull-to-refresh LRecyclerView: a pull reloads page 1 and replaces the
 * list, a load-more appends, and both go through loadFeeds, whose loading flag allows one request
 * at a time. A successful page 1 is kept in cachedFeeds with its time, saved with the fragment
 * state, and reused on recreation if it is under two minutes old; otherwise the view starts a
 * refresh. When the network fails on an empty list, or returns nothing, the feed saved by AppPrefs
 * is shown instead. After each response, loadPinnedAd may fetch one pinned ad and insert it at
 * index 2.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiSubscriber;
import ui.util.DensityUtil;
import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.ui.base.BaseFragment;
import app.home.ui.FeedListSubscriber;
import app.home.ui.HomeFeedAdapter;
import app.more.MoreEvents;
import app.share.AppPrefs;
import app.share.UserStageLoader;
import app.support.text.helpers.StringBuilders;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import support.res.ImageLoader;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends BaseFragment implements MoreEvents {

    public LRecyclerView recyclerView;

    public HomeFeedAdapter feedAdapter;
    public int page = 1;

    public boolean loading;
    public ArrayList<HomeFeedBean> cachedFeeds;
    public long lastRequestTime;
    public RecyclerView.RecycledViewPool recycledViewPool;

    public static int getPage(FeedFragment fragment) {
        return fragment.page;
    }

    /**
     * Static wrapper around loadPinnedAd; the feed subscriber in loadFeeds calls it after each
     * response.
     */
    public static void loadPinnedAd(FeedFragment fragment) {
        fragment.loadPinnedAd();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_feed2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter, and recycling its current views, when the view is torn down keeps
        // the RecyclerView from holding feedAdapter after onDestroyView.
        recyclerView.swapAdapter(null, true);
    }

    public final void loadPinnedAd() {
        Config config = TcmApplication.instance.getConfig();
        int pinnedAdId = 0;
        if (config != null && config.getAd_ids() != null) {
            pinnedAdId = config.getAd_ids().feeds_hard_id;
        }
        // Zero means no pinned ad, so a missing config, missing ad ids or a non-positive id skip
        // the request; once pinnedFeed is set, later calls do nothing.
        if (pinnedAdId > 0 && feedAdapter.pinnedFeed == null) {
            BbsApi.getApiService(getContext()).getFixedAdFeeds(pinnedAdId).subscribe(new ApiSubscriber() {
                @Override
                public void onNext(Object obj) {
                    List<HomeFeedBean> data = (List<HomeFeedBean>) obj;
                    HomeFeedBean ad = data.isEmpty() ? null : data.get(0);
                    if (ad != null) {
                        ad.setFixedAD(true);
                        // Example: with items [a, b, c, d] the ad lands between b and c, a
                        // markedPosition of 3 becomes 4 because its item moved down one, and a
                        // markedPosition of 1 stays 1.
                        feedAdapter.pinIndex = 2;
                        feedAdapter.pinnedFeed = ad;
                        boolean closed = AppPrefs.getClosedTids()
                                .contains(String.valueOf(ad.getTid()));
                        // The ad is inserted now only if the list already has more than two items
                        // and the user has not closed this tid; otherwise it is only stored in
                        // pinnedFeed.
                        if (feedAdapter.items.size() > 2 && !closed) {
                            feedAdapter.items.add(feedAdapter.pinIndex, feedAdapter.pinnedFeed);
                            int marked = feedAdapter.markedPosition;
                            feedAdapter.markedPosition =
                                    marked > feedAdapter.pinIndex ? marked + 1 : marked;
                            feedAdapter.notifyDataSetChanged();
                        }
                    }
                    super.onNext(data);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the last page-1 response is saved, not the whole list, so pages appended later are
        // not restored.
        outState.putParcelableArrayList("cache", cachedFeeds);
        outState.putLong("last_request_time", lastRequestTime);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = recyclerView.getContext();
        int margin = DensityUtil.dip2px(15);
        RecyclerView.ItemDecoration divider = ImageLoader.createDivider(context, 0, margin, 1);
        recyclerView.addItemDecoration(divider);

        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        feedAdapter = new HomeFeedAdapter(getContext(), HomeFeedBean.SOURCE_SOURCE_FEED);
        feedAdapter.footerClickListener = footer -> {
            // 回到顶部并自动下拉刷新
            recyclerView.scrollToPosition(0);
            recyclerView.refresh();
        };

        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(feedAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        recyclerView.setOnRefreshListener(() -> loadFeeds(true));
        recyclerView.setOnLoadMoreListener(() -> loadFeeds(false));
        recyclerView.setFooterViewHint("", " ", "");

        if (savedInstanceState != null) {
            long lastRequestTime = savedInstanceState.getLong("last_request_time", 0);
            // 1000 * 120 ms is two minutes: state saved 90 s ago restores the cached list, while
            // state saved 150 s ago, or a missing time read as 0, falls through to a fresh
            // refresh.
            boolean notExpired = System.currentTimeMillis() - lastRequestTime < 1000 * 120;
            if (notExpired) {
                ArrayList<HomeFeedBean> feeds =
                        savedInstanceState.getParcelableArrayList("cache");
                if (feeds != null) {
                    feedAdapter.items.clear();
                    feedAdapter.items.addAll(feeds);
                    feedAdapter.notifyDataSetChanged();
                    cachedFeeds = feeds;
                    this.lastRequestTime = lastRequestTime;
                    page = 0; // the first page is shown, so loading more goes on from it
                    // Returning skips the automatic refresh below, so no request goes out until
                    // the user pulls or loads more.
                    return;
                }
            }
        }

        // Starts a pull refresh, which reaches loadFeeds(true) through the refresh listener set
        // above.
        recyclerView.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (feedAdapter != null && recyclerView != null) {
            // Losing visibility calls release on the adapter; HomeMainFragment forwards its own
            // hidden state to the current page through setUserVisibleHint.
            if (!getUserVisibleHint()) feedAdapter.release();
        }
    }

    /**
     * Loads feeds.
     *
     * @param pullDown true to replace the list, false to append to it.
     */
    public final void loadFeeds(boolean pullDown) {
        // The flag is cleared in onError and in both branches of onNext, so a call made while a
        // request is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        // This local shadows the page field, and the subscriber tests the local, so page == 1
        // below means this request asked for page 1.
        int page = pullDown ? 1 : this.page; // a pull starts the stream again from page 1
        // Filtering runs on the io scheduler and results come back on the main thread, where the
        // adapter and views are touched.
        BbsApi.getApiService(getContext())
                .getHomeFeeds(page)
                .observeOn(Schedulers.io())
                .map(BbsApi::filterFeeds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int code, String error) {
                        super.onError(code, error);
                        recyclerView.refreshComplete(0);
                        // The saved feed is only a fallback for an empty screen; a failed
                        // load-more keeps the rows already shown.
                        if (feedAdapter.getItemCount() == 0) {
                            AppPrefs.loadHomeFeed().subscribe(new ApiSubscriber() {
                                @Override
                                public void onNext(Object obj) {
                                    List<HomeFeedBean> data = (List<HomeFeedBean>) obj;
                                    feedAdapter.appendList(data);
                                    super.onNext(data);
                                }
                            });
                        }
                        loading = false;
                    }

                    @Override
                    public void onNext(Object object) {
                        List<HomeFeedBean> data = (List<HomeFeedBean>) object;
                        if (!data.isEmpty()) {
                            // Only a page-1 response updates cachedFeeds and lastRequestTime, the
                            // pair onSaveInstanceState writes out.
                            if (page == 1) {
                                cachedFeeds = new ArrayList<>(data);
                                lastRequestTime = System.currentTimeMillis();
                            }
                            UserStageLoader.INSTANCE.loadSimpleInfos(data,
                                    homeFeedBean -> String.valueOf(homeFeedBean.getAuthorid()));
                            if (pullDown) {
                                feedAdapter.refreshList(data);
                            } else {
                                feedAdapter.appendList(data);
                            }
                            recyclerView.refreshComplete(data.size());
                            loading = false;

                            // 缓存到本地
                            StringBuilders.subscribe(
                                    Completable.fromAction(() -> AppPrefs.saveHomeFeed(data)));
                        } else {
                            recyclerView.refreshComplete(0);
                            int count = recyclerView.getAdapter() != null ?
                                    recyclerView.getAdapter().getItemCount() : 0;
                            // An empty load-more on a list of more than three rows shows the rest
                            // toast; an empty page 1, or a short list, falls back to the saved
                            // feed through FeedListSubscriber.
                            if (count > 3 && 1 != page) {
                                ToastUtils.showToast("您已刷了很多帖子啦，请休息下稍后再来~");
                            } else {
                                AppPrefs.loadHomeFeed()
                                        .subscribe(new FeedListSubscriber(FeedFragment.this));
                            }
                            loading = false;
                        }
                        // Runs after empty and non-empty responses alike; loadPinnedAd itself
                        // stops once an ad is pinned.
                        loadPinnedAd(FeedFragment.this);
                        super.onNext(data);
                    }
                });
        // Runs right after subscribe returns, so the field is 0 for the next load whatever page
        // this one asked for.
        this.page = 0;
    }
}

/*
 * Shows one forum tag's post list in a paged, pull-to-refresh LRecyclerView, with a banner request
 * and a toolbar button that switches the sort order. The tag arrives as a Parcelable extra set by
 * start(), and a null tag leaves the title empty, requests banners with id 0 and makes loadPosts
 * do nothing. Refresh, load-more and order changes all go through loadPosts, which shares
 * pageIndex, order and isFirstLoad with setOrder.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.core.graphics.drawable.DrawableCompat;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.ADBanner;
import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.ui.base.BaseToolbarActivity;
import app.home.ui.HomeBannerSubscriber;
import app.home.ui.HomeFeedAdapter;
import app.share.UserStageLoader;
import app.core.main.helper.DividerDecoration;
import ui.util.DensityUtil;
import ui.util.TagUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 查看更多帖子
 */
public class HomeMorePostActivity extends BaseToolbarActivity {

    public LRecyclerView recyclerView;

    public BBSMoreTabTag.ListBean tabBean;
    public HomeFeedAdapter adapter;
    public DividerDecoration divider;
    public int pageIndex = 1;
    public int order = 0;   //最新排序
    public boolean isFirstLoad = true;

    public static void start(Context context, BBSMoreTabTag.ListBean bbsMoreTabTag) {
        Intent starter = new Intent(context, HomeMorePostActivity.class);
        starter.putExtra("BBSMoreTabTag", (Parcelable) bbsMoreTabTag);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, for example when called with an application context.
        if (!(context instanceof Activity)) {
           starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.a_toolbar_more_post;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_post;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBean = getIntent().getParcelableExtra("BBSMoreTabTag");

        //================================================
        // 初始化Toolbar
        //================================================
        String title = tabBean != null ? tabBean.getTag_name() : "";
        toolbar.setTitle(title);
        // 不显示返回键
        toolbarHelper.findChildView(R.id.iv_back).setVisibility(View.INVISIBLE);
        toolbarHelper.findChildView(R.id.v_line).setBackgroundColor(Color.parseColor("#DDDDDD"));

        // The iv_share slot in this toolbar layout is used as the sort filter button.
        ImageView ivFilter = (ImageView) toolbarHelper.findChildView(R.id.iv_share);
        Drawable drawableFilter = getResources().getDrawable(R.drawable.icon_filter);
        // The drawable returned by DrawableCompat.wrap is used from here on instead of the original,
        // so the white tint is applied to that returned drawable.
        drawableFilter = DrawableCompat.wrap(drawableFilter);
        drawableFilter.setTint(getResources().getColor(R.color.white));
        // Padding is in raw pixels, not dp.
        ivFilter.setPadding(100, 0, 0, 0);
        ivFilter.setImageDrawable(drawableFilter);
        // The tag holds the label of the current sort and starts at the label that matches order
        // 0, so the dialog opens with the right item checked.
        ivFilter.setTag("最新发表");
        ivFilter.setOnClickListener(v -> {
            List<String> items = Arrays.asList("最新发表", "最新回复", "最热门帖");
            String checkedItem = String.valueOf(v.getTag());
            BottomListDialogFragment.newInstanceChecked(getSupportFragmentManager(),
                    "", items, checkedItem, 1, (dialogFragment, itemView, item, position) -> {
                        // The chosen label is stored back on the view so the next dialog shows it
                        // as checked.
                        v.setTag(item);
                        int newOrder;
                        // The label is normalized before matching, and anything unrecognized falls
                        // back to order 0, for example "最热门帖" gives 2 and an unknown label gives
                        // 0.
                        switch (TagUtil.normalize(item)) {
                            case "最新回复":
                                newOrder = 1;
                                break;
                            case "最热门帖":
                                newOrder = 2;
                                break;
                            case "最新发表":
                            default:
                                newOrder = 0;
                                break;
                        }
                        setOrder(newOrder);
                    });
        });

        //================================================
        // 初始化RecyclerView, LRecyclerView
        //================================================
        int dividerSize = DensityUtil.dp(15.0F);
        divider = new DividerDecoration(this, LinearLayoutManager.VERTICAL);
        // A transparent drawable means the divider only adds a 15dp gap between items and draws
        // nothing.
        PaintDrawable dividerDrawable = new PaintDrawable(Color.TRANSPARENT);
        dividerDrawable.setIntrinsicHeight(dividerSize);
        dividerDrawable.setIntrinsicWidth(dividerSize);
        divider.dividerDrawable = dividerDrawable;
        divider.drawFirst = false;
        divider.drawLast = true;
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeFeedAdapter(this, HomeFeedBean.SOURCE_SOURCE_BBS);
        // The feed adapter is wrapped because LRecyclerView needs an LRecyclerViewAdapter; the
        // same wrapper is handed to the banner subscriber below.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(() -> loadPosts(true));
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> loadPosts(false));
        // Triggers the refresh listener, so the first page is loaded through loadPosts(true)
        // rather than by a direct call.
        recyclerView.refresh();

        //================================================
        // 轮播图
        //================================================
        int bannerType = ADBanner.TYPE_TAG_POST_LIST;
        int bindId = tabBean != null ? tabBean.getId() : 0;
        // 获取大图数据
        BbsApi.getApiService(this).getBanners(bannerType, bindId)
                .subscribe(new HomeBannerSubscriber(this, mLRecyclerViewAdapter));
    }

    /**
     * 根据排序获取帖子信息
     */
    public final void loadPosts(final boolean refresh) {
        // Without a tag there is no id to query, so neither refresh nor load-more sends a request.
        if (tabBean == null) return;
        if (refresh) {
            // A refresh restarts at page 1 and clears the no-more state, so load-more works again
            // after the list reached its end.
            pageIndex = 1;
            recyclerView.setNoMore(false);
        }
        // Each request asks for 20 posts of page pageIndex in the current order; isFirstLoad stays
        // true until the first successful response.
        BbsApi.getHomeFeeds(this, 2, tabBean.getId(), pageIndex, 20, order, isFirstLoad)
                .subscribe(new NetSubscriber<List<HomeFeedBean>>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        // Ends the refresh or load-more indicator with zero items; pageIndex is
                        // not advanced, so a retry asks for the same page.
                        recyclerView.refreshComplete(0);
                    }

                    @Override
                    public void onNext(List<HomeFeedBean> homeFeedBeans) {
                        isFirstLoad = false;
                        // Only a refresh replaces the list; load-more appends.
                        if (refresh) adapter.items.clear();
                        adapter.items.addAll(homeFeedBeans);
                        adapter.notifyDataSetChanged();
                        // 加载用户阶段
                        UserStageLoader.INSTANCE.loadSimpleInfos(homeFeedBeans, bean -> String.valueOf(bean.getAuthorid()));

                        recyclerView.refreshComplete(homeFeedBeans.size());
                        // pageIndex advances only on success, for example a refresh loads page 1
                        // and sets it to 2, so the next load-more asks for page 2.
                        pageIndex++;
                        super.onNext(homeFeedBeans);
                    }
                });
    }

    /**
     * 切换排序
     */
    public void setOrder(int order) {
        // Choosing the current order again does nothing, and a call made while recyclerView is
        // still null only stores the order.
        boolean equals = this.order == order;
        this.order = order;
        boolean skipRefresh = recyclerView == null || equals;
        if (!skipRefresh) {
            recyclerView.refresh();
            // Scrolling is posted so it runs after the refresh has updated the list, bringing the
            // user back to the top of the newly sorted posts.
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
        }
    }
}

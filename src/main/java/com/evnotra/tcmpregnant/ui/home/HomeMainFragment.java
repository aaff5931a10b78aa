/*
 * Hosts the home screen: a collapsing app bar with a search box and an entry row above tabs backed
 * by a ViewPager. refreshTabs loads the modules that become tab pages and the entrances shown in
 * ConfigEntryView, reloading only when the user's stage differs from the one recorded on the
 * viewPager tag. It runs on resume and on each hidden change, which is also passed to the current
 * tab fragment. A chosen sort order is stored on the pager adapter and sent by local broadcast.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import ui.util.DensityUtil;
import ui.util.NotifyLayoutHolder;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.ui.base.BaseFragment;
import app.home.ui.HomeMainSearchSubscriber;
import app.home.ui.HomePagerAdapter;
import app.share.AppPrefs;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.CommunitySearchTag;
import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.evnotra.tcmpregnant.ui.bbs.search.CommunitySearchActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

import java.util.List;

public class HomeMainFragment extends BaseFragment {

    public AppBarLayout ablHead;
    public CollapsingToolbarLayout ctlHead;
    public LinearLayout llHead;
    public TextView tvSearchBox;
    public LinearLayout llTablayout;
    public XTabLayout tabLayout;
    public ViewPager viewPager;
    public ConfigEntryView entryView;
    public HomePagerAdapter pagerAdapter;
    public FragmentActivity activity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    /**
     * The clicked view's tag must be a CommunitySearchTag or null, or the cast throws.
     */
    public void onSearchViewClick(View view) {
        CommunitySearchActivity.start(view.getContext(),
                (CommunitySearchTag) view.getTag(), null);
    }

    public void onSortSelected(View textView, DialogFragment selectFragment, View selectView, String text,
                               int position) {
        // Storing the label on the sort view lets its click handler reopen the dialog with this
        // entry checked.
        textView.setTag(text);
        int order;
        // Example: "最新回复" gives order 1, "最热门帖" gives 2, and "最新发表" or any other text gives 0.
        switch (NotifyLayoutHolder.safeString(text)) {
            case "最热门帖":
                order = 2;
                break;
            case "最新回复":
                order = 1;
                break;
            case "最新发表":
            default:
                order = 0;
                break;
        }
        // The order is kept on the pager adapter and also broadcast locally in the "order" extra
        // to receivers registered for this action.
        pagerAdapter.order = order;
        Intent intent = new Intent(
                "com.evnotra.ivfassist.ui.home.BBSSingleTabFragment.OrderBrocast");
        intent.putExtra("order", order);
        LocalBroadcastManager.getInstance(TcmApplication.instance).sendBroadcast(intent);
    }

    public final void refreshTabs() {
        // A hidden fragment skips the request; onHiddenChanged calls again when it is shown, and
        // the check passes then.
        if (isHidden()) {
            Logger.d("is Hidden skip refresh");
            return;
        }

        int oldStage = -1;
        // oldStage stays -1 while no tag is set, so the first call sends the request unless the
        // current stage is itself -1.
        if (viewPager.getTag() != null) {
            oldStage = NotifyLayoutHolder.parseInt(viewPager.getTag().toString(), -1);
        }

        int currentStage = AppPrefs.getCurrentUserInfo().getStage();
        // 阶段如果没有发生变化，tabs就不需要重新刷新
        if (oldStage == currentStage) {
            Logger.d("Stage no change skip refresh");
            return;
        }

        Logger.d("refresh top tab");
        BbsApi.getApiService(attachedContext)
                .getIndexEntry()
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onNext(Object object) {
                        IndexEntryBean data = (IndexEntryBean) object;
                        super.onNext(data);
                        // The stage is recorded only after a successful response, so a failed
                        // request leaves the old tag and the next resume or show tries again.
                        viewPager.setTag(currentStage);
                        List<IndexEntryBean.ModulesBean> modules = data.getModules();

                        // The module list is replaced in place rather than merged with the old
                        // tabs.
                        pagerAdapter.modules.clear();
                        pagerAdapter.modules.addAll(modules);
                        pagerAdapter.notifyDataSetChanged();
                        entryView.setEntry(data.getEntrances());
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes visibility to the current page's fragment; a FeedFragment page answers false by
        // releasing its adapter. A null entry is skipped.
        Fragment fragment = pagerAdapter.fragments.get(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
        refreshTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTabs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            llHead.setPadding(0, DensityUtil.getStatusBarHeight(), 0, 0);
            int navHeight = 0;
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                navHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                        getResources().getDisplayMetrics());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The collapsed bar keeps the action bar height plus the status bar; with a 56 dp
                // action bar and a 24 dp status bar, 80 dp stays visible.
                ctlHead.setMinimumHeight(navHeight + DensityUtil.getStatusBarHeight());
            }
        }

        // Set collapse listener
        final int statusBarHeight = DensityUtil.getStatusBarHeight();
        ablHead.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The tab row's top padding grows from 0 to the status bar height as the bar
            // collapses: with a 300 px range and a 60 px status bar, offset -150 gives 30 px and
            // -300 gives 60 px.
            int scrollRange = appBarLayout.getTotalScrollRange();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int realOffset = (int) (Math.abs(verticalOffset) * statusBarHeight
                        / (1.0f * scrollRange));
                llTablayout.setPadding(0, realOffset, 0, 0);
            }
        });

        // 生成Tab内容
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        // The result of getSearchTags(1) is handled by HomeMainSearchSubscriber, which is given
        // this fragment.
        BbsApi.getApiService(getContext())
                .getSearchTags(1)
                .subscribe(new HomeMainSearchSubscriber(this));
    }
}

/*
 * Connects HomeMainFragment to its inflated layout: the constructor looks up each required view by
 * id and assigns it to the fragment's fields, then attaches debounced click handlers to the search
 * box and the sort label. A search click goes straight to onSearchViewClick; a sort click opens a
 * dialog of three orders and hands the choice to onSortSelected. unbind clears the fields and both
 * listeners.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import ui.util.ToastUtils;

import com.evnotra.lib.utilandview.view.xtablayout.XTabLayout;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.util.Arrays;
import java.util.List;

public class HomeMainFragment_ViewBinding implements Unbinder {

    public HomeMainFragment target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    public View searchView;
    public View sortView;

    @UiThread
    public HomeMainFragment_ViewBinding(HomeMainFragment target, View source) {
        this.target = target;

        target.ablHead = Utils.findRequiredViewAsType(source, R.id.abl_head, "field 'ablHead'",
                AppBarLayout.class);
        target.ctlHead = Utils.findRequiredViewAsType(source, R.id.ctl_head, "field 'ctlHead'",
                CollapsingToolbarLayout.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        // The search box is found once as a plain View and then cast, because the same view is
        // both a field and a click target.
        View view =
                Utils.findRequiredView(source, R.id.tv_search_box, "field 'tvSearchBox' and method 'onSearchViewClick'");
        target.tvSearchBox = Utils.castView(view, R.id.tv_search_box, "field 'tvSearchBox'",
                TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchViewClick(v);
            }
        });
        target.llTablayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout, "field 'llTablayout'",
                LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp1, "field 'viewPager'", ViewPager.class);
        target.entryView = Utils.findRequiredViewAsType(source, R.id.entryView, "field 'entryView'",
                ConfigEntryView.class);
        View sortTextView = Utils.findRequiredView(source, R.id.tv_sort, "method 'doClickSort'");
        sortView = sortTextView;
        sortTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // getModule is given the current page index; a null module counts as neither tab
                // kind, so sorting is offered.
                IndexEntryBean.ModulesBean module = target.pagerAdapter.getModule(
                        target.viewPager.getCurrentItem());
                boolean isMoreTab = module != null && module.isMoreTab();
                boolean isRecommondTab = module != null && module.isRecommondTab();
                // The more and recommended tabs have no order to change, so they get a toast
                // instead of the dialog.
                if (isMoreTab || isRecommondTab) {
                    ToastUtils.showToast("当前页面无需排序");
                } else {
                    // The label stored by onSortSelected is read back here; before any choice,
                    // "最新发表" is checked, which maps to order 0.
                    String currentSortText = v.getTag() == null ? "最新发表" : v.getTag().toString();
                    List<String> sortList = Arrays.asList("最新发表", "最新回复", "最热门帖");

                    BottomListDialogFragment.newInstanceChecked(target.getChildFragmentManager(),
                            "", sortList, currentSortText, 1,
                            (selectFragment, selectView, text, position) -> {
                                // The callback passes the sort view itself, so onSortSelected tags
                                // the same view this handler reads.
                                target.onSortSelected(v, selectFragment, selectView, text,
                                        position);
                            });
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMainFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ablHead = null;
        target.ctlHead = null;
        target.llHead = null;
        target.tvSearchBox = null;
        target.llTablayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.entryView = null;

        // Removing the listeners drops their reference to the fragment, which they captured as
        // target.
        searchView.setOnClickListener(null);
        searchView = null;
        sortView.setOnClickListener(null);
        sortView = null;
    }
}

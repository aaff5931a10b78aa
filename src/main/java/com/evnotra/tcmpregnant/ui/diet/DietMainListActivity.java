/*
 * Shows the food categories as tabs in a ViewPager, each tab a DietListFragment that loads 20
 * foods per page. Category 0 reads the recently viewed foods from preferences instead of the
 * server. onCreate ties the tabs to the pager, wires the search box, and asks the server for the
 * categories, which go to DietCategorySubscriber. getRecentItems is the reader of the list that
 * DietDetailActivity writes, so both must agree on KEY_RECENT and on JSON as the format.
 */
package com.evnotra.tcmpregnant.ui.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.bean.CategoryItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItemModel;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import app.diet.ui.DietApi;
import app.diet.ui.DietCategorySubscriber;
import app.diet.ui.DietItemAdapter;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.ui.base.BaseToolbarActivity;
import lib.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 能不能吃: the food categories as pages ("最近浏览" first), each a list of foods; the search box
 * opens the diet search.
 */
public class DietMainListActivity extends BaseToolbarActivity {
    /** Foods whose detail was opened last, newest first. */
    public static final String KEY_RECENT = "dietRecentBrowse";

    /**
     * Not assigned in the shown code.
     */
    public List<CategoryItem> categories;
    /**
     * Read when the search box is clicked, so the search gets the value held at that moment.
     */
    public boolean pregnantVersion;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, DietMainListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diet_main_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("能不能吃");
        viewPager = findViewById(R.id.vp1);
        tabLayout = findViewById(R.id.tabLayout);
        // Setting the tabs up before the adapter exists lets the tab titles follow the adapter
        // once it is attached.
        tabLayout.setupWithViewPager(viewPager);
        // Passes pregnantVersion into the search so that it uses the matching history key.
        findViewById(R.id.tv_search).setOnClickListener(v -> DietSearchActivity.start(v.getContext(), pregnantVersion));
        DietApi.getApiService(this).getCategories().subscribe(new DietCategorySubscriber(this));
    }

    /** The foods opened last (newest first), as saved by DietDetailActivity. */
    public static ArrayList<DietItem> getRecentItems() {
        // Reads the JSON saved under KEY_RECENT, using an empty string when nothing is stored yet.
        ArrayList<DietItem> items = JsonUtil.fromJson(AppPrefs.getConfigPrefs().getString(KEY_RECENT, ""),
                new TypeToken<ArrayList<DietItem>>() {
                }.getType());
        // Falls back to a fresh empty list when parsing gives null, so callers can always modify
        // the result.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * An inner class, so each instance keeps a reference to its activity.
     */
    public class DietPagerAdapter extends FragmentPagerAdapter {
        public final List<CategoryItem> items;
        public final boolean pregnantVersion;

        public DietPagerAdapter(FragmentManager fm, List<CategoryItem> items, boolean pregnantVersion) {
            // With this behaviour only the visible fragment reaches the resumed state; the other
            // pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.items = items;
            this.pregnantVersion = pregnantVersion;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
            // so each page is built from its category_id once.
            return DietListFragment.newInstance(items.get(position).category_id, pregnantVersion);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTabName();
        }
    }

    /** One category's foods, 20 a page; category 0 is the recently opened foods. */
    public static class DietListFragment extends Fragment {
        /**
         * Wrapped by an LRecyclerViewAdapter, which drives the refresh and load-more callbacks.
         */
        public LRecyclerView recyclerView;
        public DietItemAdapter adapter;
        public int categoryId;
        /**
         * The next page to request; it goes back to 1 on refresh and rises by 1 after each
         * successful page.
         */
        public int page = 1;

        /**
         * The arguments go into a Bundle so that they survive the fragment being recreated.
         */
        public static DietListFragment newInstance(int categoryId, boolean pregnantVersion) {
            DietListFragment fragment = new DietListFragment();
            Bundle args = new Bundle();
            args.putInt("category_id", categoryId);
            args.putBoolean("pregnant", pregnantVersion);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_diet_list, container, false);
            categoryId = requireArguments().getInt("category_id");
            recyclerView = view.findViewById(R.id.lrv1);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The pregnant flag is fixed at creation and passed to the adapter.
            adapter = new DietItemAdapter(getContext(), requireArguments().getBoolean("pregnant"), null);
            recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
            recyclerView.setPullRefreshEnabled(true);
            // The recent list is one local page, so load-more is turned off for category 0.
            recyclerView.setLoadMoreEnabled(categoryId != 0);
            recyclerView.setOnRefreshListener(() -> load(true));
            recyclerView.setOnLoadMoreListener(() -> load(false));
            // Starts the first load through the refresh listener, which calls load(true).
            recyclerView.refresh();
            return view;
        }

        public void load(boolean refresh) {
            // Category 0 makes no request: it reloads the saved recent list each time and at once
            // marks the list as complete.
            if (categoryId == 0) {
                adapter.updateData(getRecentItems(), true);
                recyclerView.refreshComplete(adapter.getItemCount());
                recyclerView.setNoMore(true);
                return;
            }
            // A refresh also clears the no-more state so that load-more can run again after a
            // previous end.
            if (refresh) {
                page = 1;
                recyclerView.setNoMore(false);
            }
            // Requests the current page of this category, 20 items per page.
            DietApi.getApiService(getContext()).getDietList(categoryId, page, 20).subscribe(new NetSubscriber<DietItemModel>() {
                @Override
                public void onNext(DietItemModel model) {
                    // refresh is passed to updateData as the flag, so a refresh call passes true
                    // and a load-more call passes false.
                    adapter.updateData(model.getList(), refresh);
                    recyclerView.refreshComplete(model.getList().size());
                    // A short page marks the end; for example, 20 items on page 1 leave more to
                    // load, and 7 items on page 2 stop load-more.
                    if (model.getList().size() < 20) recyclerView.setNoMore(true);
                    // Advances only on success, so after an error the next load-more asks for the
                    // same page again.
                    page++;
                    super.onNext(model);
                }

                @Override
                public void onError(int errCode, String errString) {
                    super.onError(errCode, errString);
                    // Reports zero new items so the list leaves its refreshing or loading state.
                    recyclerView.refreshComplete(0);
                }
            });
        }
    }
}

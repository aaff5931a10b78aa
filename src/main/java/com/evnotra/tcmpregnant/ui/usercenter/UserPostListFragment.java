/*
 * Shows a paged list of one user's posts in a list that supports pull-to-refresh and load-more.
 * newInstance stores the user id in the arguments. onViewCreated wires up the list, adapter and
 * empty view, reads that id back and starts a refresh. loadData requests ten posts at the current
 * page counter, then replaces or appends the adapter's items. The page counter, the adapter and
 * the list view are state shared by the refresh and load-more callbacks, and page moves forward
 * only after a non-empty result.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.ui.base.BaseFragment;
import app.home.ui.HomeFeedAdapter;
import app.share.UserStageLoader;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

public class UserPostListFragment extends BaseFragment {
    /**
     * Next page to request; a refresh resets it to 1, and each non-empty page increments it.
     */
    public int                 page = 1;
    public HomeFeedAdapter adapter;

    /**
     * Author whose posts are listed; 0 means no id was given, and loadData then makes no request.
     */
    public int uid;

    /**
     * Stores uid under the "uid" key, which onViewCreated reads back; fragment arguments are kept
     * when the system recreates the fragment.
     */
    public static UserPostListFragment newInstance(int uid) {

        Bundle args = new Bundle();
        args.putInt("uid", uid);
        UserPostListFragment fragment = new UserPostListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by UserPostListFragment_ViewBinding from the views in layout_list_empty.
     */
    public LRecyclerView recyclerView;
    public View llEmpty;
    public TextView tvMsg;

    @Override
    public int getLayoutResId() {
        return R.layout.layout_list_empty;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //设置分隔线
        RecyclerView.ItemDecoration divider = ImageLoader.createDivider(recyclerView.getContext(), 0, DensityUtil.dip2px(15.0F), 1);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new HomeFeedAdapter(getContext(), 6);
        // The list view holds this wrapper, but items are added and removed on the inner adapter,
        // and notifications go through that adapter too.
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapper);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> {
            loadData(false);
        });
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(() -> loadData(true));

        tvMsg.setText("TA还没发表过帖子哦");
        recyclerView.setEmptyView(llEmpty);


        // uid is read after the listeners are set but before refresh() below, so the first load
        // already has the real id.
        Bundle arguments = getArguments();
        if (null != arguments) {
            uid = arguments.getInt("uid", 0);
        }

        // Starts the first load through the refresh listener set above, which calls
        // loadData(true).
        recyclerView.refresh();
    }

    public final void loadData(boolean isRefresh) {
        // With no user id, this only stops the refresh indicator with zero rows and returns.
        if (uid == 0) {
            recyclerView.refreshComplete(0);
            return;
        }
        // A refresh restarts from page 1 and clears any no-more state on the list so load-more
        // works again.
        if (isRefresh) {
            page = 1;
            recyclerView.setNoMore(false);
        }
        BbsApi.getFeeds(getContext(), uid, page, 10, 0, true).subscribe(new NetSubscriber<List<HomeFeedBean>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                recyclerView.refreshComplete(0);
            }

            @Override
            public void onNext(List<HomeFeedBean> list) {
                // Example: a refresh that returns 10 rows clears the old items, adds the 10 and
                // moves page from 1 to 2, so the next load-more asks for page 2.
                if (list.size() > 0) {
                    // Asks the stage loader for info about each post's author, keyed by the author
                    // id as a string.
                    UserStageLoader.INSTANCE.loadSimpleInfos(list, bean -> String.valueOf(bean.getAuthorid()));
                    if (isRefresh) adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                    recyclerView.refreshComplete(10);
                    page++;
                }else {
                    // A refresh that brings no rows drops the old ones too.
                    if (isRefresh) {
                        adapter.items.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // page is left unchanged here, so a later load-more asks for the same page
                    // again.
                    recyclerView.refreshComplete(0);
                }
                super.onNext(list);
            }

        });

    }

    /**
     * Runs on every visibility change, whether shown or hidden, once the adapter and list exist;
     * the adapter is released in both cases.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null && recyclerView != null) {
            getUserVisibleHint();
            adapter.release();
        }
    }
}

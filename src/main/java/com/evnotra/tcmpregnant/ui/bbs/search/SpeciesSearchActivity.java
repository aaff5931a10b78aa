/*
 * Shows one search word's users or topics in a pull-to-refresh list, 20 per page, highlighting the
 * word in each row. start passes the mode and keyword through the intent. onCreate reads them,
 * picks the matching adapter and loads page 1. load sends users and topics to two different
 * observers. The page counter is reset here on refresh, and the static nextPage and getListAdapter
 * helpers expose it and the adapter to outside code.
 */
package com.evnotra.tcmpregnant.ui.bbs.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.SearchUser;
import com.evnotra.tcmpregnant.entity.TopicBean;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.bbs.search.SearchUserClickListener;
import app.bbs.search.SpeciesListObserver;
import app.bbs.search.SpeciesPagerObserver;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import support.res.ImageLoader;
import ui.adapter.BaseRecyclerAdapter;
import ui.util.KeywordHighlighter;

/**
 * All the users (or topics) found for a search word, 20 a page ("more" on the search page).
 */
public class SpeciesSearchActivity extends BaseToolbarActivity {
    /**
     * Wrapped by an LRecyclerViewAdapter, which supplies the refresh and load-more callbacks.
     */
    public LRecyclerView rvList;
    /**
     * Holds either a UserAdapter or a TopicAdapter, depending on isTopic.
     */
    public BaseRecyclerAdapter adapter;
    public boolean isTopic;
    public String keyword;
    /**
     * The next page to request, starting at 1; load resets it on refresh but never advances it.
     */
    public int page = 1;

    public static void start(Context context, boolean isTopic, String keyword) {
        Intent intent = new Intent(context, SpeciesSearchActivity.class);
        intent.putExtra("is_topic", isTopic);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    /**
     * The only shown code that advances the page counter; load leaves it unchanged.
     */
    public static void nextPage(SpeciesSearchActivity activity) {
        activity.page++;
    }

    public static BaseRecyclerAdapter getListAdapter(SpeciesSearchActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_species_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to user search.
        isTopic = getIntent().getBooleanExtra("is_topic", false);
        keyword = getIntent().getStringExtra("keyword");
        setToolbarTitle(keyword);
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is chosen once, so the mode cannot change while the screen is open.
        adapter = isTopic ? new TopicAdapter(this) : new UserAdapter(this);
        rvList.setAdapter(new LRecyclerViewAdapter(adapter));
        // Pull-to-refresh restarts from page 1, while load-more requests the current page value.
        rvList.setOnRefreshListener(() -> load(true));
        rvList.setOnLoadMoreListener(() -> load(false));
        // The first load runs as a refresh, so page is set to 1 before the request.
        load(true);
    }

    /** Users come as a page object, topics as the plain list of the page. */
    public void load(boolean refresh) {
        // Only a refresh rewinds the page; a load-more relies on page having been advanced before
        // it runs.
        if (refresh) page = 1;
        BbsApi api = BbsApi.getApiService(this);
        if (isTopic) {
            // The topic response is unwrapped to its data list before it reaches the observer.
            api.searchTopics(keyword, page, 20).map(pager -> pager.data).subscribe(new SpeciesListObserver(this, refresh));
        } else {
            // The user response reaches its observer still wrapped in the page object.
            api.searchUsers(keyword, page, 20).subscribe(new SpeciesPagerObserver(this, refresh));
        }
    }

    /**
     * Starts with a null item list; rows are bound from items.
     */
    public static class UserAdapter extends BaseRecyclerAdapter<SearchUser> {
        public UserAdapter(Context context) {
            super(context, null);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_search_user;
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            SearchUser user = items.get(position);
            ImageView avatar = holder.findView(R.id.iv_who);
            ImageLoader.with(avatar).load(user.avatar).into(avatar);
            int color = ContextCompat.getColor(context, R.color.button_normal);
            // Colours the search words carried by this user inside the username, using the
            // button_normal colour.
            holder.getTextView(R.id.tv_who_username).setText(KeywordHighlighter.highlight(user.username, user.words, color));
            // Each row gets its own listener bound to that row's user.
            holder.itemView.setOnClickListener(new SearchUserClickListener(user));
        }
    }

    /**
     * Topic rows show only the highlighted title and have no click handler.
     */
    public static class TopicAdapter extends BaseRecyclerAdapter<TopicBean> {
        public TopicAdapter(Context context) {
            super(context, null);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_topic_layout;
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            TopicBean topic = items.get(position);
            int color = ContextCompat.getColor(context, R.color.button_normal);
            TextView tvTopic = holder.getTextView(R.id.tv_topic);
            tvTopic.setText(KeywordHighlighter.highlight(topic.getTitle(), topic.getWords(), color));
        }
    }
}

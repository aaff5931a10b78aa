/*
 * Search screen for community posts that switches between three panels: a history panel, a keyword
 * suggestion list and a paged results list. Every search path ends in search(), which moves the
 * word to the front of a persisted history capped at 100, shows the results list and requests a
 * page of 20 threads. showThreads and fillSearchResults render result data into the list and into
 * a header view. A comma-joined keyword list cached in machine prefs feeds showKeywordSuggestions,
 * and onCreate downloads it again when it is empty or a week old. initView relies on the view
 * fields being bound by the time onCreate calls it.
 */
package com.evnotra.tcmpregnant.ui.bbs.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.CommunitySearchTag;
import com.evnotra.tcmpregnant.entity.SearchThreadResult;
import com.evnotra.tcmpregnant.entity.TopicBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.TopBarSearchWidget;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.AppHelper;
import support.res.ImageLoader;

import ui.util.ActivityUtil;
import ui.util.DateUtils;
import ui.util.DensityUtil;
import app.core.lib.common.utils.NetworkUtil;
import ui.util.StringUtils;
import ui.util.ToastUtils;
import app.http.api.DialogSubscriber;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import app.bbs.search.CommunitySearchWatcher;
import app.bbs.search.CommunitySearchResultObserver;
import app.bbs.search.CommunityKeywordsObserver;
import app.bbs.search.KeywordHistoryAdapter;
import app.bbs.search.HighlightKeywordAdapter;
import app.bbs.search.SearchThreadAdapter;
import app.share.AppPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 帖子检索页
 */
public class CommunitySearchActivity extends BaseToolbarActivity implements AdapterView.OnItemClickListener, KeywordHistoryAdapter.KeywordDeleteListener {
    /**
     * Page number sent with each request, starting at 1; search(false) resets it to 1 and
     * search(true) reuses it as is, and nothing in this class increments it.
     */
    public int page = 1;

    public TopBarSearchWidget topBarSearchWidget;
    public ListView lvSearchHistory;
    public LinearLayout llSearchHistoryLayout;
    public LinearLayout llTagHistory;
    public ListView lvKeyword;
    public LRecyclerView mPullDownView;

    public KeywordHistoryAdapter historyAdapter;
    public SearchThreadAdapter threadAdapter;
    public HighlightKeywordAdapter keywordAdapter;

    /**
     * Wraps threadAdapter; the LRecyclerView is given this wrapper rather than threadAdapter
     * itself.
     */
    public LRecyclerViewAdapter pullDownAdapter;
    public View extraView;

    /**
     * Opens the screen with an optional initial query and tag, both passed as extras that onCreate
     * reads back, firstTag as a Serializable.
     */
    public static void start(Context from, CommunitySearchTag firstTag, String query) {
        Intent intent = new Intent(from, CommunitySearchActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("first_tag", firstTag);
        // On Android, starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /**
     * Must run before anything calls search() or refreshSearchHistory(), since both use the
     * adapters created here.
     */
    public void initView() {
        topBarSearchWidget.setOnButtonClickListener(type -> {
            // 1 返回，3 搜索
            if (type == 1) {
                finish();
            } else if (type == 3) {
                search(false);
            }
        });

        topBarSearchWidget.addSearchTextWatcher(new CommunitySearchWatcher(this));

        historyAdapter = new KeywordHistoryAdapter(this);
        historyAdapter.listener = this;
        lvSearchHistory.setAdapter(historyAdapter);
        // Picking a history word hides the history and suggestion panels, shows the results list,
        // then searches with that word as a fresh query.
        lvSearchHistory.setOnItemClickListener((parent, view, position, id) -> {
            llTagHistory.setVisibility(View.GONE);
            lvKeyword.setVisibility(View.GONE);
            mPullDownView.setVisibility(View.VISIBLE);
            String searchWord = (String) parent.getItemAtPosition(position);
            topBarSearchWidget.setSearchWord(searchWord);
            search(false);
        });

        keywordAdapter = new HighlightKeywordAdapter(this);
        lvKeyword.setAdapter(keywordAdapter);
        // Unlike the history click, this leaves the panel switch to search(), which makes the same
        // visibility changes once the word passes its checks.
        lvKeyword.setOnItemClickListener((parent, view, position, id) -> {
            String searchWord = (String) parent.getItemAtPosition(position);
            topBarSearchWidget.setSearchWord(searchWord);
            search(false);
        });

        mPullDownView.setLayoutManager(new LinearLayoutManager(CommunitySearchActivity.this, LinearLayoutManager.VERTICAL, false));

        int color = ContextCompat.getColor(this, R.color.line);
        // Half of 1dp in pixels with integer division: at 3 px per dp this gives 3 / 2 = 1 px, and
        // at 1 px per dp it gives 0.
        int dividerHeight = DensityUtil.dip2px(1.0F) / 2;
        mPullDownView.addItemDecoration(ImageLoader.createDivider(this, color, dividerHeight, RecyclerView.VERTICAL));
        threadAdapter = new SearchThreadAdapter(this, new ArrayList<>());
        pullDownAdapter = new LRecyclerViewAdapter(threadAdapter);
        mPullDownView.setAdapter(pullDownAdapter);
        // Only loading at the bottom is enabled; each load-more calls search(true) with the
        // current page.
        mPullDownView.setPullRefreshEnabled(false);
        mPullDownView.setOnLoadMoreListener(() -> {
            search(true);
        });
    }

    /**
     * 执行检索
     */
    public final void search(boolean isLoadMore) {
        // The word is filtered first and then rejected if empty or blank, so input that filters
        // down to nothing shows a toast and sends no request.
        String searchWord = StringUtils.filter(topBarSearchWidget.getSearchWord());
        if (TextUtils.isEmpty(searchWord) || searchWord.trim().isEmpty()) {
            ToastUtils.showToast("请输入关键词～(特殊字符是不能检索的哦～)");
            return;
        }
        ActivityUtil.hideSoftInput(this);
        // Commas become spaces because history is stored as one comma-joined string, where a comma
        // inside a word could not be told apart from the separator.
        String historyWord = searchWord.replace(",", " ").trim();
        if (!TextUtils.isEmpty(historyWord)) {
            ArrayList<String> list = AppPrefs.getSearchHistory();
            // A repeated word moves to the front instead of being duplicated: [b, a, c] searched
            // with a becomes [b, c], then [a, b, c].
            int oldIndex = AppHelper.indexOf(list, historyWord);
            if (oldIndex >= 0) {
                list.remove(oldIndex);
            }
            list.add(0, historyWord);
            // Keeps at most the 100 newest words; if the list holds 101 after the insert, the
            // oldest at index 100 is dropped.
            int keptCount = Math.min(100, list.size());
            List<String> last100 = list.subList(0, keptCount);
            AppPrefs.putJoinedPref(AppPrefs.getConfigPrefs(), "history_strs2", last100, ",");
        }
        llTagHistory.setVisibility(View.GONE);
        lvKeyword.setVisibility(View.GONE);
        mPullDownView.setVisibility(View.VISIBLE);
        // A fresh search starts again from page 1; load-more keeps the current page.
        if (!isLoadMore) {
            page = 1;
        }

        // Asks for 20 results per page; the DialogSubscriber flag is true only for a fresh search,
        // and the observer receives isLoadMore to tell the two cases apart.
        BbsApi.getApiService(this).searchThreads(searchWord, 1, page, 20)
                .compose(new DialogSubscriber(this, null, !isLoadMore))
                .subscribe(new CommunitySearchResultObserver(this, isLoadMore));
    }

    public final void refreshSearchHistory() {
        historyAdapter.updateData(AppPrefs.getSearchHistory(), true);
        // The whole history panel is hidden when no words remain, for example after the last one
        // is deleted.
        llSearchHistoryLayout.setVisibility(historyAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_search;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Hides the toolbar each time a layout is set; back and search are handled by
        // topBarSearchWidget instead.
        toolbarHelper.hideToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before any extra is read, so the adapters and listeners exist when the
        // default search fires.
        initView();

        String defaultSearchWord = StringUtils.filter(getIntent().getStringExtra("query"));
        if (!TextUtils.isEmpty(defaultSearchWord)) {  // 默认搜索
            topBarSearchWidget.setSearchWord(defaultSearchWord);
            // Posting onto the list's queue makes the search run after onCreate returns, not
            // inside it.
            mPullDownView.post(() -> {
                search(false);
            });
        } else {
            // With no query the screen opens on the history panel.
            llTagHistory.setVisibility(View.VISIBLE);
            lvKeyword.setVisibility(View.GONE);
            mPullDownView.setVisibility(View.GONE);
            refreshSearchHistory();
        }

        CommunitySearchTag firstTag = (CommunitySearchTag) getIntent().getSerializableExtra("first_tag");

        // Runs after the query branch, so a tag's word is searched only when no query has already
        // set a search word.
        initData(firstTag);

        String communitySearchKeywords = AppPrefs.getMachinePrefs().getString("communitySearchKeywords", "");
        long lastDownloadKeywordsTime = AppPrefs.getMachinePrefs().getLong("downloadCommunityKeywordsTimestamp", 0);
        // The cache is stale once 3600 * 24 * 7 = 604800 seconds have passed since the stored
        // timestamp; a missing timestamp reads as 0 and so always counts as stale.
        boolean shouldCheckSearchKeywordsUpdate = DateUtils.currentTimeSeconds() - lastDownloadKeywordsTime > 3600 * 24 * 7;
        // Downloads when the cache is empty, whatever the network state, or when it is stale and a
        // network is available.
        if (TextUtils.isEmpty(communitySearchKeywords) || (shouldCheckSearchKeywordsUpdate && NetworkUtil.isNetworkAvailable(this))) {
            BbsApi.getApiService(this).getCommunitySearchKeywords().subscribe(new CommunityKeywordsObserver(this));
        }

        topBarSearchWidget.scheduleClickFront();
    }

    public final void initData(CommunitySearchTag firstTag) {
        // The home search box's tag opens its link, or searches its word when no query was given.
        if (firstTag == null) {
            return;
        }
        // A link wins over a word: when link is set, the tag's word is never searched, even if the
        // search box is empty.
        if (!TextUtils.isEmpty(firstTag.link)) {
            CommonActivity.openUrl(asDelegate(), firstTag.link);
        } else if (TextUtils.isEmpty(topBarSearchWidget.getSearchWord()) && !TextUtils.isEmpty(firstTag.tag)) {
            topBarSearchWidget.setSearchWord(firstTag.tag);
            mPullDownView.post(() -> search(false));
        }
    }

    /**
     * 展示tag历史
     */
    public static void showTagHistory(CommunitySearchActivity activity) {
        // Same panel state as onCreate with no query: history shown, suggestions and results
        // hidden, and history reloaded from prefs.
        activity.llTagHistory.setVisibility(View.VISIBLE);
        activity.lvKeyword.setVisibility(View.GONE);
        activity.mPullDownView.setVisibility(View.GONE);
        activity.refreshSearchHistory();
    }

    /**
     * 展示关键词补全
     */
    public final void showKeywordSuggestions(String keyword) {
        // The cached list is read again on every call, so suggestions follow whatever the last
        // keyword download stored.
        String cachedKeywords = AppPrefs.getMachinePrefs().getString("communitySearchKeywords", "");
        String[] candidates = cachedKeywords.split(",");
        List<String> filtered = new ArrayList<>();
        for (String candidate : candidates) {
            // This is a plain case-sensitive substring match, and matches keep their cache order.
            if (candidate.contains(keyword)) {
                filtered.add(candidate);
            }
            // The check runs after each add, so at most the first 10 matches are kept and the rest
            // of the cache is not scanned.
            if (filtered.size() == 10) {
                break;
            }
        }
        // The adapter gets the keyword along with the items, and the old suggestions are replaced
        // rather than appended to.
        keywordAdapter.keyword = keyword;
        keywordAdapter.items.clear();
        keywordAdapter.items.addAll(filtered);
        keywordAdapter.notifyDataSetChanged();
    }

    public void doClearHistory() {  // 删除搜索历史
        // Removes the stored history key, then refreshes the panel from prefs.
        AppPrefs.removeKey("history_strs2");
        refreshSearchHistory();
    }

    // 列表点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored. Type 0 opens a post by its tid narrowed to int, type 1 opens its
        // url only when one is set, and any other type does nothing.
        SearchThreadResult.SearchThread item = (SearchThreadResult.SearchThread) parent.getItemAtPosition(position);
        if (item == null) {
            return;
        }
        switch (item.type) {
            case 0:  // 帖子
                PostDetailFragment.start(this, (int) item.tid, false, 0);
                break;
            case 1:
                if (!TextUtils.isEmpty(item.url)) {
                    CommonActivity.openUrl(asDelegate(), item.url);
                }
                break;
        }
    }

    @Override
    public void onDelete(String word) {
        // A null or comma-only word cleans down to empty and leaves the store untouched, but the
        // panel is still refreshed.
        String historyWord = word != null ? word.replace(",", " ").trim() : "";
        if (!TextUtils.isEmpty(historyWord)) {
            ArrayList<String> list = AppPrefs.getSearchHistory();
            String cleanToRemove = word.replace(",", " ").trim();
            // The word is cleaned the same way search() cleaned it before storing, so a raw word
            // from the list still matches its stored form.
            int oldIndex = AppHelper.indexOf(list, cleanToRemove);
            if (oldIndex >= 0) {
                list.remove(oldIndex);
                // Prefs are rewritten only when the word was found, and the remaining words keep
                // their order.
                AppPrefs.putJoinedPref(AppPrefs.getConfigPrefs(), "history_strs2", list, ",");
            }
        }
        refreshSearchHistory();
    }

    /**
     * Fills four sections of a header view: wiki entries, users, expert answers and topics. Each
     * section is capped and hidden when empty, and each clears its container before adding rows,
     * so calling this again with new results replaces the old rows instead of duplicating them.
     */
    public final void fillSearchResults(View view,
                                   List<SearchThreadResult.WikiEntry> wiki,
                                   List<SearchThreadResult.SimpleSearchUser> users,
                                   List<SearchThreadResult.AskReply> askReplies,
                                   List<TopicBean> hotTopics) {
        // 百科
        {
            // At most 2 wiki entries; subList is a view over the caller's list, and a null list
            // counts as empty.
            List<SearchThreadResult.WikiEntry> displayList = wiki == null ? Collections.emptyList() : wiki.subList(0, Math.min(wiki.size(), 2));
            View headerView = view.findViewById(R.id.rl_wiki_title);
            headerView.setOnClickListener(v -> {
            });
            LinearLayout containerLayout = view.findViewById(R.id.ll_wiki_result_container);
            containerLayout.removeAllViews();
            boolean wikiNotEmpty = ImageLoader.isNotEmpty(displayList);
            if (wikiNotEmpty) {
                for (int i = 0, size = displayList.size(); i < size; i++) {
                    SearchThreadResult.WikiEntry entry = displayList.get(i);
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_wiki_result, containerLayout, false);
                    ImageView wikiIcon = contentView.findViewById(R.id.wiki_icon);
                    ImageLoader.with(wikiIcon).load(entry.icon).into(wikiIcon);
                    TextView wikiDesc = contentView.findViewById(R.id.tv_wiki_desc);
                    wikiDesc.setText(entry.title);
                    TextView wikiContent = contentView.findViewById(R.id.tv_wiki_content);
                    wikiContent.setText(StringUtils.highlight(entry.content, entry.words, ContextCompat.getColor(this, R.color.button_normal)));
                    contentView.setOnClickListener(v -> {
                        CommonActivity.openUrl(v.getContext(), entry.url);
                    });
                    containerLayout.addView(contentView);
                }
            }
            // The section shows only when at least one entry made it into the display list.
            view.findViewById(R.id.rl_wiki_result).setVisibility(wikiNotEmpty ? View.VISIBLE : View.GONE);
        }

        // 用户
        {
            // At most 4 users. Each row below gets weight 1 and zero width, so the shown users
            // share the row equally; 3 users get a third each.
            List<SearchThreadResult.SimpleSearchUser> displayList = users == null ? Collections.emptyList() : users.subList(0, Math.min(users.size(), 4));
            View moreButton = view.findViewById(R.id.more_find_someone);
            // The current search word is read when the button is clicked, not when it is bound.
            moreButton.setOnClickListener(v -> SpeciesSearchActivity.start(asDelegate(), false, topBarSearchWidget.getSearchWord()));
            LinearLayout containerLayout = view.findViewById(R.id.fl_who_result_container);
            containerLayout.removeAllViews();
            boolean userNotEmpty = ImageLoader.isNotEmpty(displayList);
            if (userNotEmpty) {
                for (SearchThreadResult.SimpleSearchUser user : displayList) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_who_result, containerLayout, false);
                    ImageView avatar = contentView.findViewById(R.id.iv_who);
                    ImageLoader.with(avatar).load(user.avatar).into(avatar);
                    TextView tvUserName = contentView.findViewById(R.id.tv_who_username);
                    tvUserName.setText(StringUtils.highlight(user.username, user.words, ContextCompat.getColor(this, R.color.button_normal)));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    contentView.setOnClickListener(v -> {
                        UserSpaceActivity.start(asDelegate(), (int) user.uid);
                    });
                    containerLayout.addView(contentView, lp);
                }
            }
            view.findViewById(R.id.fl_who_result).setVisibility(userNotEmpty ? View.VISIBLE : View.GONE);
        }

        // 问专家
        {
            // At most 2 expert answers are shown.
            List<SearchThreadResult.AskReply> displayList = askReplies == null ? Collections.emptyList() : askReplies.subList(0, Math.min(askReplies.size(), 2));
            View moreButton = view.findViewById(R.id.more_find_doctor);
            moreButton.setOnClickListener(v -> {
                String keyword = "";
                try {
                    // The word is URL-encoded as UTF-8; if encoding throws, keyword keeps its
                    // initial value.
                    keyword = URLEncoder.encode(topBarSearchWidget.getSearchWord(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                CommonActivity.openUrl(asDelegate(), "https://m.vendor.example/zhuanjia/search.html?keyword=" + keyword);
            });
            LinearLayout containerLayout = view.findViewById(R.id.fl_doctor_result_container);
            containerLayout.removeAllViews();
            boolean askNotEmpty = ImageLoader.isNotEmpty(displayList);
            if (askNotEmpty) {
                for (SearchThreadResult.AskReply askReply : displayList) {
                    View contentView = LayoutInflater.from(this).inflate(R.layout.item_doctor_ask_result, containerLayout, false);
                    ImageView avatar = contentView.findViewById(R.id.iv_who);
                    ImageLoader.with(avatar).load(askReply.avatar).into(avatar);
                    TextView tvDoctorInfo = contentView.findViewById(R.id.tv_doctor_info);
                    // Doctor and clinic names are joined with a single space.
                    tvDoctorInfo.setText(askReply.doctor_name + " " + askReply.clinic_name);
                    TextView tvQuestion = contentView.findViewById(R.id.tv_wiki_content);
                    tvQuestion.setText(StringUtils.highlight(askReply.content, askReply.words, ContextCompat.getColor(this, R.color.button_normal)));
                    TextView tvAnswer = contentView.findViewById(R.id.tv_doctor_answer);
                    tvAnswer.setText(askReply.reply);
                    contentView.setOnClickListener(v -> {
                        CommonActivity.openUrl(asDelegate(), askReply.url);
                    });
                    containerLayout.addView(contentView);
                }
            }
            view.findViewById(R.id.rl_doctor_result).setVisibility(askNotEmpty ? View.VISIBLE : View.GONE);
        }

        // 话题
        {
            // More is offered only when there are over 5 topics, since only 5 are shown: 6 topics
            // show 5 plus the button, and exactly 5 hide it.
            boolean canShowMoreTopics = hotTopics != null && hotTopics.size() > 5;
            List<TopicBean> displayTopics = hotTopics == null ? Collections.emptyList() : hotTopics.subList(0, Math.min(hotTopics.size(), 5));
            View topicMoreButton = view.findViewById(R.id.tv_more_topics);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            topicMoreButton.setVisibility(canShowMoreTopics ? View.VISIBLE : View.INVISIBLE);
            topicMoreButton.setOnClickListener(v -> {
                SpeciesSearchActivity.start(v.getContext(), true, topBarSearchWidget.getSearchWord());
            });
            LinearLayout topicList = view.findViewById(R.id.fl_topic_list);
            topicList.removeAllViews();
            boolean topicNotEmpty = ImageLoader.isNotEmpty(displayTopics);
            if (topicNotEmpty) {
                for (int i = 0, size = displayTopics.size(); i < size; i++) {
                    TopicBean topicBean = displayTopics.get(i);
                    View topicContent = LayoutInflater.from(this).inflate(R.layout.item_topic_layout, topicList, false);
                    TextView tvTopic = topicContent.findViewById(R.id.tv_topic);
                    tvTopic.setText(topicBean.getTitle());
                    tvTopic.setText(StringUtils.highlight(topicBean.getTitle(), topicBean.getWords(), ContextCompat.getColor(this, R.color.button_normal)));
                    tvTopic.setOnClickListener(v -> {
                    });
                    topicList.addView(topicContent);
                }
            }
            view.findViewById(R.id.rl_topic_result).setVisibility(!topicNotEmpty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Replaces the items on refresh and appends to them otherwise; a null list leaves the items
     * unchanged, but a refresh still scrolls to the top.
     */
    public final void showThreads(List<SearchThreadResult.SearchThread> threads, boolean isRefresh) {
        if (threads != null) {
            if (isRefresh) {
                threadAdapter.items.clear();
            }
            threadAdapter.items.addAll(threads);
            threadAdapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            // The scroll is posted so it runs after the list has handled the data change.
            mPullDownView.post(() -> mPullDownView.scrollToPosition(0));
        }
    }
}

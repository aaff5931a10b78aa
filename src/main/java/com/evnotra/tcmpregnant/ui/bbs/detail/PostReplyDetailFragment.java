/*
 * Shows one reply together with its child replies as a paged list that can be refreshed and
 * extended by loading more. onViewCreated reads the thread id, reply id and origin flag from the
 * hosting activity's intent. It then stacks three headers above the child list: the parent reply,
 * a "view all replies" row and a sort/count header. It finishes by calling refresh, which runs
 * loadData(true). Each response goes through onNext, which binds the headers and the reply button
 * only for page 1 and then appends the children through updateList. The shared state is page,
 * sortAsc and adapter.items.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.ui.bbs.CommunityPostReplyActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import support.res.AppHelper;

import ui.util.DateUtils;
import ui.util.DensityUtil;
import ui.util.ToastUtils;
import app.http.api.NetSubscriber;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarFragment;
import app.feature.bbs.ui.ReplyAdapter;
import app.share.UserStageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子子评论回复列表页
 */
public class PostReplyDetailFragment extends BaseToolbarFragment {

    /**
     * These three views are assigned by PostReplyDetailFragment_ViewBinding from the layout, so
     * they are null before binding and again after unbind.
     */
    public LRecyclerView rvReplies;
    public TextView tvReply;
    public FrameLayout flEmpty;
    /**
     * Both ids are filled from intent extras in onViewCreated and default to 0 when the extra is
     * absent.
     */
    public int threadId;
    public int pid;
    public ReplyAdapter adapter;
    public ReplyItemView postView;
    public View replyTipView;

    /**
     * 1-based number of the next page to request; loadData(true) resets it to 1 and every
     * successful response increments it.
     */
    public int page = 1;
    public boolean sortAsc = true;
    public View headerView;
    /**
     * When true, tapping the parent reply finishes the activity to go back instead of opening the
     * post detail again.
     */
    public boolean fromPostDetail = false;
    /**
     * Author, formatted date and plain text of the parent reply, rebuilt on each first-page
     * response and handed to the reply screen.
     */
    public String authorInfo;

    public static void start(Context context, int threadId, int pid, boolean fromPostDetail) {
        context.startActivity(createIntent(context, threadId, pid, fromPostDetail));
    }

    /**
     * Hosts the fragment in CommonActivity by passing the fragment class as an extra; the extra
     * keys must match the ones read in onViewCreated.
     */
    public static Intent createIntent(Context context, int threadId, int pid, boolean fromPostDetail) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("clas", PostReplyDetailFragment.class);
        intent.putExtra("", threadId);
        intent.putExtra("pid", pid);
        intent.putExtra("isFromPostDetail", fromPostDetail);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_post_reply_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        threadId = getActivity().getIntent().getIntExtra("", 0);
        pid = getActivity().getIntent().getIntExtra("pid", 0);
        fromPostDetail = getActivity().getIntent().getBooleanExtra("isFromPostDetail", false);

        Context context = view.getContext();

        toolbar.setTitle("");

        rvReplies.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReplyAdapter(context, threadId);
        // The wrapper is what allows headers to be added; they appear in the order added: parent
        // reply, tip row, then sort header.
        LRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rvReplies.setAdapter(headerAndFooterRecyclerViewAdapter);
        rvReplies.setLoadMoreEnabled(true);
        // Refresh reloads from page 1, while load-more appends the next page using the current
        // value of page.
        rvReplies.setOnRefreshListener(() -> loadData(true));
        rvReplies.setOnLoadMoreListener(() -> loadData(false));

        postView = new ReplyItemView(context);
        postView.setChildMode(true, v -> {
            if (fromPostDetail) {
                getActivity().finish();
            } else {
                PostDetailFragment.start(v.getContext(), threadId, false, 0);
            }
        });
        headerAndFooterRecyclerViewAdapter.addHeaderView(postView);

        // The tip row stays attached even when there is no parent reply; onNext only collapses it
        // to height 0.
        replyTipView = new TextView(getContext());
        ((TextView) replyTipView).setText("查看全部回复");
        ((TextView) replyTipView).setTextSize(16f);
        ((TextView) replyTipView).setGravity(Gravity.CENTER);
        ((TextView) replyTipView).setTextColor(androidx.core.content.ContextCompat.getColor(replyTipView.getContext(), R.color.colorPrimary));
        replyTipView.setBackgroundResource(R.drawable.bg_posttip);
        // This 40dp height matches the height onNext restores when a parent reply exists.
        replyTipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40f)));
        headerAndFooterRecyclerViewAdapter.addHeaderView(replyTipView);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_post_detail, rvReplies, false);
        headerView.findViewById(R.id.tv_sort_style).setOnClickListener(v -> {
            TextView tvSort = (TextView) v;
            // Changing the order restarts from page 1, because appending pages sorted another way
            // would mix the two orders.
            sortAsc = !sortAsc;
            tvSort.setText(sortAsc ? "" : "");
            loadData(true);
        });
        headerAndFooterRecyclerViewAdapter.addHeaderView(headerView);
        // Triggers the refresh listener, so the first request is loadData(true).
        rvReplies.refresh();
    }

    /**
     * A reload resets paging and re-enables load-more, which updateList turns off after an empty
     * page. Each request asks for 20 items in the chosen order.
     */
    public final void loadData(final boolean reload) {
        if (reload) {
            page = 1;
            rvReplies.setLoadMoreEnabled(true);
        }
        // Ascending sort sends 1 as the order parameter; otherwise 5 is sent.
        int orderBy = sortAsc ? 1 : 5;
        BbsApi.getApiService(attachedContext).getReplyDetail(threadId, pid, orderBy, page, 20)
                .subscribe(new NetSubscriber<PostReplyBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // Ends the refresh or load-more indicator with zero new items and shows
                        // the empty view, even if earlier pages are still listed.
                        rvReplies.refreshComplete(0);
                        flEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    @SuppressLint("")
                    public void onNext(PostReplyBean bean) {
                        flEmpty.setVisibility(View.GONE);
                        // page equals 1 only for the first response after a reload, so the headers
                        // and the reply button are bound once per reload.
                        if (page == 1) {
                            postView.bind(threadId, bean, bean.getThread_authorid());

                            authorInfo = bean.getAuthor() + "" + DateUtils.formatDate(DateUtils.toDateTime((long) bean.getDateline()))
                                    + " " + buildMessageText(bean);
                            ((TextView) headerView.findViewById(R.id.tv_reply_count)).setText("" + bean.getCount());
                            // The child-post count is added to the button text only when it is
                            // greater than zero.
                            String msgCount = bean.getChild_posts() > 0 ? "" + bean.getChild_posts() + "" : "";
                            tvReply.setText("" + msgCount);
                            // The listener captures this response's bean, so the blocked check
                            // uses the state from the latest first page.
                            tvReply.setOnClickListener(v -> {
                                if (bean.hasBlocked()) {
                                    ToastUtils.showToast("已被对方拉黑，无法执行操作");
                                } else {
                                    // Opens the reply composer for this reply, passing the summary
                                    // built above as context and 114 as the request code.
                                    CommunityPostReplyActivity.start(getActivity(), threadId, pid, authorInfo, 114);
                                }
                            });
                            // 设置楼主标签
                            adapter.setSelectedPosition(bean.getThread_authorid());
                            // 根据情况设置提示条目
                            ViewGroup.LayoutParams lp = replyTipView.getLayoutParams();
                            // A parent_pid of 0 or less collapses the row to height 0. Otherwise
                            // it is shown at 40dp and opens this same screen for the parent reply.
                            lp.height = bean.getParent_pid() > 0 ? DensityUtil.dip2px(40f) : 0;
                            replyTipView.setLayoutParams(lp);
                            replyTipView.setOnClickListener(v -> PostReplyDetailFragment.start(v.getContext(), threadId, bean.getParent_pid(), false));
                            // The sort/count header is hidden when the first page has no children.
                            headerView.setVisibility(bean.getChildlist().isEmpty() ? View.GONE : View.VISIBLE);
                        }
                        // The list is updated before refreshComplete so the reported count matches
                        // what was just appended.
                        updateList(reload, bean.getChildlist());
                        updateTags(bean);

                        rvReplies.refreshComplete(bean.getChildlist().size());
                        // page advances after every successful response, including an empty one.
                        // For example, a reload sets page to 1, success moves it to 2, and the
                        // next load-more requests page 2.
                        page++;
                        super.onNext(bean);
                    }
                });
    }

    /**
     * Joins the content of only the "text" entries, in order, and skips any other type. For
     * example, the entries text "a", image, text "b" give "ab".
     */
    public final String buildMessageText(PostReplyBean bean) {
        List<MessageEntity> messageEntityList = AppHelper.orEmpty(bean.getMessageAsList());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messageEntityList.size(); i++) {
            MessageEntity item = messageEntityList.get(i);
            if ("text".equals(item.getType())) {
                sb.append(item.getContent());
            }
        }
        return sb.toString();
    }

    public final void updateTags(PostReplyBean bean) {
        // Copies the children and adds the parent, so one call requests user info for every author
        // shown, keyed by the author id as a string; the bean's own list is left unchanged.
        List<PostReplyBean> data = new ArrayList<>(bean.getChildlist());
        data.add(bean);
        UserStageLoader.INSTANCE.loadSimpleInfos(data, reply -> String.valueOf(reply.getAuthorid()));
    }

    /**
     * An empty page disables load-more. On load-more it then returns without touching the adapter;
     * on reload it still clears the old items, so an empty result leaves an empty list.
     */
    public final void updateList(boolean reload, List<PostReplyBean> list) {
        if (list.isEmpty()) {
            rvReplies.setLoadMoreEnabled(false);
            if (!reload) return;
        }
        if (reload) {
            adapter.items.clear();
        }
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}

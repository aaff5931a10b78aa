/*
 * Lists the current chat conversations in a pull-to-refresh list without paging. loadConversations
 * runs on each resume, on pull-to-refresh and on each LeanCloud typed-message event received over
 * EventBus. Each result replaces the rows, then starts loading the peers' user infos and each
 * conversation's own info in the background, and those callbacks receive this fragment.
 */
package com.evnotra.tcmpregnant.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.im.v2.AVIMConversation;

import com.evnotra.tcmpregnant.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.http.api.NetSubscriber;
import app.leancloud.chat.ChatHelper;
import app.leancloud.chat.UserInfoCache;
import app.more.ConversationAdapter;
import app.more.ConversationDoneCallback;
import app.ui.base.BaseFragment;
import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 消息: the chat conversations of the "more" tab (ConversationAdapter rows), loaded again on every
 * resume, on pull-to-refresh and when a message arrives.
 */
public class MessageFragment extends BaseFragment {
    public LRecyclerView recyclerView;
    public ConversationAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.lrv1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter(getContext());
        recyclerView.setAdapter(new LRecyclerViewAdapter(adapter));
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setOnRefreshListener(this::loadConversations);
        // Registered here and unregistered in onDestroyView, so the subscription lasts only as
        // long as the view and recyclerView exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also makes the first load, since onResume follows onViewCreated.
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void loadConversations() {
        if (!ChatHelper.isLoggedIn()) {
            // Without a chat login nothing is fetched; completing with 0 only ends a pull-refresh
            // spinner.
            recyclerView.refreshComplete(0);
            return;
        }
        ChatHelper.fetchConversations().subscribe(new NetSubscriber<List<AVIMConversation>>() {
            @Override
            public void onNext(List<AVIMConversation> conversations) {
                // Rows are drawn first; the per-conversation info fetches below finish later and
                // report to ConversationDoneCallback.
                adapter.updateData(conversations, true);
                recyclerView.refreshComplete(conversations.size());
                UserInfoCache.getInstance().loadUserInfos(conversations, LCIMConversationUtils::getConversationPeerId);
                for (AVIMConversation conversation : conversations) {
                    conversation.fetchInfoInBackground(new ConversationDoneCallback(MessageFragment.this));
                }
                super.onNext(conversations);
            }
        });
    }

    /**
     * EventBus 2 finds this subscriber by its method name onEvent and calls it on the posting
     * thread.
     */
    public void onEvent(LCIMIMTypeMessageEvent event) {
        loadConversations();
    }
}

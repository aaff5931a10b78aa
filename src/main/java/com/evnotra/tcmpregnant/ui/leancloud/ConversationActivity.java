/*
 * Shows one two-member chat conversation: it reads the conversation id and a title from intent
 * extras, loads the latest messages, pages older ones on pull-to-refresh, and sends text, image
 * and audio messages. Input actions and SDK notifications arrive as EventBus events. Every onEvent
 * overload except the connection-change one first matches the event's conversation id or tag
 * against the open conversation. Every send goes through sendMessage, which adds the question id
 * attribute, updates the adapter, attaches push data and hands the message to the SDK.
 * initConversation must run before the read, history and send methods, because they use
 * conversation without a null check.
 */
package com.evnotra.tcmpregnant.ui.leancloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMConnectionChangeEvent;
import cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageOption;
import cn.leancloud.im.v2.AVIMTypedMessage;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;
import cn.leancloud.im.v2.messages.AVIMAudioMessage;
import cn.leancloud.im.v2.messages.AVIMFileMessage;
import cn.leancloud.im.v2.messages.AVIMImageMessage;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.chat.LCIMInputBottomBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import app.core.lib.common.utils.NetworkUtil;
import ui.util.ToastUtils;
import app.http.api.NetSubscriber;
import app.ui.base.BaseToolbarActivity;
import app.leancloud.chat.ChatHelper;
import app.leancloud.chat.ConversationCreateCallback;
import app.leancloud.chat.ConversationEvent;
import app.leancloud.chat.ConversationJoinCallback;
import app.leancloud.chat.HistoryQueryCallback;
import app.leancloud.chat.MessageAdapter;
import app.share.AppPrefs;
import app.share.ImagePicker;
import app.share.KeyboardHeightHelper;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话界面
 */
public class ConversationActivity extends BaseToolbarActivity {

    /**
     * Bound by ConversationActivity_ViewBinding; recyclerView, inputBottomBar and vNotifyBar are nulled
     * again by its unbind.
     */
    public RelativeLayout rlRoot;
    public LRecyclerView recyclerView;
    /**
     * Holds the shown messages in items with the oldest at index 0: history is prepended and new
     * messages are appended, which loadHistory and scrollToBottom depend on.
     */
    public MessageAdapter messageAdapter;
    public LCIMInputBottomBar inputBottomBar;
    /**
     * First taken from the "USERNAME" extra as the toolbar title; the conversation name replaces
     * it on screen when that lookup succeeds.
     */
    public String username;
    /**
     * Null until initConversation runs, which is why the event handlers check it before use.
     */
    public AVIMConversation conversation;
    public String conversationId;
    /**
     * Created only when a client exists, so onDestroy null-checks it.
     */
    public KeyboardHeightHelper keyboardHeightHelper;
    public TextView vNotifyBar;
    /**
     * Read from the conversation attribute "question_id", defaulting to 0; any positive value is
     * attached to outgoing text and file messages.
     */
    public int questionId;
    public LinearLayoutManager layoutManager;

    /**
     * Static accessor used from the anonymous name callback in initConversation to reach the
     * inherited toolbar field.
     */
    public static Toolbar getToolbar(ConversationActivity activity) {
        return activity.toolbar;
    }

    public static void start(Context context, String conversationId, String username) {
        Intent intent = newIntent(context, conversationId, username);
        context.startActivity(intent);
    }

    /**
     * Contexts that are not activities, such as an application context, need
     * FLAG_ACTIVITY_NEW_TASK before Android will start an activity from them. The two extra keys
     * must match the ones read back in onCreate.
     */
    public static Intent newIntent(Context context, String conversationId, String username) {
        Intent intent = new Intent(context, ConversationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("CONVERSATION_ID", conversationId);
        intent.putExtra("USERNAME", username);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mao_conversation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as a subscriber, which is how the onEvent methods get called;
        // onDestroy removes it with unregister(this).
        EventBus.getDefault().register(this);

        // Either extra is null when the caller did not supply it.
        Intent intent = getIntent();
        username = intent.getStringExtra("USERNAME");
        conversationId = intent.getStringExtra("CONVERSATION_ID");

        initTitleBar(username);

        // showOfflineBar only restyles the bar; its visibility is then set from the current
        // connectivity.
        showOfflineBar();
        vNotifyBar.setVisibility(NetworkUtil.isConnected(this) ? View.GONE : View.VISIBLE);

        // Without a logged-in client the screen closes, and the list, adapter and keyboard helper
        // are never created.
        AVIMClient imClient = LCChatKit.getInstance().getClient();
        if (null == imClient) {
            ToastUtils.show("please login first!");
            finish();
        } else {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            messageAdapter = new MessageAdapter(this, conversationId);
            LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(messageAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            // Loading at the bottom is off; pulling down at the top calls loadHistory for the next
            // older page.
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setOnRefreshListener(this::loadHistory);

            initConversation(imClient, conversationId);

            recyclerView.setOnTouchListener((v, event) -> {
                // 触摸消息区域时收起底部输入栏
                inputBottomBar.collapse();
                // Returning false lets the touch carry on to normal scrolling after the bar is
                // collapsed.
                return false;
            });

            keyboardHeightHelper = new KeyboardHeightHelper();
            keyboardHeightHelper.observe(this, (height, isVisible) -> {
                // Scrolls to the newest message whenever the keyboard appears, so the soft
                // keyboard does not cover it.
                if (isVisible) scrollToBottom();
            });
        }
    }

    /**
     * Tapping the title view starts a consult with a fixed member id; initConversation later
     * decides whether the title view is visible.
     */
    private void initTitleBar(String username) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setTitle(username);
        titleView.setText("客服");
        titleView.setOnClickListener((v) -> {
            startConsult(v.getContext(), 35031957);
        });
    }

    /**
     * Skips the read call when nothing is unread.
     */
    public final void readMessages() {
        if (conversation.getUnreadMessagesCount() > 0) {
            conversation.read();
        }
    }

    /**
     * 加载更多历史消息
     */
    public final void loadHistory() {
        // The oldest loaded message is the anchor for paging. With an empty list there is nothing
        // to page from, so the refresh ends and pulling is turned off.
        AVIMMessage message = null;
        if (null != messageAdapter.items && messageAdapter.items.size() > 0) {
            message = messageAdapter.items.get(0);
        }
        if (null == message) {
            recyclerView.refreshComplete(0);
            recyclerView.setPullRefreshEnabled(false);
        } else {
            // For example, with 30 messages loaded, this asks for up to 20 messages older than
            // items[0], using its id and timestamp.
            conversation.queryMessages(message.getMessageId(),
                    message.getTimestamp(), 20,
                    new AVIMMessagesQueryCallback() {
                        @Override
                        public void done(List<AVIMMessage> messages, AVIMException e) {
                            // checkError returns true only when e is null; otherwise it has
                            // already logged the error and shown a toast.
                            if (checkError(ConversationActivity.this, e)) {
                                // Only typed messages are kept; other message kinds are dropped
                                // and never reach the adapter.
                                ArrayList<AVIMMessage> filterMessages = new ArrayList<>();
                                for (AVIMMessage msg : messages) {
                                    if (msg instanceof AVIMTypedMessage) {
                                        filterMessages.add(msg);
                                    }
                                }
                                if (filterMessages.size() > 0) {
                                    messageAdapter.prependMessages(filterMessages);
                                    // After n messages are prepended, this puts item n-1, the
                                    // newest of the fetched page, at the top. The reader then
                                    // stays near their old place instead of jumping to the oldest
                                    // message.
                                    layoutManager.scrollToPositionWithOffset(filterMessages.size() - 1, 0);
                                    recyclerView.refreshComplete(filterMessages.size());
                                } else {
                                    // An empty page after filtering is treated as the end of
                                    // history, so pulling is turned off.
                                    recyclerView.refreshComplete(0);
                                    recyclerView.setPullRefreshEnabled(false);
                                }
                            } else {
                                // A failed query also turns pulling off, so the user cannot retry
                                // it in this screen.
                                recyclerView.refreshComplete(0);
                                recyclerView.setPullRefreshEnabled(false);
                            }
                        }
                    });
        }
    }

    public final void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, 0);
    }

    /**
     * 网络不可用的提示
     */
    public final void showOfflineBar() {
        // Only the text, colours and icon are set here; callers choose visibility. Clearing the
        // click listener removes the tap-to-hide handler that initConversation sets for a closed
        // conversation.
        vNotifyBar.setText("当前网络不可以用，请检查你的网络设置");
        vNotifyBar.setTextColor(ContextCompat.getColor(this, R.color.red));
        vNotifyBar.setBackgroundColor(Color.parseColor("#FEEEEE"));
        vNotifyBar.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wifi_grey_500_18dp, 0, 0, 0);
        vNotifyBar.setOnClickListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. keyboardHeightHelper is null when onCreate
        // finished early for lack of a client.
        EventBus.getDefault().unregister(this);
        if (keyboardHeightHelper != null) {
            keyboardHeightHelper.stopObserving(this);
        }
    }

    /**
     * Sends only non-empty text from the input bar whose tag is this conversation's id;
     * initConversation sets that tag.
     */
    public void onEvent(LCIMInputBottomBarTextEvent textEvent) {
        if (null != conversation && null != textEvent) {
            if (!TextUtils.isEmpty(textEvent.sendContent) && conversation.getConversationId().equals(textEvent.tag)) {
                String sendContent = textEvent.sendContent;
                AVIMTextMessage message = new AVIMTextMessage();
                message.setText(sendContent);
                sendMessage(message, true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The conversation id is kept in LCIMNotificationUtils' tags only while the screen is
        // resumed; onResume and initConversation add it back.
        LCIMAudioHelper.getInstance().stopPlayer();
        if (null != conversation) {
            LCIMNotificationUtils.removeTag(conversation.getConversationId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != conversation) {
            LCIMNotificationUtils.addTag(conversation.getConversationId());
        }
    }

    /**
     * Returns true when there is no error, so callers read true as success.
     */
    public static boolean checkError(ConversationActivity activity, Exception e) {
        return activity.showError(e);
    }

    /**
     * Reuses the current client when already logged in and otherwise logs in first. It then
     * creates a conversation between memberId and the current user.
     */
    public static void startConsult(Context context, int memberId) {
        Observable.just(ChatHelper.isLoggedIn())
                .flatMap((Function<Boolean, ObservableSource<AVIMClient>>) isLoggedIn -> {
                    return isLoggedIn ? Observable.just(LCChatKit.getInstance().getClient())
                            : ChatHelper.loginObservable();
                })
                .subscribe(new NetSubscriber<AVIMClient>() {
                    @Override
                    public void onNext(AVIMClient client) {
                        createConversation(context, client, memberId);
                        super.onNext(client);
                    }
                });
    }

    /**
     * Only messages for this conversation are appended. The whole list is redrawn and scrolled to
     * the end, and the conversation is marked read because the message is now on screen.
     */
    @SuppressWarnings("unused")
    public void onEvent(LCIMIMTypeMessageEvent event) {
        if (null != conversation && null != event) {
            if (conversation.getConversationId().equals(event.conversation.getConversationId())) {
                messageAdapter.addMessage(event.message);
                messageAdapter.notifyDataSetChanged();
                scrollToBottom();
                if (conversation.getUnreadMessagesCount() > 0) {
                    conversation.read();
                }
            }
        }
    }

    /**
     * Members are passed as strings: memberId, for example 7 becomes "7", and the current user id
     * from AppPrefs. The arguments are no name, empty attributes, non-transient and unique, and
     * ConversationCreateCallback handles the result.
     */
    public static void createConversation(Context context, AVIMClient client, int memberId) {
        List<String> memberList = new ArrayList<>();
        String id = memberId + "";
        memberList.add(id);
        memberList.add(AppPrefs.getUid() + "");
        client.createConversation(memberList, null, Collections.emptyMap(), false, true, new ConversationCreateCallback(context));
    }

    /**
     * For an event about the open conversation, it waits 10000 ms on the list view's handler and
     * then fetches the conversation info in the background, handled by ConversationJoinCallback.
     */
    public void onEvent(ConversationEvent event) {
        if (event != null) {
            AVIMConversation conversation = event.conversation;
            if (conversation != null && this.conversation != null) {
                if (conversation.getConversationId().equals(this.conversation.getConversationId())) {
                    recyclerView.postDelayed(
                            () -> this.conversation.fetchInfoInBackground(new ConversationJoinCallback(this)),
                            10000L);
                }
            }
        }
    }

    /**
     * Resends only failed messages of this conversation, with isNew false so the item already in
     * the list is not added a second time.
     */
    @SuppressWarnings("unused")
    public void onEvent(LCIMMessageResendEvent event) {
        if (null != conversation && null != event && null != event.message) {
            if (conversation.getConversationId().equals(event.message.getConversationId()) &&
                    AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed == event.message.getMessageStatus()) {
                if (conversation.getConversationId().equals(event.message.getConversationId())) {
                    sendMessage(event.message, false);
                }
            }
        }
    }

    /**
     * Looks up the conversation by id on the client. The name lookup is asynchronous, and the
     * toolbar title changes only when it succeeds.
     */
    public final void initConversation(AVIMClient avimClient, String conversationId) {
        this.conversation = avimClient.getConversation(conversationId);
        LCIMConversationUtils.getConversationName(conversation, new AVCallback() {
            @Override
            public void internalDone0(Object o, AVException e) {
                String name = (String) o;
                if (null == e) {
                    getToolbar(ConversationActivity.this).setTitle(name);
                }
            }
        });

        // 屏蔽群聊天入口
        boolean isTwoPersonConversation = false;
        // Accepts only exactly two members, one of whom is the current user. For example, three
        // members or two strangers make the screen finish before the inputs and history are set
        // up.
        if (null != conversation && 2 == conversation.getMembers().size()) {
            String selfId = LCChatKit.getInstance().getCurrentUserId();
            for (String memberId : conversation.getMembers()) {
                if (memberId.equals(selfId)) {
                    isTwoPersonConversation = true;
                    break;
                }
            }
        }
        if (!isTwoPersonConversation) {
            finish();
            return;
        }

        // Status 9 or 21 counts as closed. The input bar is then hidden and a yellow notice is
        // shown, which the user can tap to dismiss.
        int statusCode = ChatHelper.getStatusCode(this.conversation);
        boolean isConversationClosed = statusCode == 9 || statusCode == 21;

        // 会话关闭状态下禁用输入框
        inputBottomBar.setVisibility(isConversationClosed ? View.GONE : View.VISIBLE);
        // The tag is how the event handlers match input bar events to this conversation.
        inputBottomBar.setTag(this.conversation.getConversationId());
        if (isConversationClosed) {
            vNotifyBar.setText("问诊关闭后将不能再发送消息");
            vNotifyBar.setTextColor(Color.WHITE);
            vNotifyBar.setBackgroundColor(Color.parseColor("#FFC926"));
            vNotifyBar.setOnClickListener(v -> v.setVisibility(View.GONE));

            // getDrawable can return null, hence the check. The icon is wrapped, tinted white and
            // placed at the end side of the text.
            Drawable compat = ContextCompat.getDrawable(this, R.drawable.ic_alert_red);
            if (compat != null) {
                Drawable drawable = DrawableCompat.wrap(compat);
                drawable.setTint(Color.WHITE);
                vNotifyBar.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }
            vNotifyBar.setVisibility(View.VISIBLE);
        }

        // 状态码大于 0 时只允许文字输入，并显示客服入口
        boolean isQuestionable = ChatHelper.getStatusCode(this.conversation) > 0;
        inputBottomBar.setOnlyTextInput(isQuestionable);
        titleView.setVisibility(isQuestionable ? View.VISIBLE : View.GONE);

        // Loads the latest 20 messages; HistoryQueryCallback receives the result.
        conversation.queryMessages(20, new HistoryQueryCallback(this));

        LCIMNotificationUtils.addTag(conversationId);
        questionId = ChatHelper.getConversationAttributeInt(conversation, "question_id", 0);
    }

    /**
     * Action 0 picks up to 9 gallery images and action 1 takes one camera photo; other actions are
     * ignored. Each chosen path is sent as its own image message, and an IOException on one path
     * is logged without stopping the others.
     */
    @SuppressWarnings("unused")
    public void onEvent(LCIMInputBottomBarEvent event) {
        if (null != conversation && null != event) {
            if (conversation.getConversationId().equals(event.tag)) {
                switch (event.eventAction) {
                    case 0: {
                        ImagePicker picker = new ImagePicker(this);
                        picker.callback = list -> {
                            for (String path : ImagePicker.getPaths(list)) {
                                try {
                                    AVIMImageMessage message = new AVIMImageMessage(path);
                                    sendMessage(message, true);
                                } catch (IOException e) {
                                    LCIMLogUtils.logException(e);
                                }
                            }
                        };
                        picker.maxSelectNum = 9;
                        picker.pick();
                        break;
                    }
                    case 1: {
                        ImagePicker picker = new ImagePicker(this);
                        picker.callback = list -> {
                            for (String path : ImagePicker.getPaths(list)) {
                                try {
                                    AVIMImageMessage message = new AVIMImageMessage(path);
                                    sendMessage(message, true);
                                } catch (IOException e) {
                                    LCIMLogUtils.logException(e);
                                }
                            }
                        };
                        picker.maxSelectNum = 1;
                        // Opens the camera directly with the picker's crop and compress settings,
                        // cropping at a 1:1 ratio; the result returns under
                        // PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(picker.activity).openCamera(PictureMimeType.ofImage()).selectionMode(PictureConfig.SINGLE)
                                .previewImage(true).enableCrop(picker.enableCrop).withAspectRatio(1, 1)
                                .compress(picker.compress).forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(LCIMInputBottomBarRecordEvent recordEvent) {
        // Recordings with an empty path, a tag for another conversation or a duration of 0 or less
        // are not sent.
        if (null != conversation && null != recordEvent &&
                !TextUtils.isEmpty(recordEvent.audioPath) && conversation.getConversationId().equals(recordEvent.tag)) {
            if (recordEvent.audioDuration > 0) {
                String audioPath = recordEvent.audioPath;
                try {
                    AVIMAudioMessage message = new AVIMAudioMessage(audioPath);
                    sendMessage(message, true);
                } catch (IOException e) {
                    LCIMLogUtils.logException(e);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(LCIMConversationReadStatusEvent readStatusEvent) {
        if (null != conversation && null != readStatusEvent) {
            if (conversation.getConversationId().equals(readStatusEvent.conversationId)) {
                // Redraws every row so the read markers can refresh.
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(LCIMMessageUpdatedEvent updatedEvent) {
        // The updated message replaces the stored one at the same index, so the list order and
        // scroll position do not change.
        if (null != conversation && null != updatedEvent && null != updatedEvent.message) {
            if (conversation.getConversationId().equals(updatedEvent.message.getConversationId())) {
                AVIMMessage message = updatedEvent.message;
                int size = messageAdapter.items.size();
                for (int i = 0; i < size; i++) {
                    // Replaces the matching item in place and refreshes only that row; the first
                    // match ends the loop. Pending and failed items have no id yet.
                    if (message.getMessageId().equals(messageAdapter.items.get(i).getMessageId())) {
                        messageAdapter.items.remove(i);
                        messageAdapter.items.add(i, message);
                        messageAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * When questionId is positive, existing attributes are merged over a map that starts with
     * question_id. For example, questionId 7 and attrs {a:1} give {question_id:7, a:1}, and an
     * existing question_id attribute would win. Image and audio messages are AVIMFileMessage
     * subclasses in the SDK, so they take the first branch.
     */
    public final void sendMessage(AVIMMessage message, boolean isNew) {
        if (questionId > 0) {
            ArrayMap<String, Object> questionAttrs = new ArrayMap<>();
            questionAttrs.put("question_id", questionId);
            if (message instanceof AVIMFileMessage) {
                AVIMFileMessage fileMessage = (AVIMFileMessage) message;
                Map<String, Object> attrs = fileMessage.getAttrs();
                if (attrs != null) {
                    questionAttrs.putAll(attrs);
                }
                fileMessage.setAttrs(questionAttrs);
            } else if (message instanceof AVIMTextMessage) {
                AVIMTextMessage textMessage = (AVIMTextMessage) message;
                Map<String, Object> attrs = textMessage.getAttrs();
                if (attrs != null) {
                    questionAttrs.putAll(attrs);
                }
                textMessage.setAttrs(questionAttrs);
            }
        }

        // True means a new message that gets appended; false means an item
        // already in the list, such as a failed message being retried.
        if (isNew) {
            messageAdapter.addMessage(message);
        }

        // The list is refreshed before sending so the pending message shows at once. The done
        // callback refreshes it again so the final status appears.
        messageAdapter.notifyDataSetChanged();
        scrollToBottom();

        AVIMMessageOption option = new AVIMMessageOption();
        String text = ChatHelper.getMessageText(message);
        JSONObject json = new JSONObject();
        try {
            // 推送内容：用户名加消息的前 25 个字符
            String msg = AppPrefs.getCurrentUserInfo().getUsername() + ":" + text.substring(0, Math.min(text.length(), 25));
            json.put("alert", msg);
            json.put("convid", conversationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException leaves json partly filled, and the message is still sent with whatever
        // it holds.
        option.setPushData(json.toString());
        conversation.sendMessage(message, option, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                messageAdapter.notifyDataSetChanged();
                if (null != e) {
                    LCIMLogUtils.logException(e);
                }
            }
        });
        // Runs right after the send is started, before the done callback, so the conversation is
        // cached whatever the send's outcome.
        LCIMConversationItemCache.getInstance().insertConversation(conversationId);
    }

    /**
     * Resets the bar to the offline style, which replaces a closed-conversation notice, and shows
     * it only while disconnected. On reconnect the latest 20 messages are loaded again.
     */
    @SuppressWarnings("unused")
    public void onEvent(LCIMConnectionChangeEvent event) {
        if (null != event) {
            showOfflineBar();
            vNotifyBar.setVisibility(event.isConnect ? View.GONE : View.VISIBLE);
            if (event.isConnect && null != conversation) {
                conversation.queryMessages(20, new HistoryQueryCallback(this));
            }
        }
    }

    /**
     * A non-null error is logged and its message is shown as a short toast.
     */
    public final boolean showError(Exception e) {
        if (e != null) {
            LCIMLogUtils.logException(e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}

// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatKit (the app's fork adds login):
// holds the signed-in IM client and the profile provider, and posts the ChatKit events on the
// default EventBus: LCIMIMTypeMessageEvent for typed messages reaching its client,
// LCIMConversationReadStatusEvent when another member reads a conversation.
package cn.leancloud.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.leancloud.AVUser;
import cn.leancloud.chatkit.event.LCIMConversationReadStatusEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMConversationEventHandler;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMMessageManager;
import cn.leancloud.im.v2.AVIMTypedMessage;
import cn.leancloud.im.v2.MessageHandler;
import cn.leancloud.im.v2.callback.AVIMClientCallback;

import de.greenrobot.event.EventBus;

public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();
    private LCChatProfileProvider profileProvider;
    private volatile String currentUserId;

    private LCChatKit() {
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new MessageHandler() {
            @Override
            public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
                if (client.getClientId().equals(currentUserId)) {
                    LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
                    event.message = (AVIMTypedMessage) message;
                    event.conversation = conversation;
                    EventBus.getDefault().post(event);
                }
            }
        });
        AVIMMessageManager.setConversationEventHandler(new AVIMConversationEventHandler() {
            @Override
            public void onLastReadAtUpdated(AVIMClient client, AVIMConversation conversation) {
                if (client.getClientId().equals(currentUserId)) {
                    LCIMConversationReadStatusEvent event = new LCIMConversationReadStatusEvent();
                    event.conversationId = conversation.getConversationId();
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /**
     * This stub's init does nothing, unlike ChatKit's, which initializes the SDK with the app id
     * and key. Here the message and read handlers are registered once, by the constructor.
     */
    public void init(Context context, String appId, String appKey) {
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return profileProvider;
    }

    /** Opens the IM client of userId; it becomes ChatKit's client once open. */
    public void open(final String userId, final AVIMClientCallback callback) {
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) currentUserId = userId;
                if (callback != null) callback.done(client, e);
            }
        });
    }

    /** Signs the user in (AVUser.logIn), then opens the IM client named by the username. */
    public void login(final String userName, String password, final AVIMClientCallback callback) {
        AVUser.logIn(userName, password).subscribe(user -> open(userName, callback),
                e -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) callback.done(null, new AVIMException(e));
                }));
    }

    public void close(final AVIMClientCallback callback) {
        AVIMClient client = getClient();
        currentUserId = null;
        if (client != null) client.close(callback);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Null until a client is open. */
    public AVIMClient getClient() {
        String id = currentUserId;
        return id == null ? null : AVIMClient.getInstance(id);
    }
}

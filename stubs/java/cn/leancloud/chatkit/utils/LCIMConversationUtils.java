// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMConversationUtils: the peer of a
// conversation is the first member other than ChatKit's user; its name and avatar come from the
// profile provider (the name falls back to the conversation name, then the peer id).
package cn.leancloud.chatkit.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.im.v2.AVIMConversation;

import java.util.Collections;

public class LCIMConversationUtils {
    public static void getConversationName(AVIMConversation conversation, AVCallback<String> callback) {
        // In this stub every conversation is named after one peer. ChatKit treats a conversation
        // with more than two members as a group and names it by its stored name or its members'
        // joined names.
        getPeerProfile(conversation, false, callback);
    }

    public static void getConversationPeerIcon(AVIMConversation conversation, AVCallback<String> callback) {
        getPeerProfile(conversation, true, callback);
    }

    public static String getConversationPeerId(AVIMConversation conversation) {
        if (conversation == null) return null;
        for (String member : conversation.getMembers()) {
            if (!member.equals(LCChatKit.getInstance().getCurrentUserId())) return member;
        }
        return null;
    }

    private static void getPeerProfile(AVIMConversation conversation, final boolean icon, final AVCallback<String> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (conversation == null) {
            main.post(() -> callback.internalDone(null, new AVException(0, "conversation can not be null!")));
            return;
        }
        String peerId = getConversationPeerId(conversation);
        final String fallback = icon ? null : !TextUtils.isEmpty(conversation.getName()) ? conversation.getName() : peerId;
        LCChatProfileProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (provider == null || peerId == null) {
            main.post(() -> callback.internalDone(fallback, null));
            return;
        }
        provider.fetchProfiles(Collections.singletonList(peerId), (users, e) -> {
            LCChatKitUser user = users == null || users.isEmpty() ? null : users.get(0);
            String value = user == null ? null : icon ? user.getAvatarUrl() : user.getName();
            callback.internalDone(value != null ? value : fallback, e == null ? null : new AVException(e));
        });
    }
}

// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.cache.LCIMConversationItemCache (the app's
// fork adds queryConversations2): the conversations of a user, latest activity first.
package cn.leancloud.chatkit.cache;

import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();
    /** Conversations this device sent to, most recent last. */
    public final Set<String> conversationIds = new LinkedHashSet<>();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    public void queryConversations2(int uid, AVIMConversationQueryCallback callback) {
        AVIMClient.getInstance(String.valueOf(uid)).getConversationsQuery().findInBackground(callback);
    }

    /**
     * The cache is kept in memory only, whereas ChatKit's cache stores conversations on the
     * device.
     */
    public void insertConversation(String conversationId) {
        conversationIds.remove(conversationId);
        conversationIds.add(conversationId);
    }
}

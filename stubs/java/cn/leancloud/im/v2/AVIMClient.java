// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMClient: one client per id in this process.
// Conversations and their messages live in memory (AVIMConversation); a message sent by one client
// is delivered to the other members' open clients. A run logs in a second user with
// AVIMClient.getInstance(id).open(callback). Callbacks run on the Android main thread.
package cn.leancloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    static synchronized AVIMClient openClient(String clientId) {
        AVIMClient client = clients.get(clientId);
        return client != null && client.open ? client : null;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * This always succeeds at once, while the real client connects to the service and can fail.
     */
    public void open(final AVIMClientCallback callback) {
        open = true;
        if (callback != null) post(() -> callback.done(this, null));
    }

    public void close(final AVIMClientCallback callback) {
        open = false;
        if (callback != null) post(() -> callback.done(this, null));
    }

    /** This client's copy of a stored conversation, null when no conversation has that id. */
    public AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        AVIMConversation stored = AVIMConversation.stored.get(conversationId);
        if (conversation == null && stored != null) {
            conversation = stored.copyFor(this);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery(this);
    }

    /** The members always include this client; isUnique finds a stored one with the same members. */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
        List<String> all = new ArrayList<>(new HashSet<>(members));
        if (!all.contains(clientId)) all.add(clientId);
        AVIMConversation found = null;
        if (isUnique) {
            for (AVIMConversation stored : AVIMConversation.stored.values()) {
                if (new HashSet<>(stored.members).equals(new HashSet<>(all))) found = stored;
            }
        }
        if (found == null) found = AVIMConversation.create(all, name, attributes);
        final AVIMConversation conversation = getConversation(found.getConversationId());
        if (callback != null) post(() -> callback.done(conversation, null));
    }
}

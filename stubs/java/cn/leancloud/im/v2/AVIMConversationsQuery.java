// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMConversationsQuery: the stored conversations
// that hold the client (and the given members), latest activity first.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AVIMConversationsQuery {
    private final AVIMClient client;
    private List<String> members = Collections.emptyList();

    AVIMConversationsQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationsQuery containsMembers(List<String> members) {
        this.members = members;
        return this;
    }

    /**
     * Returns every match, unlike the service's query, which returns 10 conversations unless a
     * limit is set.
     */
    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> found = new ArrayList<>();
        for (AVIMConversation stored : AVIMConversation.stored.values()) {
            if (stored.members.contains(client.getClientId()) && stored.members.containsAll(members)) {
                found.add(client.getConversation(stored.getConversationId()));
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.lastActivity(), a.lastActivity()));
        AVIMClient.post(() -> callback.done(found, null));
    }
}

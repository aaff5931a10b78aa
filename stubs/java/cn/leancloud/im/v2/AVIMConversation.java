// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMConversation: the stored conversation (members,
// attributes, messages in send order, each member's read mark) is shared by every client's copy.
// setAttribute changes it at once for all members (how a run sets e.g. "status_code").
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.AVIMConversationCallback;
import cn.leancloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AVIMConversation {
    static final Map<String, AVIMConversation> stored = new LinkedHashMap<>();
    private static long lastTimestamp;
    private static int sequence;

    private final AVIMClient client;
    private final String conversationId;
    private final String name;
    final List<String> members;
    private final Map<String, Object> attributes;
    private final List<AVIMMessage> messages;
    private final Map<String, Long> readAt;
    private final Date createdAt;

    private AVIMConversation(AVIMClient client, String conversationId, String name, List<String> members,
                             Map<String, Object> attributes, List<AVIMMessage> messages, Map<String, Long> readAt, Date createdAt) {
        this.client = client;
        this.conversationId = conversationId;
        this.name = name;
        this.members = members;
        this.attributes = attributes;
        this.messages = messages;
        this.readAt = readAt;
        this.createdAt = createdAt;
    }

    static AVIMConversation create(List<String> members, String name, Map<String, Object> attributes) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        AVIMConversation conversation = new AVIMConversation(null, id, name, members,
                new HashMap<>(attributes == null ? new HashMap<>() : attributes), new ArrayList<>(), new HashMap<>(), new Date());
        stored.put(id, conversation);
        return conversation;
    }

    AVIMConversation copyFor(AVIMClient client) {
        return new AVIMConversation(client, conversationId, name, members, attributes, messages, readAt, createdAt);
    }

    long lastActivity() {
        Date date = getLastMessageAt();
        return (date != null ? date : createdAt).getTime();
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    /**
     * This takes effect at once for every copy, whereas LeanCloud keeps the change locally until
     * updateInfoInBackground saves it.
     */
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public AVIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public Date getLastMessageAt() {
        AVIMMessage last = getLastMessage();
        return last == null ? null : new Date(last.timestamp);
    }

    /** Messages from other members after this client's read mark. */
    public int getUnreadMessagesCount() {
        Long mark = readAt.get(client.getClientId());
        int count = 0;
        for (AVIMMessage message : messages) {
            if (message.timestamp > (mark == null ? 0 : mark) && !client.getClientId().equals(message.from)) count++;
        }
        return count;
    }

    /** Moves this client's read mark to the last message and tells the other members' open clients. */
    public void read() {
        AVIMMessage last = getLastMessage();
        readAt.put(client.getClientId(), last == null ? 0L : last.timestamp);
        for (String member : members) {
            final AVIMClient peer = AVIMClient.openClient(member);
            if (peer != null && peer != client) {
                final AVIMConversation conversation = peer.getConversation(conversationId);
                AVIMClient.post(() -> AVIMMessageManager.lastReadAtUpdated(peer, conversation));
            }
        }
    }

    /**
     * This only calls back, while the real SDK refetches the conversation from the service.
     */
    public void fetchInfoInBackground(final AVIMConversationCallback callback) {
        AVIMClient.post(() -> callback.done(null));
    }

    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(20, callback);
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /** The limit messages sent before the given one (by its timestamp), oldest first. */
    public void queryMessages(String messageId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> older = new ArrayList<>();
        for (AVIMMessage message : messages) {
            if (message.timestamp < timestamp) older.add(message);
        }
        final List<AVIMMessage> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        AVIMClient.post(() -> callback.done(page, null));
    }

    public void sendMessage(AVIMMessage message, AVIMConversationCallback callback) {
        sendMessage(message, new AVIMMessageOption(), callback);
    }

    /** Stores the message, answers the sender, then hands it to the other members' open clients; from
     *  a closed client the message fails. As with the service, a message gets its id once stored. */
    public void sendMessage(final AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
        message.conversationId = conversationId;
        message.from = client.getClientId();
        message.timestamp = lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        if (AVIMClient.openClient(client.getClientId()) != client) {
            // a closed client cannot send: the message fails and may be sent again once open
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed;
            if (callback != null) AVIMClient.post(() -> callback.done(new AVIMException(4, "client not open")));
            return;
        }
        message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending;
        AVIMClient.post(() -> {
            // Here the stub makes the id itself, whereas LeanCloud assigns it on the service.
            if (message.messageId == null) message.messageId = Long.toString(message.timestamp, 36) + (++sequence);
            messages.remove(message);
            messages.add(message);
            message.status = AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent;
            if (callback != null) callback.done(null);
            for (String member : members) {
                AVIMClient peer = AVIMClient.openClient(member);
                if (peer != null && peer != client) {
                    AVIMMessageManager.dispatch(message, peer.getConversation(conversationId), peer);
                }
            }
        });
    }
}

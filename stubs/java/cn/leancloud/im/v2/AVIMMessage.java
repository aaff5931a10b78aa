// Stands in for LeanCloud's cn.leancloud.im.v2.AVIMMessage: a message kept in its conversation's
// in-process history (see AVIMConversation.sendMessage).
package cn.leancloud.im.v2;

public class AVIMMessage {
    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusFailed
    }

    String conversationId;
    String content;
    String from;
    String messageId;
    long timestamp;
    AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getConversationId() {
        return conversationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }
}

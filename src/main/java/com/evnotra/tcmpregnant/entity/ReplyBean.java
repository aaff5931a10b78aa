/*
 * Holds one reply as public fields with matching getters and setters: ids for the thread, post and
 * author, the author name and dateline, and the body as a list of MessageBean segments. A parallel
 * set of reply_ fields carries a count, a second author and a second body alongside it. Callers
 * that only read the bodies can use the opt methods instead of the getters, because those never
 * return null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class ReplyBean implements JsonTag {

    /**
     * Kinds a MessageBean segment's type may carry, as the setMessage javadoc lists; nothing here
     * checks the value that is stored.
     */
    public static final String TYPE_URL = "url";
    public static final String TYPE_IMG = "img";
    public static final String TYPE_TEXT = "text";

    public int tid;
    public int pid;
    public int authorid;
    public String author;
    public int dateline;
    public List<MessageBean> message;
    public int reply_count;
    public int reply_authorid;
    public String reply_author;
    public List<MessageBean> reply_message;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    /**
     * Returns the field as is, so it may be null; use optMessage when a list is always wanted.
     */
    public List<MessageBean> getMessage() {
        return message;
    }

    /**
     * Falls back to the shared immutable empty list when message is null, so iterating is safe,
     * but adding to the result then throws UnsupportedOperationException.
     */
    public List<MessageBean> optMessage() {
        return message == null ? Collections.<MessageBean>emptyList() : message;
    }

    /**
     * {@link #TYPE_URL},
     * {@link #TYPE_IMG},
     * {@link #TYPE_TEXT}
     */
    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getReply_author() {
        return reply_author;
    }

    public void setReply_author(String reply_author) {
        this.reply_author = reply_author;
    }

    public int getReply_authorid() {
        return reply_authorid;
    }

    public void setReply_authorid(int reply_authorid) {
        this.reply_authorid = reply_authorid;
    }

    /**
     * Raw field, possibly null, like getMessage.
     */
    public List<MessageBean> getReply_message() {
        return reply_message;
    }

    /**
     * Same null rule as optMessage, applied to reply_message.
     */
    public List<MessageBean> optReply_message() {
        return reply_message == null ? Collections.<MessageBean>emptyList() : reply_message;
    }

    public void setReply_message(List<MessageBean> reply_message) {
        this.reply_message = reply_message;

    }

    /**
     * One segment of a body, where type tells how content is to be read, as one of TYPE_URL,
     * TYPE_IMG or TYPE_TEXT.
     */
    public static class MessageBean {

        public String type;
        public String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}

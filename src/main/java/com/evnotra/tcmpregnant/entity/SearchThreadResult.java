/*
 * Carries one page of search results split into sections: wiki entries, doctor answers, topics,
 * threads in data and matching users, with page, limit and count alongside. Each nested entry type
 * holds its display fields plus a words list of search terms. Only the thread list has a null-safe
 * accessor; the other lists are read straight from their fields and may be null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class SearchThreadResult {

    public int page;
    public int limit;
    public int count;
    public List<WikiEntry> wiki;
    public List<AskReply> ask_reply;
    public List<TopicBean> thread_topic;
    public List<SearchThread> data;
    public List<SimpleSearchUser> user_data;
    public static class SimpleSearchUser implements JsonTag {
        public long uid;
        public String username;
        public String avatar;
        public List<String> words;// 搜索词
    }

    /**
     * A thread hit, whose type says whether it is an ordinary post or an ad, using the two
     * SEARCH_TYPE_ constants.
     */
    public static class SearchThread implements JsonTag {

        /**
         * 普通水贴文
         */
        public static final int SEARCH_TYPE_POST = 0;

        /**
         * 广告帖
         */
        public static final int SEARCH_TYPE_AD = 1;
        /**
         * 标题
         */
        public String subject;
        public String content;
        public String url;// 可直接跳转的地址
        public String dateline;
        public long authorid;
        public String author;
        public long replies;
        public long views;
        /**
         * {@link #SEARCH_TYPE_POST}
         * {@link #SEARCH_TYPE_AD}
         */
        public int type;

        public List<String> words;// 搜索词

        public long tid;// 帖子ID
    }


    /**
     * 维基百科返回的 item
     */
    public static class WikiEntry implements JsonTag {
        public String icon;
        public String title;
        public String content;
        public String url;

        public List<String> words;// 搜索词
    }

    /**
     * 医生答疑返回的item
     */
    public static class AskReply implements JsonTag {
        public String url;
        public String avatar;// 大头像
        public String doctor_name;// 医生
        public String clinic_name;// 门诊
        public String reply;// 回复内容
        public String content;

        public List<String> words;// 搜索词
    }

    /**
     * Returns an immutable empty list when data is null, so callers can iterate without a check.
     */
    public List<SearchThread> getData() {
        return data == null ? Collections.<SearchThread>emptyList() : data;
    }

}

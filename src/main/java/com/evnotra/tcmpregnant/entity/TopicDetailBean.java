/*
 * Holds a topic's detail data: title, intro, counts of threads, users and followers, a background
 * colour, a follow flag and a preview list of feed items. The list field is reached through
 * getData and setData rather than through accessors named after it.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailBean implements JsonTag {

    public int id;// topic id
    public String title;// 标题
    public String intro;// 简介
    public int thread_count;// 帖子数
    public int user_count;// 用户数
    public int follow_count;// 关注数
    public String bg_color;// 背景色
    public int is_follow;// 是否已关注
    public List<HomeFeedBean> list;// 预览数据 帖子列表

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getThread_count() {
        return thread_count;
    }

    public void setThread_count(int thread_count) {
        this.thread_count = thread_count;
    }

    /**
     * Returns the list field directly, so it is null when no preview was set.
     */
    public List<HomeFeedBean> getData() {
        return list;
    }

    public void setData(List<HomeFeedBean> data) {
        this.list = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True only when is_follow is exactly 1; 0 or any other value reads as not followed.
     */
    public boolean isFollow() {
        return 1 == is_follow;
    }
}

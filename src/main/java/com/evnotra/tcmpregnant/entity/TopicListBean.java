/*
 * Holds one topic entry: its id, title, intro, a background colour string, a user count and a list
 * of recent users. Each field has a plain getter and setter pair with no checks or conversion.
 * RecentUserBean pairs a uid with an avatar string for the list entries.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

/**
 * 话题模块
 */
public class TopicListBean implements JsonTag {

    public int id;
    public String title;
    public String intro;
    public String bg_color;
    public int user_count;
    public List<RecentUserBean> recent_user;

    public String getBg_color() {
        return bg_color;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * Returns the list as stored, so it is null when none was set. Unlike getUser_tag in
     * UserSimpleInfo, no empty list is substituted.
     */
    public List<RecentUserBean> getRecent_user() {
        return recent_user;
    }

    public String getTitle() {
        return title;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setRecent_user(List<RecentUserBean> recent_user) {
        this.recent_user = recent_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public static class RecentUserBean {

        public int uid;
        public String avatar;

        public String getAvatar() {
            return avatar;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

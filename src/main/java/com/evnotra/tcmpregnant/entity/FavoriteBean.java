/*
 * Holds one user entry of a list (id, name, avatar, timestamp and a gag flag) with plain getters
 * and setters.
 */
package com.evnotra.tcmpregnant.entity;

/**
 * 这是收藏列表中的Bean
 */

public class FavoriteBean implements JsonTag {

    public int uid;
    public String uname;
    public String avatar;
    /**
     * Stored as a long here, while HomeFeedBean keeps its dateline as an int.
     */
    public long dateline;
    public int is_gag;

    public String getAvatar() {
        return avatar;
    }

    public long getDateline() {
        return dateline;
    }

    public int getIs_gag() {
        return is_gag;
    }

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /**
     * Only the value 1 counts as gagged; 0 or any other value returns false, while getIs_gag
     * exposes the raw int.
     */
    public boolean isGag() {
        return is_gag == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setIs_gag(int is_gag) {
        this.is_gag = is_gag;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    @Override
    public String toString() {
        // Quotes the string fields so that empty and null names or avatars can be told apart in
        // logs.
        return "FavoriteBean{" +
                "uid=" + uid +
                ", uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", dateline=" + dateline +
                ", is_gag=" + is_gag +
                '}';
    }
}

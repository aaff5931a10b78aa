/*
 * Describes a video attached to a post: play URL, play auth, cover URL, video id and title.
 * hasPlayUrl and hasVideoSeted decide whether any video source is present.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

/**
 * Description: 发帖视频
 */
public class PostVideoInfo implements JsonTag {

    public String play_url;
    public String play_auth;
    public String cover_url;
    public String video_id;
    public String title;

    public String getCover_url() {
        return cover_url;
    }

    public String getPlay_auth() {
        return play_auth;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * True only for a non-null, non-empty play_url; play_auth and cover_url play no part in it.
     */
    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(play_url);
    }

    /**
     * Either source is enough: video_id "abc" with no play_url returns true, and both null or
     * empty return false. PostMainFloorBean.isVideoPost depends on this result.
     */
    public boolean hasVideoSeted() {
        return !TextUtils.isEmpty(video_id) || hasPlayUrl();
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setPlay_auth(String play_auth) {
        this.play_auth = play_auth;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}

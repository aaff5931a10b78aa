/*
 * Carries one advertisement: an id, a title, lists of image urls and links, a fid and a list of
 * tid values, and it can be written through Java serialization. It can be built empty and filled
 * through setters, or built with exactly one url and one link.
 */
package com.evnotra.tcmpregnant.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Advertise implements Serializable {
    public static final String AD_POST_HOME = "bbs_post";

    public int id;

    public String title;
    @Deprecated
    public String place = "";
    public List<String> urls;
    public List<String> links;
    public int fid;
    public List<Integer> tid;//帖子链接的tid

    /**
     * Leaves every list null, so callers should use optUrls rather than getUrls when urls may be
     * unset.
     */
    public Advertise() {
    }

    /**
     * Wraps url and link in singleton lists, which are immutable, so adding to getUrls() or
     * getLinks() on such an object throws UnsupportedOperationException; a null url still gives a
     * one-element list.
     */
    public Advertise(int id, String url, String link) {
        this.id = id;
        urls = Collections.singletonList(url);
        links = Collections.singletonList(link);
    }

    public int getFid() {
        return fid;
    }

    public int getId() {
        return id;
    }

    public List<String> getLinks() {
        return links;
    }

    public List<Integer> getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUrls() {
        return urls;
    }

    /**
     * Returns an empty immutable list when urls is null so callers can iterate without a null
     * check; getUrls still returns the raw field.
     */
    public List<String> optUrls() {
        return urls == null ? Collections.<String>emptyList() : urls;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }

    public void setTid(List<Integer> tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        return "Advertise [urls=" + urls + ", title=" + title + ", links="
                + links + ", fid=" + fid + ", tid=" + tid + ", id=" + id + "]";
    }
}

/*
 * Holds one discover module's posts: an id and title, an optional top block of featured items, and
 * the feed list. The MODULE_TYPE_* strings are the module type keys named in the class comment;
 * nothing in this file reads them. Both list getters return an empty list instead of null, so
 * callers can iterate without checks, but top itself may be null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

/**
 * 发现大模块，根据不同类型，请求帖子列表，如：医院、城市、病症、移植等
 */
public class DiscoverModulePostList implements JsonTag {

    public static final String MODULE_TYPE_HOSPITAL = "hospital";  // 医院
    public static final String MODULE_TYPE_CITY = "city";  // 城市
    public static final String MODULE_TYPE_SICKNESS = "sickness";  // 病症
    public static final String MODULE_TYPE_TRANSPLANT = "transplant";  // 移植
    public static final String MODULE_TYPE_TOPIC = "topic";  // 话题

    public int id;

    public String title;
    /**
     * May be null when the response has no top block, so check it before calling its getList.
     */
    public DisCoverModuleTopBean top;

    public List<HomeFeedBean> list;

    public int getId() {
        return id;
    }

    public List<HomeFeedBean> getList() {
        // A non-null list is returned itself, not a copy. The empty fallback is immutable, so
        // callers must copy it before adding items.
        return list == null ? Collections.emptyList() : list;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setList(List<HomeFeedBean> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DisCoverModuleTopBean implements JsonTag {
        public int id;
        public String name;

        public List<ModuleItemBean> list;

        public List<ModuleItemBean> getList() {
            // Same fallback rule as the outer getList: never null, and the empty result cannot be
            // modified.
            return list == null ? Collections.emptyList() : list;
        }
    }

    public static class ModuleItemBean implements JsonTag {
        public int tid;
        public int authorid;
        public String author;
        public String img;
        public String message;
        public String avatar;
        public int type;
        // 自定义字段
        public String jump_link;

        public String getAuthor() {
            return author;
        }

        public int getAuthorid() {
            return authorid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImg() {
            return img;
        }

        public String getJump_link() {
            return jump_link;
        }

        public String getMessage() {
            return message;
        }

        public int getTid() {
            return tid;
        }

        public int getType() {
            return type;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(int authorid) {
            this.authorid = authorid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

/*
 * Models one reply in a post thread: author data, floor number, the pid of the floor it quotes,
 * like and block flags, advert image data and nested child replies. The message field is kept as a
 * raw Gson JsonElement. isMessageAreList, getMessageAsList and getMessageAsStr inspect its JSON
 * kind and convert it on demand. childlist makes the type recursive, and getChildlist turns a null
 * list into an immutable empty one.
 */
package com.evnotra.tcmpregnant.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * Description: 帖子的回复
 * <p>
 *
 * @See
 * <ul>
 *     <li>{@link  PostMainFloorBean}</li>
 * </ul>
 */

public class PostReplyBean implements JsonTag {


    /**
     * pid : 78232548
     * dateline : 1467824394
     * floor : 1
     * parent_pid : 0
     * image_width : 160
     * image_height : 140
     * like : 0
     * is_block : 1
     */

    public String author;
    public String avatar;
    public int pid;

    public int authorid;

    /**
     * Held as an int here, while PostMainFloorBean keeps its dateline as a long.
     */
    public int dateline;
    public int fid;
    public String link;
    public String subject;

    /**
     * 当前楼层
     */
    public int floor;

    /**
     * 如果是非主楼（引用楼中楼）则不为0，表示回复的楼层的pid
     */
    public int parent_pid;
    public int my_like;
    public int toreply_authorid;
    public int thread_authorid;
    public String toreply_author;
    public int first;

    /**
     * 类型，2为广告帖
     */
    public int post_type;

    /**
     * 广告帖的图片
     */
    public String image_url;
    public int image_width;
    public int image_height;
    /**
     * 点赞数
     */
    public int like;

    /**
     * 是否被黑名单用户 1:是
     */
    public int is_block;

    /**
     * 附件数量
     */
    public int attachment;

    public String content;

    public int count;

    /**
     * 子回复数
     */
    public int child_posts;
    /**
     * Kept as one string, while child_posts holds the count and childlist the nested replies; this
     * class neither parses nor cross-checks the three.
     */
    public String child_pids;

    /**
     * 回复内容，可能是字符串，也可能是数组
     */
    public JsonElement message;

    /**
     * Nested replies of the same type, so a reply can hold children that hold children in turn.
     */
    public List<PostReplyBean> childlist;

    /**
     * No code here derives this from message; it is only set and read through its accessors.
     */
    public String mainText;

    public int getAttachment() {
        return attachment;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChild_pids() {
        return child_pids;
    }

    public int getChild_posts() {
        return child_posts;
    }

    public List<PostReplyBean> getChildlist() {
        return childlist == null ? Collections.emptyList() : childlist;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    public int getFirst() {
        return first;
    }

    public int getFloor() {
        return floor;
    }

    public int getImage_height() {
        return image_height;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getImage_width() {
        return image_width;
    }

    public int getIs_block() {
        return is_block;
    }

    public int getLike() {
        return like;
    }

    public String getLink() {
        return link;
    }

    public String getMainText() {
        return mainText;
    }

    /**
     * Only a JSON array is converted. Each call builds a new Gson and parses the element again
     * into a new List<MessageEntity>, so repeated reads repeat the parsing work. A string, number,
     * JSON null or null field yields an immutable empty list.
     */
    public List<MessageEntity> getMessageAsList() {
        if (isMessageAreList()) {
            return new Gson().fromJson(message, new TypeToken<List<MessageEntity>>() {
            }.getType());
        }
        return Collections.emptyList();
    }

    /**
     * Any JSON primitive is returned through getAsString, so a number 5 comes back as "5". Arrays,
     * objects, JSON null and a null field all give an empty string. For any one message, at most
     * one of this method and getMessageAsList returns content.
     */
    public String getMessageAsStr() {
        if (message != null && message.isJsonPrimitive()) {
            return message.getAsString();
        }
        return "";
    }

    public int getMy_like() {
        return my_like;
    }

    public int getParent_pid() {
        return parent_pid;
    }

    public int getPid() {
        return pid;
    }

    public int getPost_type() {
        return post_type;
    }

    public String getSubject() {
        return subject;
    }

    public int getThread_authorid() {
        return thread_authorid;
    }

    public String getToreply_author() {
        return toreply_author;
    }

    public int getToreply_authorid() {
        return toreply_authorid;
    }

    /**
     * Only is_block equal to 1 counts as blocked.
     */
    public boolean hasBlocked() {
        return is_block == 1;
    }

    /**
     * post_type 2 marks an advert, whose picture is described by image_url, image_width and
     * image_height; any other value is an ordinary reply.
     */
    public boolean isAD() {
        return post_type == 2;
    }

    /**
     * False for a null field and for JSON null, strings, numbers or objects; getMessageAsList
     * relies on this check before parsing.
     */
    public boolean isMessageAreList() {
        return message != null && message.isJsonArray();
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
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

    public void setChild_pids(String child_pids) {
        this.child_pids = child_pids;
    }

    public void setChild_posts(int child_posts) {
        this.child_posts = child_posts;
    }

    public void setChildlist(List<PostReplyBean> childlist) {
        this.childlist = childlist;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }

    public void setMy_like(int my_like) {
        this.my_like = my_like;
    }

    public void setParent_pid(int parent_pid) {
        this.parent_pid = parent_pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPost_type(int post_type) {
        this.post_type = post_type;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThread_authorid(int thread_authorid) {
        this.thread_authorid = thread_authorid;
    }

    public void setToreply_author(String toreply_author) {
        this.toreply_author = toreply_author;
    }

    public void setToreply_authorid(int toreply_authorid) {
        this.toreply_authorid = toreply_authorid;
    }
}

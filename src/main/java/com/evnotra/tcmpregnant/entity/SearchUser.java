/*
 * Holds one user found by search, with the follow relation coded as the four RELATION_ constants
 * and an admin flag.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

public class SearchUser implements JsonTag {
    public static final int RELATION_NO_RE = 0;
    public static final int RELATION_FAN = 1;
    public static final int RELATION_FOLLOWED = 2;
    public static final int RELATION_FOLLOW_EACH_OTHER = 3;
    public long uid;
    public String avatar;// 大头像
    public String username;// 用户名
    public int follow_count;// 关注数
    /**
     * 搜索词
     */
    public List<String> words;
    /**
     * 关系 0未关注 1粉丝 2关注 3互相关注
     */
    public int relation;
    public int thread_count;
    /**
     * 是否为管理员 1管理员
     */
    public int is_admin;

    /**
     * Only the exact value 1 counts; 0 or any other number, such as 2, gives false.
     */
    public boolean isAdmin() {
        return is_admin == 1;
    }
}

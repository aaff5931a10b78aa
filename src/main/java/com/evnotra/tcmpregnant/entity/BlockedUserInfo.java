/*
 * Holds one blocked user: the blocked uid, the name, the avatar and a creation time.
 */
package com.evnotra.tcmpregnant.entity;

public class BlockedUserInfo implements JsonTag {

    public long create_time;
    public int block_uid;
    public String avatar;
    public String username;

}

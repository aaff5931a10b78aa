/*
 * Holds a forum user's id, name, avatar, personal and contact details and linked third-party
 * accounts, and can be built from a JSON string through JsonUtil. hasWechatBinded walks from oauth
 * down to its wechat entry and returns false at the first null link. The class can be written
 * through Java serialization with a fixed serialVersionUID, and toString prints every field.
 */
package com.evnotra.tcmpregnant.entity;

import lib.util.JsonUtil;

import java.io.Serializable;

public class BBSUserInfo implements Serializable {

    public static final long serialVersionUID = 1L;
    public static final String TAG = "UserInfo";

    public int uid;
    public Oauth oauth;

    public String username;
    public String avatar;
    public PersonalInformation infomation;
    public ContactInformation contact;


    public static BBSUserInfo formJson(String jsonStr) {
        // Parsing is left entirely to JsonUtil.parse, with BBSUserInfo as the target type.
        return JsonUtil.parse(jsonStr, BBSUserInfo.class);
    }

    public String getAvatar() {
        return avatar;
    }

    public ContactInformation getContact() {
        return contact;
    }

    public Oauth getOauth() {
        return oauth;
    }

    /**
     * The accessor names differ from the field: getPersonInfor and setPersonInfor read and write
     * infomation.
     */
    public PersonalInformation getPersonInfor() {
        return infomation;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return username;
    }

    public boolean hasWechatBinded() {
        // Short-circuits, so a missing oauth or wechat entry gives false instead of a
        // NullPointerException.
        return oauth != null && oauth.wechat != null && oauth.wechat.isBinded();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContact(ContactInformation contact) {
        this.contact = contact;
    }

    public void setOauth(Oauth oauth) {
        this.oauth = oauth;
    }

    public void setPersonInfor(PersonalInformation personInfor) {
        this.infomation = personInfor;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BBSUserInfo{");
        sb.append("uid=").append(uid);
        sb.append(", userName='").append(username).append('\'');
        sb.append(", contact=").append(contact);
        sb.append(", avatar=").append(avatar);
        sb.append(", infomation=").append(infomation);
        sb.append(", oauth=").append(oauth);
        sb.append('}');
        return sb.toString();
    }
}

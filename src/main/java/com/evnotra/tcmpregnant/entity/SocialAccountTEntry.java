/*
 * Bundles OAuth type, id, token, name and email with optional phone, captcha and channel fields
 * for one social account.
 */
package com.evnotra.tcmpregnant.entity;

public class SocialAccountTEntry implements JsonTag {
    public int type;
    public String oauth_type;
    public String oauth_id;
    public String oauth_token;
    public String oauth_name;
    public String oauth_email;

    // 表示渠道
    public String qudao;

    public String mobilecaptcha;
    public String phone;
    public String phone_prefix;

    public static String OAUTH_TYPE_CRAZY = "crazy";

    /**
     * Sets only the three OAuth fields, so type stays 0 and every other field stays null.
     */
    public SocialAccountTEntry(String oauth_type, String oauth_id, String oauth_token) {
        this.oauth_type = oauth_type;
        this.oauth_id = oauth_id;
        this.oauth_token = oauth_token;
    }

    public SocialAccountTEntry() {
    }
}

/*
 * Holds the four bindPhone request fields; each setter only assigns its field, with no checks.
 */
package com.evnotra.tcmpregnant.entity;

/** Request of bindPhone. */
public class MobileBindParams implements JsonTag {

    public String phone_prefix;
    public String phone;
    public String mobilecaptcha;
    public int uid;

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobilecaptcha(String mobilecaptcha) {
        this.mobilecaptcha = mobilecaptcha;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

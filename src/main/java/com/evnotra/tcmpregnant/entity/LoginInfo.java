package com.evnotra.tcmpregnant.entity;

/** Answer of the login calls. mobile is empty when the account has no bound phone yet. */
public class LoginInfo implements JsonTag {

    public int uid;
    public String access_token;
    public String mobile;

    public int getUid() {
        return uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * Null and empty mobile both count as no bound phone.
     */
    public boolean hasNoBindPhone() {
        return mobile == null || mobile.isEmpty();
    }
}

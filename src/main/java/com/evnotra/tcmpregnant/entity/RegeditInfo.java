/*
 * Registration result with uid, phone and two int flags, which hasPasswordSeted and isIvfUser turn
 * into booleans.
 */
package com.evnotra.tcmpregnant.entity;

/**
 * Description: 注册信息
 */
public class RegeditInfo implements JsonTag {
    /**
     * is_password : 1
     * is_ivf_user : 1  1表示试管用户，0表示普通用户
     */

    public int uid;
    public int is_password;
    public String phone;
    public int is_ivf_user;

    public int getIs_ivf_user() {
        return is_ivf_user;
    }

    public int getIs_password() {
        return is_password;
    }

    public String getPhone() {
        return phone;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Only is_password equal to 1 gives true; 0 or any other value means no password is set.
     */
    public boolean hasPasswordSeted() {
        return is_password == 1;
    }

    /**
     * Only is_ivf_user equal to 1 gives true, so any value other than 0 and 1 also reads as not an
     * IVF user.
     */
    public boolean isIvfUser() {
        return is_ivf_user == 1;
    }

    public void setIs_ivf_user(int is_ivf_user) {
        this.is_ivf_user = is_ivf_user;
    }

    public void setIs_password(int is_password) {
        this.is_password = is_password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

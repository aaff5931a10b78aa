/*
 * Collects the fields sent when editing a post or reply: the token, thread tid, reply pid, title,
 * body and the three geetest verification values. setValidateBean fills the token and the geetest
 * fields from a finished verification, and the plain setters fill the rest.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

import com.evnotra.lib.validatedialog2.ValidateBean;

public class EditPostParams implements JsonTag {

    public String token;
    public int tid;  // 主题 id
    /**
     * Unlike tid, pid is a String, so an unset reply id stays null rather than 0.
     */
    public String pid; // 回复 id

    public String subject;  // 主题标题
    public String message; // 帖子内容

    /**
     * Starts at 2 unless setType changes it, while img_hide starts at 0.
     */
    public int type = 2;
    public int img_hide;

    // geetest
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getMessage() {
        return message;
    }

    public String getPid() {
        return pid;
    }

    public String getSubject() {
        return subject;
    }

    public int getTid() {
        return tid;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public void setImg_hide(int img_hide) {
        this.img_hide = img_hide;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidateBean(ValidateBean validateBean) {
        // Each of the four values is copied only when non-empty, so a blank value keeps whatever
        // was set before instead of clearing it. A null validateBean throws NullPointerException
        // at this first read.
        if (!TextUtils.isEmpty(validateBean.token)) {
            this.setToken(validateBean.token);
        }

        if (!TextUtils.isEmpty(validateBean.challenge)) {
            this.setGeetest_challenge(validateBean.challenge);
        }

        if (!TextUtils.isEmpty(validateBean.validate)) {
            this.setGeetest_validate(validateBean.validate);
        }

        if (!TextUtils.isEmpty(validateBean.seccode)) {
            this.setGeetest_seccode(validateBean.seccode);
        }
    }
}

/*
 * Collects the values sent with a reply: text, the int thread id tid, a pid string, a type code
 * and captcha results. setValidateBean fills the token and the three geetest fields from a
 * ValidateBean in one call.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

import com.evnotra.lib.validatedialog2.ValidateBean;

public class PostReplyParams implements JsonTag {
    public String content;
    public int tid;
    /**
     * A String, unlike the int tid, so an unset pid stays null rather than 0.
     */
    public String pid;

    public String token;//验证码相关信息
    /**
     * 极验证验证参数
     */
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;

    public int type;

    public String getContent() {
        return content;
    }

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getPid() {
        return pid;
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

    public void setContent(String content) {
        this.content = content;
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

    public void setPid(String pid) {
        this.pid = pid;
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

    /* 通用的设置 */
    public void setValidateBean(ValidateBean bean) {
        // Each value is copied only when it is non-empty, so a field already set keeps its value
        // if the bean leaves it blank. For example, a bean with only a token updates token and
        // leaves the three geetest fields untouched. bean itself must not be null, because its
        // fields are read directly.
        if (!TextUtils.isEmpty(bean.token)) {
            setToken(bean.token);
        }
        if (!TextUtils.isEmpty(bean.challenge)) {
            setGeetest_challenge(bean.challenge);
        }
        if (!TextUtils.isEmpty(bean.validate)) {
            setGeetest_validate(bean.validate);
        }
        if (!TextUtils.isEmpty(bean.seccode)) {
            setGeetest_seccode(bean.seccode);
        }
    }
}

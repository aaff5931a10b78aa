/*
 * Collects the request data for sending a verification code: phone prefix and number, a token,
 * three geetest_* strings, a count and a captcha type. The constructor sets only captcha_count, so
 * the other strings stay null until set. setValidateBean fills the token and geetest_* fields in
 * one step from a ValidateBean.
 */
package com.evnotra.tcmpregnant.entity;

import com.evnotra.lib.validatedialog2.ValidateBean;

public class VerifyCodeParams implements JsonTag {
    public String phone_prefix;
    public String mobile;
    public String token;
    public String geetest_challenge;
    public String geetest_validate;
    public String geetest_seccode;
    public int captcha_count;
    /**
     * Defaults to the register-and-login type, and setCaptcha_type can replace it, for example
     * with CAPTCHA_TYPE_BIND. The constant declared below is already usable here because static
     * fields are set before instance initialisers run.
     */
    public String captcha_type = CAPTCHA_TYPE_REGISTER_AND_LOGIN;
    public static final String CAPTCHA_TYPE_REGISTER_AND_LOGIN = "member_register";
    public static final String CAPTCHA_TYPE_BIND = "member_bind";

    public VerifyCodeParams(int captcha_count) {
        this.captcha_count = captcha_count;
    }

    public int getCaptcha_count() {
        return captcha_count;
    }

    public String getCaptcha_type() {
        return captcha_type;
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

    public String getMobile() {
        return mobile;
    }

    public String getPhone_prefix() {
        return phone_prefix;
    }

    public String getToken() {
        return token;
    }

    public void setCaptcha_count(int captcha_count) {
        this.captcha_count = captcha_count;
    }

    public void setCaptcha_type(String captcha_type) {
        this.captcha_type = captcha_type;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidateBean(ValidateBean bean) {
        // Maps token to token, challenge to geetest_challenge, seccode to geetest_seccode and
        // validate to geetest_validate. The phone fields, count and type are left as they were.
        setToken(bean.token);
        setGeetest_challenge(bean.challenge);
        setGeetest_seccode(bean.seccode);
        setGeetest_validate(bean.validate);
    }

    @Override
    public String toString() {
        // Lists every field except captcha_type.
        return "VerifyCodeParams{" +
                "captcha_count=" + captcha_count +
                ", phone_prefix='" + phone_prefix + '\'' +
                ", mobile='" + mobile + '\'' +
                ", token='" + token + '\'' +
                ", geetest_challenge='" + geetest_challenge + '\'' +
                ", geetest_validate='" + geetest_validate + '\'' +
                ", geetest_seccode='" + geetest_seccode + '\'' +
                '}';
    }
}

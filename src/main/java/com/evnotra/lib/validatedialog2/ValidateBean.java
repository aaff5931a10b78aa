package com.evnotra.lib.validatedialog2;

/**
 * The result of a passed captcha: the server's token and the three values the captcha page hands
 * back. Empty when no captcha was needed.
 */
public class ValidateBean {

    public String token;
    public String challenge;
    public String validate;
    public String seccode;

    /**
     * All four fields stay null; callers must read null as no captcha.
     */
    public ValidateBean() {
    }

    public ValidateBean(String token, String challenge, String validate, String seccode) {
        this.token = token;
        this.challenge = challenge;
        this.validate = validate;
        this.seccode = seccode;
    }
}

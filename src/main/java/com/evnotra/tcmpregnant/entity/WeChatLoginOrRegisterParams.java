/*
 * Plain holder for the token, openid, int type and qudao values used to log in or register. Its
 * accessors store and return the fields unchanged.
 */
package com.evnotra.tcmpregnant.entity;

public class WeChatLoginOrRegisterParams implements JsonTag {

    public String token;
    public String openid;
    public int type;
    public String qudao;

    public String getOpenid() {
        return openid;
    }

    public String getQudao() {
        return qudao;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, with strings in single quotes and type
        // unquoted.
        return "WeChatLoginOrRegisterParams{" +
                "token='" + token + '\'' +
                ", openid='" + openid + '\'' +
                ", type=" + type +
                ", qudao='" + qudao + '\'' +
                '}';
    }

}

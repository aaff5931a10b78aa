/*
 * Plain holder for the sinaid, sina_token, int type and qudao values used to log in or register.
 * Its accessors store and return the fields unchanged.
 */
package com.evnotra.tcmpregnant.entity;

public class WeiBoLoginOrRegisterParams implements JsonTag {

    public String sinaid;
    public String sina_token;
    public int type;
    public String qudao;

    public String getQudao() {
        return qudao;
    }

    public String getSina_token() {
        return sina_token;
    }

    public String getSinaid() {
        return sinaid;
    }

    public int getType() {
        return type;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setSina_token(String sina_token) {
        this.sina_token = sina_token;
    }

    public void setSinaid(String sinaid) {
        this.sinaid = sinaid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, with strings in single quotes and type
        // unquoted.
        return "WeiBoLoginOrRegisterParams{" +
                "sinaid='" + sinaid + '\'' +
                ", sina_token='" + sina_token + '\'' +
                ", type=" + type +
                ", qudao='" + qudao + '\'' +
                '}';
    }

}

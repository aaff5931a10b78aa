/*
 * Wraps a single access token string, fixed once by the constructor.
 */
package com.evnotra.tcmpregnant.entity;

public class AccessToken {

    public final String access_token;

    public AccessToken(String access_token) {
        this.access_token = access_token;
    }


}

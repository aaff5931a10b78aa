/*
 * Holds the chat login as three plain fields, read through getters; getLoginUsername returns the
 * username field unchanged.
 */
package com.evnotra.tcmpregnant.entity;

/** Chat (LeanCloud) login of the user. */
public class LeanCloudInfo implements JsonTag {

    public int uid;
    public String username;
    public String pass;

    public int getUid() {
        return uid;
    }

    public String getPass() {
        return pass;
    }

    public String getLoginUsername() {
        return username;
    }
}

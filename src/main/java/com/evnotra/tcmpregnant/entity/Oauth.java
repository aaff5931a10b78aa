package com.evnotra.tcmpregnant.entity;

/** Third-party accounts linked to the user. */
public class Oauth implements JsonTag {

    public Account wechat;

    public Account getWechat() {
        return wechat;
    }

    public static class Account implements JsonTag {
        /** 0 = not authorised. */
        public int authorized;

        /**
         * Only 1 counts as bound; 0 and any other value read as unbound.
         */
        public boolean isBinded() {
            return authorized == 1;
        }
    }
}

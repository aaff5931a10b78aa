package com.evnotra.tcmpregnant.entity;

import java.util.List;

/** Gifts that can be sent to a post's author. amount is in cents. */
public class PostGiftsInfo implements JsonTag {

    public List<GiftBean> list;

    public static class GiftBean implements JsonTag {
        public int id;
        public String icon;
        public String gift_name;
        /**
         * Price in cents: 500 is 5.00 in the currency unit.
         */
        public int amount;
    }
}

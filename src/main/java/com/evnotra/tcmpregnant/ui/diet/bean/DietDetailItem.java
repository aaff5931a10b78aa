/*
 * Carries the detail of one diet entry: header fields, three status ints, a list of content nodes,
 * an optional ad and an optional buy link. An ad can travel inside the node list. toAdNode stores
 * the whole ad as JSON in a node whose title is a marker string, isAdNode recognizes that marker,
 * and fromAdNode parses the JSON back into an Advertise.
 */
package com.evnotra.tcmpregnant.ui.diet.bean;

import android.text.TextUtils;

import com.evnotra.tcmpregnant.entity.Advertise;
import com.evnotra.tcmpregnant.entity.JsonTag;

import lib.util.JsonUtil;

import java.util.List;

/**
 * 饮食 详情
 */
public class DietDetailItem implements JsonTag {
    public int code;
    public String zid;
    public String title;
    public String sub_title;
    public String thumb;
    public String category;

    public int node_status1;
    public int node_status2;
    public int node_status3;

    public List<DietNode> node_list;

    public FoodAd food_ad;
    public FoodBuy food_buy; // 购买按钮


    /**
     * Null when no buy object was supplied.
     */
    public String getBuyUrl() {
        return food_buy != null ? food_buy.view_url : null;
    }


    /**
     * An ad counts only when it has a non-empty image, so an ad with just a link is ignored.
     */
    public boolean hasFoodAdExists() {
        return food_ad != null && !TextUtils.isEmpty(food_ad.img);
    }

    public static class FoodBuy implements JsonTag {
        public int id;
        public String view_url;
    }

    public static class FoodAd implements JsonTag {
        public int id;
        public String img;
        public String view_url;

        public DietNode toAdNode() {
            DietNode node = new DietNode();
            node.title = DietNode.AD_TITLE;
            // The id, img and view_url all go into content so that fromAdNode can rebuild the same
            // ad later.
            node.content = JsonUtil.toJson(this);
            return node;
        }
    }


    public static class DietNode implements JsonTag {
        public String title;
        public String sub_title;
        public String content;
        public String pic;
        public String url;

        /**
         * Marker title that tells ad nodes apart from real content nodes.
         */
        public static final String AD_TITLE = "@广告@";

        public boolean isAdNode() {
            return AD_TITLE.equals(title);
        }

        /**
         * Any node with a non-empty picture is treated as a recommended menu.
         */
        public boolean isRecommendMenu() {
            return !TextUtils.isEmpty(pic);
        }

        public static Advertise fromAdNode(DietNode node) {
            FoodAd ad = JsonUtil.fromJson(node.content, FoodAd.class);
            // Yields null when the parse of content yields null.
            return ad == null ? null : new Advertise(ad.id, ad.img, ad.view_url);
        }
    }
}

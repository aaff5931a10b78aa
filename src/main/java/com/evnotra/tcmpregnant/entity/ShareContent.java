/*
 * Describes what to share and where, as a serializable set of public fields. It has a generic
 * title, description, url, image and content, optional overrides for WeChat chats, WeChat Moments
 * and QQ Zone, and a list of share targets given as web-side names. The opt methods pick each
 * platform's override and fall back to the generic field when the override is null or empty.
 * getShareList translates the web-side names into share SDK platform names. A default instance is
 * built by parsing a JSON constant that names all five targets and leaves the text empty.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import lib.util.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareContent implements Serializable {

    /**
     * JSON with type webShare, every text field set to the empty string, and a shareList naming
     * five web-side targets in this order: Sina Weibo, QQ Space, WeChat session, WeChat timeline,
     * QQ friend. getDefaultEmptyShareContent parses it.
     */
    public static final String DEFAULT_EMPTY_SHARECONTENT =
            "{\"type\":\"webShare\",\"shareList\": [\"ShareTypeSinaWeibo\",\"ShareTypeQQSpace\",\"ShareTypeWeixinSession\",\"ShareTypeWeixinTimeline\",\"ShareTypeQQFriend\"],\"content\":\"\",\"url\":\"\",\"title\":\"\",\"description\":\"\",\"image\":\"\"}";

    /**
     * {@link WebType}
     */
    public String type;

    public String title;// 分享的标题

    public String description;// 描述

    public String url;// 链接地址

    public String image;// 图片(url)

    public String content;// 内容

    public String from;// 数据来源

    // 以下 分享到微信对话（wechat），微信朋友圈（wechat moments）
    public String weixinSessionContent;
    public String weixinSessionTitle;
    public String weixinSessionUrl;
    public String weixinSessionImage;// 图片(url)
    public String weixinTimelineContent;
    public String weixinTimelineTitle;
    public String weixinTimelineUrl;
    public String weixinTimelineImage;// 图片(url)

    // 以下 分享到QQ空间
    public String qqSpaceTitle;
    public String qqSpaceUrl;
    public String qqSpaceImage;// 图片(url)

    public int debug;

    public int weixinLogin;

    /**
     * Starts as the string 0000 and is not set by the long constructor, so it keeps that value
     * unless setBzWebviewBtn changes it.
     */
    public String bzWebviewBtn = "0000";


    /**
     * Raw target names as they arrive, for example ShareTypeQQFriend. Read them through
     * getShareList to get SDK platform names, because that getter does not return this field.
     */
    public ArrayList<String> shareList;

    /**
     * Copies every argument into its field as given, with no null checks or defaults; bzWebviewBtn
     * keeps its initial value.
     */
    public ShareContent(String type, String title, String description,
                        String url, String image, String content, String from,
                        String weixinSessionContent, String weixinSessionTitle,
                        String weixinSessionUrl, String weixinSessionImage,
                        String weixinTimelineContent, String weixinTimelineTitle,
                        String weixinTimelineUrl, String weixinTimelineImage,
                        String qqSpaceTitle, String qqSpaceUrl, String qqSpaceImage,
                        ArrayList<String> shareList, int debug, int weixinLogin) {
        this.type = type;
        this.title = title;
        this.description = description;
        this.url = url;
        this.image = image;
        this.content = content;
        this.from = from;

        this.weixinSessionContent = weixinSessionContent;
        this.weixinSessionTitle = weixinSessionTitle;
        this.weixinSessionUrl = weixinSessionUrl;
        this.weixinSessionImage = weixinSessionImage;
        this.weixinTimelineContent = weixinTimelineContent;
        this.weixinTimelineTitle = weixinTimelineTitle;
        this.weixinTimelineUrl = weixinTimelineUrl;
        this.weixinTimelineImage = weixinTimelineImage;
        this.qqSpaceTitle = qqSpaceTitle;
        this.qqSpaceUrl = qqSpaceUrl;
        this.qqSpaceImage = qqSpaceImage;

        this.shareList = shareList;
        this.debug = debug;
        this.weixinLogin = weixinLogin;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getWeixinSessionContent() {
        return weixinSessionContent;
    }

    public void setWeixinSessionContent(String weixinSessionContent) {
        this.weixinSessionContent = weixinSessionContent;
    }

    public String getWeixinSessionTitle() {
        return weixinSessionTitle;
    }

    public void setWeixinSessionTitle(String weixinSessionTitle) {
        this.weixinSessionTitle = weixinSessionTitle;
    }

    public String getWeixinSessionUrl() {
        return weixinSessionUrl;
    }

    public void setWeixinSessionUrl(String weixinSessionUrl) {
        this.weixinSessionUrl = weixinSessionUrl;
    }

    public String getWeixinTimelineContent() {
        return weixinTimelineContent;
    }

    public void setWeixinTimelineContent(String weixinTimelineContent) {
        this.weixinTimelineContent = weixinTimelineContent;
    }

    public String getWeixinTimelineTitle() {
        return weixinTimelineTitle;
    }

    public void setWeixinTimelineTitle(String weixinTimelineTitle) {
        this.weixinTimelineTitle = weixinTimelineTitle;
    }

    public String getWeixinTimelineUrl() {
        return weixinTimelineUrl;
    }

    public void setWeixinTimelineUrl(String weixinTimelineUrl) {
        this.weixinTimelineUrl = weixinTimelineUrl;
    }

    public String getWeixinSessionImage() {
        return weixinSessionImage;
    }

    public void setWeixinSessionImage(String weixinSessionImage) {
        this.weixinSessionImage = weixinSessionImage;
    }

    public String getWeixinTimelineImage() {
        return weixinTimelineImage;
    }

    public void setWeixinTimelineImage(String weixinTimelineImage) {
        this.weixinTimelineImage = weixinTimelineImage;
    }

    /**
     * Uses the WeChat chat text when it has at least one character, otherwise the generic content.
     * For example, with weixinSessionContent null and content set to A, it returns A. The fallback
     * itself may be null.
     */
    public String optWeixinSessionContent() {
        return TextUtils.isEmpty(weixinSessionContent) ? content : weixinSessionContent;
    }

    /**
     * Same fallback rule as optWeixinSessionContent, from weixinSessionUrl to url.
     */
    public String optWeixinSessionUrl() {
        return TextUtils.isEmpty(weixinSessionUrl) ? url : weixinSessionUrl;
    }

    /**
     * An empty weixinSessionTitle, such as the empty string, yields title instead.
     */
    public String optWeixinSessionTitle() {
        return TextUtils.isEmpty(weixinSessionTitle) ? title : weixinSessionTitle;
    }

    /**
     * Falls back to the generic image when the chat image is null or empty.
     */
    public String optWeixinSessionImage() {
        return TextUtils.isEmpty(weixinSessionImage) ? image : weixinSessionImage;
    }

    /**
     * The Moments image and the chat image both fall back to the same generic image, so setting
     * only image covers both.
     */
    public String optWeixinTimelineImage() {
        return TextUtils.isEmpty(weixinTimelineImage) ? image : weixinTimelineImage;
    }

    /**
     * Falls back from weixinTimelineUrl to url under the same emptiness rule.
     */
    public String optWeixinTimelineUrl() {
        return TextUtils.isEmpty(weixinTimelineUrl) ? url : weixinTimelineUrl;
    }

    /**
     * Same rule for titles: an empty weixinTimelineTitle yields title.
     */
    public String optWeixinTimelineTitle() {
        return TextUtils.isEmpty(weixinTimelineTitle) ? title : weixinTimelineTitle;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getWeixinLogin() {
        return weixinLogin;
    }

    public void setWeixinLogin(int weixinLogin) {
        this.weixinLogin = weixinLogin;
    }

    /**
     * Builds a new list on each call, so changes to the result never touch shareList. Each raw
     * name is checked against the five known web-side names, and each match is appended in input
     * order; unknown names are skipped and duplicates are kept. Every entry must be non-null,
     * because equals is called on it.
     */
    public ArrayList<String> getShareList() {

        ArrayList<String> sharelists = new ArrayList<>();
        // An empty but non-null list gives an empty result, while null gives all five targets.
        if (null != shareList) {
            for (String sharelist : shareList) {
                if (sharelist.equals("ShareTypeSinaWeibo")) {
                    sharelists.add(SinaWeibo.NAME);
                }
                if (sharelist.equals("ShareTypeWeixinTimeline")) {
                    sharelists.add(WechatMoments.NAME);
                }
                if (sharelist.equals("ShareTypeWeixinSession")) {
                    sharelists.add(Wechat.NAME);
                }
                if (sharelist.equals("ShareTypeQQFriend")) {
                    sharelists.add(QQ.NAME);
                }
                if (sharelist.equals("ShareTypeQQSpace")) {
                    sharelists.add(QZone.NAME);
                }
            }
        } else {
            // Fixed fallback order: Weibo, WeChat Moments, WeChat, QQ, then QQ Zone.
            sharelists.add(SinaWeibo.NAME);
            sharelists.add(WechatMoments.NAME);
            sharelists.add(Wechat.NAME);
            sharelists.add(QQ.NAME);
            sharelists.add(QZone.NAME);
        }
        return sharelists;
    }

    /**
     * Stores the raw web-side names; translation happens only when getShareList is called.
     */
    public void setShareList(ArrayList<String> shareList) {
        this.shareList = shareList;
    }

    public String getQqSpaceTitle() {
        return qqSpaceTitle;
    }

    public void setQqSpaceTitle(String qqSpaceTitle) {
        this.qqSpaceTitle = qqSpaceTitle;
    }

    public String getQqSpaceUrl() {
        return qqSpaceUrl;
    }

    public void setQqSpaceUrl(String qqSpaceUrl) {
        this.qqSpaceUrl = qqSpaceUrl;
    }

    public String getQqSpaceImage() {
        return qqSpaceImage;
    }

    public void setQqSpaceImage(String qqSpaceImage) {
        this.qqSpaceImage = qqSpaceImage;
    }

    /**
     * QQ Zone title, url and image each fall back to the generic title, url and image when null or
     * empty.
     */
    public String optQqSpaceTitle() {
        return TextUtils.isEmpty(qqSpaceTitle) ? title : qqSpaceTitle;
    }

    public String optQqSpaceUrl() {
        return TextUtils.isEmpty(qqSpaceUrl) ? url : qqSpaceUrl;
    }

    public String optQqSpaceImage() {
        return TextUtils.isEmpty(qqSpaceImage) ? image : qqSpaceImage;
    }

    public String getBzWebviewBtn() {
        return bzWebviewBtn;
    }

    public void setBzWebviewBtn(String bzWebviewBtn) {
        this.bzWebviewBtn = bzWebviewBtn;
    }

    /**
     * Prints the raw shareList rather than the translated names, and the stored fields rather than
     * the opt fallbacks.
     */
    @Override
    public String toString() {
        return "ShareContent [type=" + type + ", title=" + title
                + ", description=" + description + ", url=" + url + ", image="
                + image + ", content=" + content + ", from=" + from
                + ", weixinSessionContent=" + weixinSessionContent
                + ", weixinSessionTitle=" + weixinSessionTitle
                + ", weixinSessionUrl=" + weixinSessionUrl
                + ", weixinSessionImage=" + weixinSessionImage
                + ", weixinTimelineContent=" + weixinTimelineContent
                + ", weixinTimelineTitle=" + weixinTimelineTitle
                + ", weixinTimelineUrl=" + weixinTimelineUrl
                + ", weixinTimelineImage=" + weixinTimelineImage
                + ", qqSpaceTitle=" + qqSpaceTitle + ", qqSpaceUrl="
                + qqSpaceUrl + ", qqSpaceImage=" + qqSpaceImage
                + ", debug=" + debug + ", weixinLogin=" + weixinLogin
                + ", bzWebviewBtn=" + bzWebviewBtn + ", shareList=" + shareList
                + "]";
    }

    /**
     * Because it is explicit, the serialization version does not change when fields are added;
     * raise it by hand if stored forms must be rejected after an incompatible change.
     */
    public static final long serialVersionUID = 1L;

    /**
     * Delegates to JsonUtil.fromJson with the constant above. If that parser fills shareList from
     * the JSON, getShareList then returns the SinaWeibo, QZone, Wechat, WechatMoments and QQ names
     * in that order.
     */
    public static ShareContent getDefaultEmptyShareContent() {
        return JsonUtil.fromJson(DEFAULT_EMPTY_SHARECONTENT, ShareContent.class);
    }

    public enum WebStauts {
        ERROR, FINISH, START;
    }

    /**
     * Named values the type field is documented to hold; webShare is the one the default JSON
     * uses.
     */
    public enum WebType {
        askCode, getCode, webShare, shop, readThread, postThread,
        weixinLogin, goToXingFuShengHuo;
    }
}

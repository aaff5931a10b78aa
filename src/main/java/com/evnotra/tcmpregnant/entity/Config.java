/*
 * Holds the app's remote configuration as public fields grouped into nested holder types, and
 * turns them into ready-to-use values for callers. Most accessors read through a nested section
 * that may be absent and fall back to "", 0, an empty list or a fixed interval instead of
 * throwing. A few plain getters return the raw field, which may be null. Flag methods such as
 * showCrazyAuth and hasSplashAdEnable treat an int of exactly 1 as on, so 0, 2 or a missing
 * section all read as off. The availability checks are built on the string accessors, so the two
 * must change together.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

import com.evnotra.tcmpregnant.R;

import java.util.Collections;
import java.util.List;

/**
 * Config数据结构
 */
public class Config implements JsonTag {

    public List<String> a_store;
    public AdIds ad_ids;
    public HomeSignInEntity home_sign_in;
    public IOSReviewingEntity iOSReviewing;
    public List<SettingEntity> setting;
    public ShowFunctionGuide show_function_guide;
    public CrazyAuth crazy_auth;
    public AdVideo advideo;
    public SplashAd splash_ad;
    public ContactEntry contact;
    public OtherEntry other_entry;
    public List<StartEntity> start;

    public List<String> getA_store() {
        return a_store;
    }

    /**
     * 广告id
     */
    public AdIds getAd_ids() {
        return ad_ids;
    }

    /**
     * 百度广告视频 AppID
     */
    public String getBaiduAdVideoAppID() {
        // Returns "" only when the whole advideo section is absent. If the section exists but this
        // key does not, the field's null comes back, which is why isBaiduAdVideoAvailable tests
        // with TextUtils.isEmpty rather than comparing to "".
        return advideo != null ? advideo.Baidu_Android_appid : "";
    }

    /**
     * 百度广告视频 广告位 ID
     */
    public String getBaiduAdVideoPlacementID() {
        return advideo != null ? advideo.Baidu_Android_PlacementID : "";
    }

    /**
     * 底部广告 id
     */
    public int getFind_bottom_id() {
        // Returns 0 both when ad_ids is missing and when the id itself is 0, so callers can't tell
        // these two cases apart.
        return ad_ids != null ? ad_ids.find_bottomshow_id : 0;
    }

    /**
     * 轮播图广告 id
     */
    public int getFind_slideshow_id() {
        return ad_ids != null ? ad_ids.find_slideshow_id : 0;
    }

    public HomeSignInEntity getHome_sign_in() {
        return home_sign_in;
    }

    /**
     * 需要审核的版本
     */
    public IOSReviewingEntity getIOSReviewing() {
        return iOSReviewing;
    }

    public OtherEntry getOther_entry() {
        return other_entry;
    }

    public String getPhone() {
        // Unlike getSplashAdId, the contact getters do not turn a null field into "", so they can
        // still return null when the contact section exists without that key.
        return contact != null ? contact.phone : "";
    }

    public String getQrCode() {
        return contact != null ? contact.qrcode : "";
    }

    public List<SettingEntity> getSetting() {
        // Never returns null. The fallback from Collections.emptyList is immutable, so callers
        // must not add to the result when no settings arrived.
        return setting == null ? Collections.emptyList() : setting;
    }

    public String getSplashAdId() {
        // Both steps are needed. The first covers a missing splash_ad and the second a splash_ad
        // whose a_placementId is null, so the result is never null.
        String a_placementId = splash_ad != null ? splash_ad.a_placementId : "";
        return a_placementId == null ? "" : a_placementId;
    }

    /**
     * 多久显示一次开屏广告
     */
    public long getSplashAdInterval() {
        // When splash_ad exists, its android_interval is returned as is, even 0. The default
        // applies only when the whole section is missing.
        return splash_ad != null ? splash_ad.android_interval : SplashAd.DEFAULT_AD_SHOW_INTERVAL;
    }

    public SplashAd getSplash_ad() {
        return splash_ad;
    }

    /**
     * Returns the raw field, so the result is null when no start entries were parsed.
     */
    public List<StartEntity> getStart() {
        return start;
    }

    /**
     * 头条广告视频 AppID
     */
    public String getToutiaoAdVideoAppID() {
        return advideo != null ? advideo.Toutiao_Android_appid : "";
    }

    /**
     * 头条广告视频 广告位 ID
     */
    public String getToutiaoAdVideoPlacementID() {
        return advideo != null ? advideo.Toutiao_Android_PlacementID : "";
    }

    public String getWechat() {
        return contact != null ? contact.wechat : "";
    }

    public boolean hasSplashAdEnable() {
        // All three must hold: the section exists, a_placementId is neither null nor empty, and
        // sdk_enable is exactly 1. For example, sdk_enable 1 with an empty id still gives false.
        return splash_ad != null
               && !TextUtils.isEmpty(splash_ad.a_placementId)
               && splash_ad.sdk_enable == 1;
    }

    public boolean hidenSplashSkipBtn() {
        // The sense is inverted: the skip button is hidden unless show_skip_btn is exactly 1, so a
        // missing splash_ad section hides it too.
        return splash_ad == null || splash_ad.show_skip_btn != 1;
    }

    /**
     * entity是否可用
     */
    public boolean isBaiduAdVideoAvailable() {
        // Both ids must be non-empty. TextUtils.isEmpty treats the null the getters can return the
        // same as "", so a partly filled advideo section reads as unavailable.
        return !TextUtils.isEmpty(getBaiduAdVideoAppID())
               && !TextUtils.isEmpty(getBaiduAdVideoPlacementID());
    }

    /**
     * entity是否可用
     */
    public boolean isToutiaoAdVideoAvailable() {
        return !TextUtils.isEmpty(getToutiaoAdVideoAppID())
               && !TextUtils.isEmpty(getToutiaoAdVideoPlacementID());
    }

    public List<EntryBean> optForumEntrys() {
        // Delegates to OtherEntry.optForum, so the result is never null whether the whole
        // other_entry section or only its forum list is missing; the inside and outside variants
        // below work the same way.
        return other_entry != null ? other_entry.optForum() : Collections.emptyList();
    }

    public List<EntryBean> optInSideEntrys() {
        return other_entry != null ? other_entry.optInside() : Collections.emptyList();
    }

    public List<EntryBean> optOutSideEntrys() {
        return other_entry != null ? other_entry.optOutside() : Collections.emptyList();
    }

    public void setA_store(List<String> a_store) {
        this.a_store = a_store;
    }

    public void setHome_sign_in(HomeSignInEntity home_sign_in) {
        this.home_sign_in = home_sign_in;
    }

    public void setIOSReviewing(IOSReviewingEntity iOSReviewing) {
        this.iOSReviewing = iOSReviewing;
    }

    public void setOther_entry(OtherEntry other_entry) {
        this.other_entry = other_entry;
    }

    public void setSetting(List<SettingEntity> setting) {
        this.setting = setting;
    }

    public void setSplash_ad(SplashAd splash_ad) {
        this.splash_ad = splash_ad;
    }

    public void setStart(List<StartEntity> start) {
        this.start = start;
    }

    public boolean showCrazyAuth() {
        // Only show == 1 turns this on; a missing crazy_auth section or any other number reads as
        // off.
        return crazy_auth != null && crazy_auth.show == 1;
    }

    public boolean showFuncGuide() {
        return show_function_guide != null && show_function_guide.show == 1;
    }

    /**
     * Only the two find_* ids have accessors on Config; feeds_hard_id is read from the field
     * directly.
     */
    public static class AdIds implements JsonTag {
        public int find_slideshow_id;
        public int find_bottomshow_id;
        public int feeds_hard_id;
    }

    public static class HomeSignInEntity implements JsonTag {
        public int show;
        public String url;
    }

    public static class IOSReviewingEntity implements JsonTag {
        public String hide;
        public String name;
        public String version;

        public String getHide() {
            return hide;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public void setHide(String hide) {
            this.hide = hide;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * One row of the settings list. Server rows carry an icon string. Rows built by the three
     * factories carry a local drawable in iconRes and have no url or icon.
     */
    public static class SettingEntity implements JsonTag {

        public String name;
        public String url;
        public String icon;

        ///////////////////////////////////////////////////////////////////////////
        // Transient
        ///////////////////////////////////////////////////////////////////////////
        public transient int iconRes = 0;

        /**
         * The name set here is the same literal that isFeedback checks, so the two must stay
         * identical. A server row with exactly this name also satisfies isFeedback.
         */
        public static SettingEntity getFeedback() {
            SettingEntity entity = new SettingEntity();
            entity.name = "意见反馈";
            entity.iconRes = R.drawable.ic_setting_feedback;
            return entity;
        }

        public static SettingEntity getGift() {
            SettingEntity entity = new SettingEntity();
            entity.name = "好评赢好礼";
            entity.iconRes = R.drawable.ic_setting_gift;
            return entity;
        }

        public static SettingEntity getVersion() {
            SettingEntity entity = new SettingEntity();
            entity.name = "当前版本";
            entity.iconRes = R.drawable.ic_setting_version;
            return entity;
        }

        public String getIcon() {
            return icon;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFeedback() {
            return "意见反馈".equals(name);
        }

        public boolean isGift() {
            return "好评赢好礼".equals(name);
        }

        public boolean isVersion() {
            return "当前版本".equals(name);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ShowFunctionGuide implements JsonTag {
        public int show;
    }

    public static class CrazyAuth implements JsonTag {
        public int show;
    }

    public static class AdVideo {
        public String Baidu_Android_appid;  // 百度视频appid
        public String Baidu_Android_PlacementID;
        public String Toutiao_Android_appid;
        public String Toutiao_Android_PlacementID;
    }

    public static class SplashAd implements JsonTag {
        /**
         * 12 × 60 × 1000 = 720000, returned by getSplashAdInterval only when splash_ad itself is
         * missing.
         */
        public static final long DEFAULT_AD_SHOW_INTERVAL = 12 * 60 * 1000L;
        public int sdk_enable;
        public int show_skip_btn;
        public String a_placementId;
        public int android_interval;  // 多久显示一次开屏广告
    }

    public static class ContactEntry implements JsonTag {
        public String wechat;
        public String phone;
        public String qrcode;
    }

    public static class EntryBean implements JsonTag {
        public int id;
        public String title;
        public String sub_title;
        public String url;
        public String icon;

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The get* accessors may return null. The opt* accessors return an immutable empty list
     * instead, and Config's opt*Entrys methods use only the opt* ones.
     */
    public static class OtherEntry implements JsonTag {
        public List<EntryBean> outside;
        public List<EntryBean> inside;
        public List<EntryBean> forum;

        public List<EntryBean> getForum() {
            return forum;
        }

        public List<EntryBean> getInside() {
            return inside;
        }

        public List<EntryBean> getOutside() {
            return outside;
        }

        public List<EntryBean> optForum() {
            return forum == null ? Collections.emptyList() : forum;
        }

        public List<EntryBean> optInside() {
            return inside == null ? Collections.emptyList() : inside;
        }

        public List<EntryBean> optOutside() {
            return outside == null ? Collections.emptyList() : outside;
        }

        public void setForum(List<EntryBean> forum) {
            this.forum = forum;
        }

        public void setInside(List<EntryBean> inside) {
            this.inside = inside;
        }

        public void setOutside(List<EntryBean> outside) {
            this.outside = outside;
        }
    }

    /**
     * 开屏的数据结构，同时用做SDK用来展示插入广告
     */
    public static class StartEntity implements JsonTag {
        public static final int TYPE_NONE = 0;  // 不做任何没用，仅停留指定时间
        public static final int TYPE_WEB = 1;  // 点击跳转到指定webview
        public static final int TYPE_POST = 2;  // 点击跳转到指定帖子


        public String id;
        public String title;  // 当判断为SDK广告时，为字符串SDK_AD。
        public String url;  // 图片url
        public long endtime;  // 过期时间
        /**
         * Like endtime, this is compared with currentTimeMillis()/1000, so it is read as seconds
         * since the epoch.
         */
        public long starttime;

        public int type;  // 作为跳转内页用的类型，见TYPE_NONE等
        public int stoptime;  // 作为停留秒数来使用
        public String data;  // 作为url或者帖子的tid
        public int proportion;  // 广告位置 1=全屏，2=半屏
        public int type_code;  // 性质类型，1=强制性广告，2=非强制性广告

        ///////////////////////////////////////////////////////////////////////////
        // Functions
        ///////////////////////////////////////////////////////////////////////////
        public static StartEntity getSDKAD() {
            // Builds the marker entry. The title "SDK_AD" makes isSDKAd true, proportion 2 makes
            // isHalfScreen true, and type_code 2 makes isForceAD false. type stays 0 (TYPE_NONE)
            // and both times stay 0, so isExpired returns true for it.
            StartEntity entity = new StartEntity();
            entity.title = "SDK_AD";
            entity.proportion = 2;
            entity.type_code = 2;
            return entity;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns url, the picture address, not the click target; for TYPE_WEB or TYPE_POST the
         * target comes from data through getStart_data.
         */
        public String getPic_url() {
            return url;
        }

        public String getStart_data() {
            return data;
        }

        public int getStart_type() {
            return type;
        }

        public int getStop_time() {
            return stoptime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * 当前时间是否在广告有效期内
         */
        public boolean isCurrentRightAdv() {
            // Integer division drops the milliseconds so the comparison runs in seconds. Both ends
            // are inclusive: with starttime 100 and endtime 200, the result is true at 100 and at
            // 200 and false at 201.
            long currentTime = System.currentTimeMillis() / 1000;
            return currentTime >= starttime && currentTime <= endtime;
        }

        /**
         * 当前时间 > 过期时间 , 即过期
         */
        public boolean isExpired() {
            // Checks only the upper bound. An entry whose starttime is still ahead is not expired,
            // even though isCurrentRightAdv is false for it.
            return System.currentTimeMillis() / 1000 > endtime;
        }

        /**
         * 是否为强制性广告
         */
        public boolean isForceAD() {
            return type_code == 1;
        }

        public boolean isHalfScreen() {
            return proportion == 2;
        }

        public boolean isSDKAd() {
            return "SDK_AD".equals(title);
        }

    }

}

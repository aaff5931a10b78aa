/*
 * Describes one typed piece of content. getDisplayType turns the raw type plus the is_btn and
 * is_image flags into one of the DISPLAY_TYPE_* strings, so a renderer can switch on a single
 * value. The setters only store values, and each flag is an int where exactly 1 means set.
 */
package com.evnotra.tcmpregnant.entity;

/**
 * 处理内容类
 */
public class TypedContentBean implements JsonTag {

    public static final String DISPLAY_TYPE_TEXT = "text";
    public static final String DISPLAY_TYPE_URL = "url";
    public static final String DISPLAY_TYPE_URL_BTN = "url_btn";
    public static final String DISPLAY_TYPE_URL_IMG = "url_img";
    public static final String DISPLAY_TYPE_IMG = "img";
    public static final String DISPLAY_TYPE_TITLE = "title";
    public static final String DISPLAY_TYPE_BOLD = "bold";

    public String type;
    public String content;
    public String url;
    public String btn_content;
    public int is_btn;
    public int is_image;
    public String cover;
    public int width;
    public int height;

    public String getDisplayType() {
        // Only "url" is refined. is_btn is tested first, so with both flags at 1 the result is
        // "url_btn". Any other type, null included, passes through unchanged.
        if (DISPLAY_TYPE_URL.equals(type)) {
            // 细分
            if (isBtnUrl()) {
                return DISPLAY_TYPE_URL_BTN;
            } else if (isImageUrl()) {
                return DISPLAY_TYPE_URL_IMG;
            } else {
                return type;
            }
        } else {
            return type;
        }
    }

    public boolean isBtnUrl() {
        //type = url；is_btn =1；btn_content 按钮文案
        return is_btn == 1;
    }

    public boolean isImageUrl() {
        //type = url；is_image=1；cover 图片地址
        return is_image == 1;
    }

    public void setIs_btn(int is_btn) {
        this.is_btn = is_btn;
    }

    public void setIs_image(int is_image) {
        this.is_image = is_image;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.evnotra.tcmpregnant.util;

/**
 * Fixed lists of the app.
 */
public class Constant {

    /** Stage names by UserSimpleInfo.stage (0 to 5). */
    public static final String[] STAGE_NAMES = {"备孕", "促排", "移植", "孕期", "育儿", "其他"};

    /** Preset sub-titles of a post; entry 0 is not offered (SendPostSubTitleDialog skips it). */
    public static final String[] SUB_TITLES = {"", "基本情况", "检查", "用药", "促排", "移植", "验孕", "心得"};
}

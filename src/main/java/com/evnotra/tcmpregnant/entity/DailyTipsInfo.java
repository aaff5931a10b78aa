/*
 * Carries one day's pregnancy tip as parsed fields: text, cover image, baby size figures, audio
 * length and reading progress.
 */
package com.evnotra.tcmpregnant.entity;

public class DailyTipsInfo implements JsonTag {
    public int isread; // 是否已读
    public int id;
    public int day;  // 怀孕天数
    public String content;
    public String cover_pic;
    public float baby_weight;
    public int head_foot_length;

    public int need_time;  // 语音需要的播放时间，秒为基本单位
    public String audio_url;  // 语音地址
    public int words;  // 文字数量
    public int read_days;  // 已读天数

}

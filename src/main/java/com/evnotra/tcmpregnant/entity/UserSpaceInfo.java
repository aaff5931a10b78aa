package com.evnotra.tcmpregnant.entity;

import ui.util.NotifyLayoutHolder;

/**
 * 用户个人空间资料
 */
public class UserSpaceInfo implements JsonTag {

    //公共相同字段
    public int uid;
    /**
     * These fields are filled for both the user's own space and another user's. The fields below
     * are only filled for one side, so they may be empty or 0 for the other.
     */
    public int hospital_id;
    public String avatar;
    public String hospital_name;
    public String city;
    public int fans_count;
    public int doctor_price;
    public int doctor_id;
    public String province;
    public String username;
    public int register_time;
    //自己独有字段
    public String intro;//介绍
    //对方独有字段
    public int reply_count;
    public String description;
    public String good_at;
    public String head_img;
    /**
     * Held as a long here, while UserInfo keeps transplant_date as an int.
     */
    public long transplant_date;
    public int user_cycle;
    public int stage;
    //关注状态
    public int is_follow;


    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    /**
     * From 10000 up, the count is shown in units of 万. For example, 12345 passes 1.2345 to
     * formatCount and gets "万" appended, and 10000 passes 1.0. Below 10000 the plain integer is
     * shown. How many decimals appear is up to formatCount.
     */
    public String getDisplayFansCount() {
        int i = fans_count;
        return (i >= 10000 ? NotifyLayoutHolder.formatCount(i / 10000.0) + "万" : i + "");
    }

    /**
     * Uses the same 万 rule as getDisplayFansCount, applied to reply_count.
     */
    public String getDisplayReplyCount() {
        int i = reply_count;
        return (i >= 10000 ? NotifyLayoutHolder.formatCount(i / 10000.0) + "万" : i + "");
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getGood_at() {
        return good_at;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getIntro() {
        return intro;
    }

    /**
     * The accessor is named price, but it reads and writes the doctor_price field.
     */
    public int getPrice() {
        return doctor_price;
    }

    public String getProvince() {
        return province;
    }

    public int getRegister_time() {
        return register_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getStage() {
        return stage;
    }

    public long getTransplant_date() {
        return transplant_date;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_cycle() {
        return user_cycle;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True only when is_follow is exactly 1. Any other value counts as not following.
     */
    public boolean isFans() {
        return is_follow == 1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setGood_at(String good_at) {
        this.good_at = good_at;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPrice(int doctor_price) {
        this.doctor_price = doctor_price;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegister_time(int register_time) {
        this.register_time = register_time;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setTransplant_date(long transplant_date) {
        this.transplant_date = transplant_date;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_cycle(int user_cycle) {
        this.user_cycle = user_cycle;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}

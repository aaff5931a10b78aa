/*
 * Extends UserSimpleInfo with profile data: int-coded dates, location, hospital, phone, intro and
 * cycle fields, all in public fields with plain accessors. The due date is the one derived value:
 * getDue_date falls back to transplant_date when due_date is unset. The hospital and rename
 * helpers turn int codes into booleans, and isOutOfCycle reads the stage kept by the parent class.
 */
package com.evnotra.tcmpregnant.entity;

import ui.util.DateUtils;

/**
 * 用户资料
 */
public class UserInfo extends UserSimpleInfo {

    /**
     * Zero means not set, and getDue_date then tries transplant_date instead.
     */
    public int due_date;
    public String head_img;
    public String avatar;
    public String city;
    public String province;
    public String hospital_name; //医院名字
    public String phone;
    public String intro;
    public int hospital_id; //医院id 0其他 -1未设置
    public int show_cycle;
    public int user_cycle;
    public int register_time;
    public int is_rename;
    /**
     * Passed to DateUtils.fromSeconds, so it is read as a count of seconds; zero means not set.
     */
    public int transplant_date;

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public int getDue_date() {
        // A nonzero due_date always wins, and with both fields zero the result is 0. The derived
        // value is not stored back, so each call recomputes it from transplant_date.
        if (due_date == 0 && transplant_date != 0) {
            // 未设置预产期时由移植日期加 263 天推算
            return DateUtils.toDays(DateUtils.toDueDate(DateUtils.fromSeconds(transplant_date)
                    .plusDays(263)));
        }
        return due_date;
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

    public int getIs_rename() {
        return is_rename;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public int getRegister_time() {
        return register_time;
    }

    public int getShow_cycle() {
        return show_cycle;
    }

    public int getTransplant_date() {
        return transplant_date;
    }

    public int getUser_cycle() {
        return user_cycle;
    }

    /**
     * 其他医院
     *
     * @return true：其他医院
     */
    public boolean isOtherHospital() {
        return hospital_id == 0;
    }

    /**
     * 是否已经出周期
     */
    public boolean isOutOfCycle() {
        // Uses the stage inherited from UserSimpleInfo, so it is true exactly when stage is 0, the
        // value getStageStr maps to STAGE_NAMES[0].
        return getStage() == 0;
    }

    public boolean isRename() {
        // Only the value 1 counts; any other is_rename value, including 0, gives false.
        return is_rename == 1;
    }

    /**
     * 是否未设置医院
     *
     * @return hospital_id == -1表示未设置
     */
    public boolean isHospitalNotSet() {
        return hospital_id == -1;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDue_date(int due_date) {
        this.due_date = due_date;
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

    public void setIs_rename(int is_rename) {
        this.is_rename = is_rename;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegister_time(int register_time) {
        this.register_time = register_time;
    }

    public void setShow_cycle(int show_cycle) {
        this.show_cycle = show_cycle;
    }

    public void setTransplant_date(int transplant_date) {
        this.transplant_date = transplant_date;
    }

    public void setUser_cycle(int user_cycle) {
        this.user_cycle = user_cycle;
    }

}

/*
 * Models one consultation conversation as parsed data. qinfo describes the question and who asked
 * it, doctor holds the doctor taking part, and list holds the messages. getAskUserId reads the
 * asker's uid through qinfo, and each ListBean decides its own side of the chat by whether
 * doctor_id is positive. The plain getters return the raw fields, so doctor, list and qinfo may be
 * null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

/**
 * 会话详情数据
 */
public class ConvDetailBean implements JsonTag {
    public QinfoBean qinfo;
    public SimpleDoctorInfo doctor;
    public List<ListBean> list;

    /**
     * Returns 0 both when qinfo is missing and when its uid is 0, so a caller comparing it with a
     * logged-in user's id gets 0 for an unknown asker.
     */
    public int getAskUserId() {
        return qinfo != null ? qinfo.uid : 0;
    }

    public SimpleDoctorInfo getDoctor() {
        return doctor;
    }

    /**
     * Returns the raw list, which is null when no messages were parsed. Unlike the list getters in
     * Config and DiscoverModulePostList, it has no empty fallback.
     */
    public List<ListBean> getList() {
        return list;
    }

    public QinfoBean getQinfo() {
        return qinfo;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setQinfo(QinfoBean qinfo) {
        this.qinfo = qinfo;
    }

    /**
     * Doctor summary shown in a conversation. getUid returns the uid only when is_Evnotra is 1.
     */
    public static class SimpleDoctorInfo implements JsonTag {
        public int id;
        public String dname;  // 名字
        public String title;
        public String clinic_name;
        public String hospital;
        public String hospital_grade;
        public String good_at;
        public String pic;

        public String partner_key;

        public int uid;
        public int is_Evnotra;

        public String getClinic_name() {
            return clinic_name;
        }

        public String getDname() {
            return dname;
        }

        public String getGood_at() {
            return good_at;
        }

        public String getHospital() {
            return hospital;
        }

        public String getHospital_grade() {
            return hospital_grade;
        }

        public int getId() {
            return id;
        }

        public int getIs_Evnotra() {
            return is_Evnotra;
        }

        public String getPartner_key() {
            return partner_key;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            // The stored uid is hidden (returned as 0) unless isEvnoTraDoctor; setUid still stores
            // any value.
            return isEvnoTraDoctor() ? uid : 0;
        }

        /**
         * Any value other than 1, including 0 when the key was absent, counts as false.
         */
        public boolean isEvnoTraDoctor() {
            return is_Evnotra == 1;
        }

        public void setClinic_name(String clinic_name) {
            this.clinic_name = clinic_name;
        }

        public void setDname(String dname) {
            this.dname = dname;
        }

        public void setGood_at(String good_at) {
            this.good_at = good_at;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setHospital_grade(String hospital_grade) {
            this.hospital_grade = hospital_grade;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_Evnotra(int is_Evnotra) {
            this.is_Evnotra = is_Evnotra;
        }

        public void setPartner_key(String partner_key) {
            this.partner_key = partner_key;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * One message in the conversation: its content, a content type string, and the sender's uid,
     * name, picture and doctor id.
     */
    public static class ListBean implements JsonTag {
        public String content;
        public String content_type;
        public String pic;
        public int uid;
        public String name;  // 默认昵称
        public int doctor_id;
        public int create_date;

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public int getCreate_date() {
            return create_date;
        }

        public int getDoctor_id() {
            return doctor_id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getUid() {
            return uid;
        }

        /**
         * A positive doctor_id marks a doctor's message. 0, which is what an absent key leaves, or
         * a negative id marks the other side. For example, doctor_id 57 gives true and 0 gives
         * false.
         */
        public boolean isDoctor() {
            return doctor_id > 0;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setCreate_date(int create_date) {
            this.create_date = create_date;
        }

        public void setDoctor_id(int doctor_id) {
            this.doctor_id = doctor_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Question metadata for the conversation. Its uid is the value getAskUserId returns, and
     * status_code is kept as a raw int that this class does not interpret.
     */
    public static class QinfoBean implements JsonTag {
        public int id;
        public int hospital_id;
        public String notice;
        public String partner_key;
        public int status_code;

        public int uid;
        public int create_date;

        public int getCreate_date() {
            return create_date;
        }

        public int getHospital_id() {
            return hospital_id;
        }

        public int getId() {
            return id;
        }

        public String getNotice() {
            return notice;
        }

        public String getPartner_key() {
            return partner_key;
        }

        public int getStatus_code() {
            return status_code;
        }

        public int getUid() {
            return uid;
        }

        public void setCreate_date(int create_date) {
            this.create_date = create_date;
        }

        public void setHospital_id(int hospital_id) {
            this.hospital_id = hospital_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPartner_key(String partner_key) {
            this.partner_key = partner_key;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

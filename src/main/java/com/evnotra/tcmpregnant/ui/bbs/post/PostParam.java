package com.evnotra.tcmpregnant.ui.bbs.post;

import com.evnotra.lib.validatedialog2.ValidateBean;
import com.evnotra.tcmpregnant.entity.JsonTag;

/**
 * Request parameters for creating a thread or a reply. The field names match the server's
 * parameter names, which is why they use underscores.
 */
public class PostParam implements JsonTag {
    public int fid;
    public int typeid;
    public int sortid;
    public int tid;
    public int pid;
    public String subject;
    public String message;
    public int special;
    public int topic_id;
    /**
     * Stored as 1 or 0. The getter and setter pairs below call it "is_un_comfort".
     */
    public int img_hide=0;
    public int transplant_date;
    public int hospital_id;
    /**
     * token and the three geetest_* fields are filled together from a ValidateBean.
     */
    public String token;//验证参数
    public String poll_option;
    public String symptom;//症状/体征
    public String geetest_challenge;//geetest_challenge
    public String geetest_validate;//geetest_validate
    public String geetest_seccode;//geetest_seccode
    public String hospital;//医院/科室
    public int tag_id;

    public PostParam() {
    }


    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    /**
     * Returns img_hide under the name is_un_comfort: 1 means true, 0 means false.
     */
    public int getIs_un_comfort() {
        return img_hide;
    }

    /**
     * Maps true to 1 and false to 0 in img_hide.
     */
    public void setIsUnComfort(boolean isUnComfort) {
        this.img_hide = isUnComfort ? 1 : 0;
    }

    public void setIs_un_comfort(int img_hide) {
        this.img_hide = img_hide;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPoll_option() {
        return poll_option;
    }

    public void setPoll_option(String poll_option) {
        this.poll_option = poll_option;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTransplant_date(int transplant_date) {
        this.transplant_date = transplant_date;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    /**
     * A null bean leaves the existing token and geetest values unchanged.
     */
    public void setValidate(ValidateBean bean) {
        if (bean != null) {
            this.token = bean.token;
            this.geetest_challenge = bean.challenge;
            this.geetest_validate = bean.validate;
            this.geetest_seccode = bean.seccode;
        }
    }

    public PostParam(int fid, int typeid, int sortid) {
        this.fid = fid;
        this.typeid = typeid;
        this.sortid = sortid;
    }

    /**
     * transplant_date, hospital_id, tid, pid and tag_id are not set here and keep their defaults
     * (0 for int fields) until their setters are called.
     */
    public PostParam(int fid, int typeid, int sortid, String subject, String message, int special,
                     String poll_option, ValidateBean bean, String hospital, String symptom,
                     int topic_id) {
        this.fid = fid;
        this.typeid = typeid;
        this.sortid = sortid;
        this.subject = subject;
        this.message = message;
        this.special = special;
        this.poll_option = poll_option;

        // Without a ValidateBean, the four validation fields stay null.
        if (bean != null) {
            this.token = bean.token;
            this.geetest_challenge = bean.challenge;
            this.geetest_validate = bean.validate;
            this.geetest_seccode = bean.seccode;
        }
        this.hospital = hospital;
        this.symptom = symptom;
        this.topic_id = topic_id;
    }
}

/*
 * Holds one guide article with its header fields, a category and an ordered list of typed content
 * parts, read through a null-safe getter.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class StrategyDetailBean implements JsonTag {

    public int id;
    public String title;
    public String icon;
    public String hospital_name;
    public String sub_title;

    public int category;// 攻略类型  1 普通攻略  2诊所攻略
    public int bind_id;// 绑定id
    public List<TypedContentBean> content;// 内容 组

    public List<TypedContentBean> getContent() {
        return content == null ? Collections.<TypedContentBean>emptyList() : content;
    }

    /**
     * 是否为诊所攻略
     */
    public boolean isHospitalStrategy() {
        // Only category 2 counts; 1 or any other value gives false.
        return this.category == 2;
    }
}

/*
 * Describes one diet list entry with its category and a list of named statuses; the int constants
 * are status and list-type codes that this class itself never reads.
 */
package com.evnotra.tcmpregnant.ui.diet.bean;

import com.evnotra.tcmpregnant.entity.JsonTag;

import java.util.List;

public class DietItem implements JsonTag {
    public static final int CAN_EAT = 1;
    public static final int CAN_NOT_EAT = 2;
    public static final int CAUTIOUS = 3;

    public static final int TYPE_RECENT = 0;
    public static final int TYPE_NORMAL = 1;

    public int code;
    public String title;
    public String sub_title;
    public String thumb;
    public String zid;
    public CategoryItem category_info;

    public List<NodeStatusBean> node_status;

    public DietItem() {

    }

    public DietItem(int code, String title, String sub_title, String thumb) {
        this.code = code;
        this.title = title;
        this.sub_title = sub_title;
        this.thumb = thumb;
    }

    /**
     * Declared as an inner class rather than a static one, so creating it directly needs an
     * enclosing DietItem instance.
     */
    public class NodeStatusBean implements JsonTag {
        public String name;
        public int status;
    }
}

/*
 * Models one tab in the forum list: a display name, a type code and a bind_id whose meaning
 * depends on the type. Helper checks read the type and, for the same-city tab, the bind_id values
 * 0 and -1, while the recommend tab is recognised by its name. Equality and hashing use name, type
 * and bind_id together.
 */
package com.evnotra.tcmpregnant.entity;

import app.ui.base.TabAdapter;

/**
 * 论坛列表中的 类型选项
 */
public class BBSTabBean implements JsonTag, TabAdapter.TabItem {
    /*标签的类型*/
    public static final int TYPE_ALL = 0;  //全部
    public static final int TYPE_SAME_CITY = 1;  //同城
    public static final int TYPE_NORMAL = 2;  //普通标签
    public static final int TYPE_MORE = 3;  //更多
    public static final int TYPE_SAME_TRAN_DAY = 4;  //同样术日
    public static final int TYPE_SAME_HOPITAIL = 5;  //同院

    public static final String TAB_NAME_RECOMMOND = "推荐";

    public static final int BIND_ID_CITY_AUTO_GET = -2;// 同城标签自动获取

    public String name;
    public int type;
    public int bind_id;

    /*默认标签*/
    public static BBSTabBean getRecommondTab() {
        // Builds a new tab with type all and bind_id 0 on each call; it equals any other tab with
        // the same name, type and bind_id.
        return new BBSTabBean(TAB_NAME_RECOMMOND, TYPE_ALL, 0);
    }

    public boolean isRecommondTab() {
        // Checks the name only, not type or bind_id; calling equals on the constant keeps a null
        // name from throwing.
        return TAB_NAME_RECOMMOND.equals(name);
    }

    public boolean isMoreTab() {
        return type == TYPE_MORE;
    }

    public boolean isSameCityTab() {
        return type == TYPE_SAME_CITY;
    }

    public boolean isSameCityTabAndNoOpen() {
        // On a same-city tab, bind_id 0 is treated as not opened; tabs of any other type give
        // false.
        return  isSameCityTab() && bind_id == 0;
    }

    public boolean isSameCityTabAndNoCityExists() {
        // bind_id -1 is the no-city case, separate from 0 and from BIND_ID_CITY_AUTO_GET (-2),
        // which neither check matches.
        return  isSameCityTab() && bind_id == -1;
    }

    public boolean isAllTab() {
        return type == TYPE_ALL;
    }

    public BBSTabBean() {
    }

    public BBSTabBean(String name, int type, int bind_id) {
        this.name = name;
        this.type = type;
        this.bind_id = bind_id;
    }

    public int getBind_id() {
        return bind_id;
    }

    public String getName() {
        return name;
    }


    public void setBind_id(int bind_id) {
        this.bind_id = bind_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getTabName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so a subclass instance never equals a BBSTabBean.
        if (obj == null || BBSTabBean.class != obj.getClass()) return false;

        BBSTabBean tabBean = (BBSTabBean) obj;

        if (type != tabBean.type) return false;
        if (bind_id != tabBean.bind_id) return false;
        return name != null ? name.equals(tabBean.name) : tabBean.name == null;

    }

    @Override
    public int hashCode() {
        // Hashes the three fields equals compares, so equal tabs hash alike; for a null name, type
        // 1 and bind_id 0: 31*0+1 = 1, then 31*1+0 gives 31.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + bind_id;
        return result;
    }
}

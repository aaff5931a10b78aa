/*
 * Holds a named, numbered group of feed posts; getList returns an empty list instead of null.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class ExperiencePostBean implements JsonTag {

    public int id;
    public String name;
    public List<HomeFeedBean> list;

    public List<HomeFeedBean> getList() {
        return list == null ? Collections.<HomeFeedBean>emptyList() : list;
    }
}

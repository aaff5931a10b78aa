/*
 * Wraps one page of diet items together with its paging numbers.
 */
package com.evnotra.tcmpregnant.ui.diet.bean;

import com.evnotra.tcmpregnant.entity.JsonTag;

import java.util.Collections;
import java.util.List;

public class DietItemModel implements JsonTag {

    public int limit;
    public int page;
    public int count;
    public List<DietItem> list;

    /**
     * Never returns null: a missing list becomes an immutable empty list, so callers can iterate
     * it but not add to it.
     */
    public List<DietItem> getList() {
        return list != null ? list : Collections.<DietItem>emptyList();
    }

    public DietItemModel() {
    }

    public DietItemModel(List<DietItem> list) {
        this.list = list;
    }
}

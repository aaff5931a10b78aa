/*
 * Holds one diet category parsed from JSON and gives its name as the tab label; a category with an
 * empty name counts as null.
 */
package com.evnotra.tcmpregnant.ui.diet.bean;

import android.text.TextUtils;

import com.evnotra.tcmpregnant.entity.JsonTag;

import app.ui.base.TabAdapter;

public class CategoryItem implements JsonTag, TabAdapter.TabItem {
    public int category_id;
    public String category_name;

    /**
     * Builds a tab item with only a fixed name, so category_id stays at its default 0 and isNull
     * returns false for it.
     */
    public static CategoryItem getRecentCategoryItem() {
        CategoryItem item = new CategoryItem();
        item.category_name = "最近浏览";
        return item;
    }

    @Override
    public String getTabName() {
        return category_name;
    }

    public boolean isNull() {
        return TextUtils.isEmpty(category_name);
    }

    @Override
    public String toString() {
        return "CategoryItem: [category_id=" + category_id + ",category_name=" + category_name + "]";
    }

}

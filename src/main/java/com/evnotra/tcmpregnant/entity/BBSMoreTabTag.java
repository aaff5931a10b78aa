/*
 * Describes a group of forum tags: a category, a name and a list of ListBean items, each with an
 * id, tag name and category. The group and its items can both be passed between Android components
 * as Parcelables, and each item can appear in a single-choice picker through getDisplayValue.
 * isSymptoms on either level compares the category with CATEGORY_SYMPTOMS.
 */
package com.evnotra.tcmpregnant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnotra.tcmpregnant.widget.dialog.SinglePickerDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BBSMoreTabTag implements JsonTag, Parcelable {
    /* 标签的类别 */
    public static final int CATEGORY_SYMPTOMS = 2; // 症状标签

    public int category;

    public String name;

    public List<ListBean> list;

    public BBSMoreTabTag() {
    }

    /**
     * Never returns null; an unset list becomes an empty immutable list, so in that case callers
     * cannot add to the result.
     */
    public List<ListBean> getList() {
        return list == null ? Collections.<ListBean>emptyList() : list;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares category with CATEGORY_SYMPTOMS; category is kept across a Parcel round trip.
     */
    public boolean isSymptoms() {
        return category == CATEGORY_SYMPTOMS;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    /*********************
     * Parcelable 实现  *
     *********************/

    public BBSMoreTabTag(Parcel in) {
        // Reads category, name and then the list, matching the write order in writeToParcel;
        // reordering either side corrupts the data.
        category = in.readInt();
        name = in.readString();
        // Starts from a fresh ArrayList because readList appends into the list it is given; a null
        // list written by writeToParcel comes back as an empty list rather than null.
        list = new ArrayList<>();
        // The ListBean class loader lets the parcel find ListBean's CREATOR when it rebuilds each
        // item that writeList wrote.
        in.readList(list, ListBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(category);
        dest.writeString(name);
        dest.writeList(list);
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Needed by the Parcelable contract so Android can rebuild a BBSMoreTabTag, or an array of
     * them, from a Parcel.
     */
    public static final Creator<BBSMoreTabTag> CREATOR = new Creator<BBSMoreTabTag>() {
        @Override
        public BBSMoreTabTag createFromParcel(Parcel in) {
            return new BBSMoreTabTag(in);
        }

        @Override
        public BBSMoreTabTag[] newArray(int size) {
            return new BBSMoreTabTag[size];
        }
    };

    /**********************
     * 本bean每一个list item的data bean
     **********************/

    public static class ListBean implements JsonTag, Parcelable, SinglePickerDialogFragment.PickerItem {

        public int id;
        public String tag_name;
        public int category; // 标签类型，2是症状标签

        public ListBean() {
        }

        public int getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        /**
         * Uses the enclosing class's CATEGORY_SYMPTOMS, so items and groups agree on the symptom
         * code.
         */
        public boolean isSymptoms() {
            return category == CATEGORY_SYMPTOMS;
        }

        /*********************
         * Parcelable 实现  *
         *********************/

        public ListBean(Parcel in) {
            // Reads id, tag_name and category in the order writeToParcel writes them; changing one
            // side alone shifts every field that follows.
            id = in.readInt();
            tag_name = in.readString();
            category = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(tag_name);
            dest.writeInt(category);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public String getDisplayValue() {
            // Gives the picker an empty string instead of null when the tag has no name.
            return tag_name == null ? "" : tag_name;
        }
    }
}

/*
 * Holds a versioned list of common medicines, each with an id, name, stage and category. Items
 * plug into the indexable list library by exposing their name as the index field, can be passed as
 * Parcelables, and sort by name. optData gives a null-free view of the list, while getData returns
 * the raw field.
 */
package com.evnotra.tcmpregnant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 常用药数据的bean
 */
public class CommonMedicateData implements JsonTag {


    public int version;

    public List<CommonMedicate> data;


    public List<CommonMedicate> getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public List<CommonMedicate> optData() {
        // Returns an empty immutable list when data is null; getData returns null in that case.
        return data == null ? Collections.<CommonMedicate>emptyList() : data;
    }

    public void setData(List<CommonMedicate> data) {
        this.data = data;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * 本bean每一个list item的data bean
     */
    public static class CommonMedicate implements JsonTag, IndexableEntity, Parcelable, Comparable<CommonMedicate> {
        public int id;
        public String name;
        public int stage;
        public int category;

        public CommonMedicate() {
        }

        public int getCategory() {
            return category;
        }

        @Override
        public String getFieldIndexBy() {
            // The name doubles as the index key, so setFieldIndexBy overwrites name.
            return name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStage() {
            return stage;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        @Override
        public void setFieldIndexBy(String name) {
            this.name = name;
        }

        @Override
        public void setFieldPinyinIndexBy(String name) {
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        /*********************
         * Parcelable 实现  *
         *********************/


        public CommonMedicate(Parcel in) {
            // Reads id, name, stage and category in the order writeToParcel writes them; both
            // sides must change together.
            id = in.readInt();
            name = in.readString();
            stage = in.readInt();
            category = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(stage);
            dest.writeInt(category);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommonMedicate> CREATOR = new Creator<CommonMedicate>() {
            @Override
            public CommonMedicate createFromParcel(Parcel in) {
                return new CommonMedicate(in);
            }

            @Override
            public CommonMedicate[] newArray(int size) {
                return new CommonMedicate[size];
            }
        };



        @Override
        public int compareTo(CommonMedicate another) {
            // Orders by String.compareTo on name, which compares UTF-16 code units rather than
            // pinyin; a null name on either side throws NullPointerException.
            return name.compareTo(another.name);
        }
    }
}

/*
 * Records one ad statistic as three ints (a type, a space and a date), with AD_TYPE_PV and
 * AD_TYPE_CLICK as the named type values, exposed through getters, setters and toString.
 */
package com.evnotra.tcmpregnant.entity;

public class AdStatistics {

    public static final int AD_TYPE_PV = 1;
    public static final int AD_TYPE_CLICK = 2;

    public int type;
    public int space;
    public int date;

    /**
     * Stores the arguments as given; nothing checks that type is one of the two constants.
     */
    public AdStatistics(int type, int space, int date) {
        this.type = type;
        this.space = space;
        this.date = date;
    }

    public int getDate() {
        return date;
    }

    public int getSpace() {
        return space;
    }

    public int getType() {
        return type;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AdStatistics [type=" + type + ", space=" + space + ", date="
                + date + "]";
    }
}

/*
 * Holds one Advertise in normal, read and written through its getter and setter; the static ints
 * are type codes for placements, zero included.
 */
package com.evnotra.tcmpregnant.entity;

public class ADBanner implements JsonTag {

    public Advertise normal;//轮播

    public static int TYPE_IVF_COUNTRY = 1;
    public static int TYPE_DISCOVER = 2;
    public static int TYPE_HOSPITAL = 3;
    public static int TYPE_DISCOVER_BOTTOM = 4;
    public static int TYPE_TAG_POST_LIST = 0;

    public Advertise getNormal() {
        return normal;
    }

    public void setNormal(Advertise normal) {
        this.normal = normal;
    }
}
